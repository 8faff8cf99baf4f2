// Stand-in for Guava's ListenableFuture as WorkManager uses it: a future that runs listeners when done.
package c8;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface a_2<V> extends Future<V> {
    /** Runs the listener on the executor once the future is done (at once if it already is). */
    void addListener(Runnable listener, Executor executor);
}
