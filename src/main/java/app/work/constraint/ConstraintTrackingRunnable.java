package app.work.constraint;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class ConstraintTrackingRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final com.google.common.util.concurrent.ListenableFuture completer;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker worker, com.google.common.util.concurrent.ListenableFuture completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public final void run() {
        // Under worker.p, the q check and the completion of r happen as one step. When q is set, r
        // gets a failure result instead of completer.
        synchronized (worker.p) {
            if (worker.q) {
                ConstraintTrackingWorker worker = this.worker;
                ListenableWorker.a_2.b_2 failure = new ListenableWorker.a_2.b_2();
                worker.r.j(failure);
                return;
            }
            worker.r.l(completer);
        }
    }
}
