package app.work.constraint;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class ConstraintTrackingRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final com.google.common.util.concurrent.ListenableFuture innerFuture;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker worker, com.google.common.util.concurrent.ListenableFuture innerFuture) {
        this.worker = worker;
        this.innerFuture = innerFuture;
    }

    @Override
    public final void run() {
        // Under the worker's lock, the constraints check and the completion of its future happen as
        // one step. When the constraints are unmet, the future gets a retry result instead of the
        // inner future's outcome.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.mFuture.set(new ListenableWorker.Result.Retry());
                return;
            }
            worker.mFuture.setFuture(innerFuture);
        }
    }
}
