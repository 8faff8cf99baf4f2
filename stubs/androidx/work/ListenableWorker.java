// Stand-in for WorkManager's ListenableWorker: the base of workers and their results.
package androidx.work;

public abstract class ListenableWorker {
    /** The result of a worker's work. */
    public abstract static class a_2 {
        /** The work did not succeed. */
        public static final class b_2 extends a_2 {
        }
    }
}
