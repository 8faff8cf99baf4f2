// Stand-in for WorkManager's ConstraintTrackingWorker: the lock, the constraints-changed flag and the result future that ConstraintTrackingRunnable works on.
package androidx.work.impl.workers;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker extends ListenableWorker {
    /** Lock for q and r. */
    public final Object p = new Object();
    /** Set when the constraints changed while the delegated work ran. */
    public volatile boolean q;
    /** The worker's result. */
    public final SettableFuture<ListenableWorker.a_2> r = new SettableFuture<>();
}
