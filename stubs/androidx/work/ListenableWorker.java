// Stand-in for WorkManager's ListenableWorker: the base of workers and their results.
package androidx.work;

/**
 * Has none of WorkManager's worker constructor or methods.
 */
public abstract class ListenableWorker {
    /** The result of a worker's work. */
    public abstract static class Result {
        /** The work is to be retried later. */
        public static final class Retry extends Result {
        }
    }
}
