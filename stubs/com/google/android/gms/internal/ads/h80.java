// Stand-in for the ad SDK (Google Mobile Ads): its background executor.
package com.google.android.gms.internal.ads;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class h80 {
    public static final Executor b = AsyncTask.THREAD_POOL_EXECUTOR;
}
