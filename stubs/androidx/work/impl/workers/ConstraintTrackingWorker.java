// Stand-in for WorkManager's ConstraintTrackingWorker: the lock, the constraints-unmet flag and the result future that ConstraintTrackingRunnable works on.
package androidx.work.impl.workers;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Holds only the fields; WorkManager's constructor and work logic are absent.
 */
public class ConstraintTrackingWorker extends ListenableWorker {
    /** Lock for mAreConstraintsUnmet and mFuture. */
    public final Object mLock = new Object();
    /** Set when the constraints became unmet while the delegated work ran. */
    public volatile boolean mAreConstraintsUnmet;
    /** The worker's result. */
    public final SettableFuture<ListenableWorker.Result> mFuture = new SettableFuture<>();
}
