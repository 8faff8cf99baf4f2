/* Stand-in for ExoPlayer 2's Util: only getUserAgent, with the package name as the application name. */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {

    /** "package/versionName (Linux;Android release) ExoPlayerLib". */
    public static String getUserAgent(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return context.getPackageName() + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
