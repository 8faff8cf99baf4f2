// Stand-in for WorkManager's SettableFuture: a future completed once, by a value or by another future's outcome.
package androidx.work.impl.utils.futures;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Unlike the AndroidX class, this has no setException, so a failure can only come through
 * setFuture.
 */
public final class SettableFuture<V> implements com.google.common.util.concurrent.ListenableFuture<V> {
    private static final Executor DIRECT = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private final CountDownLatch done = new CountDownLatch(1);
    private final ArrayList<Runnable> listeners = new ArrayList<>();
    private V value;
    private Throwable failure;
    private boolean cancelled;

    /** Completes with the value; false when already done. */
    public boolean set(V value) {
        return complete(value, null, false);
    }

    /** Completes with the other future's outcome once it has one, without waiting for it; false when already done. */
    public boolean setFuture(final com.google.common.util.concurrent.ListenableFuture<? extends V> future) {
        // Unlike the AndroidX class, a set or cancel made before the other future completes still
        // wins here, and that future's outcome is then dropped; cancelling this future also never
        // cancels the other one.
        if (isDone()) {
            return false;
        }
        future.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    complete(future.get(), null, false);
                } catch (ExecutionException e) {
                    complete(null, e.getCause(), false);
                } catch (CancellationException e) {
                    complete(null, null, true);
                } catch (InterruptedException e) {
                    complete(null, e, false);
                }
            }
        }, DIRECT);
        return true;
    }

    private boolean complete(V result, Throwable error, boolean cancel) {
        ArrayList<Runnable> toRun;
        synchronized (listeners) {
            if (isDone()) {
                return false;
            }
            value = result;
            failure = error;
            cancelled = cancel;
            done.countDown();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    @Override
    public void addListener(final Runnable listener, final Executor executor) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                executor.execute(listener);
            }
        };
        synchronized (listeners) {
            if (!isDone()) {
                listeners.add(run);
                return;
            }
        }
        run.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, null, true);
    }

    @Override
    public boolean isCancelled() {
        return isDone() && cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    private V result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
