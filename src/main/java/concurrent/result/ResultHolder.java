package concurrent.result;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import threading.MainThreadRunner;

/**
 * One-shot result. Only the first complete() stores a value, and get() blocks until that happens.
 */
public class ResultHolder<T> implements ResultProvider<T> {

    private final CountDownLatch latch = new CountDownLatch(1);
    private T value;
    private Collection<Callback<T>> listeners;

    public synchronized void complete(final T value) {
        // Later calls are ignored, so value never changes after the first completion.
        if (isComplete()) return;

        this.value = value;
        latch.countDown();

        if (listeners == null) return;

        // Listeners run later on the main thread, after the latch has already released waiters.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                for (Callback<T> callback : listeners) {
                    callback.accept(value);
                }
                listeners = null;
            }
        });
    }

    /**
     * Non-blocking check. An interrupt is kept pending and the latch count is read instead.
     */
    public boolean isComplete() {
        while (true) {
            try {
                return latch.await(0, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
                return latch.getCount() == 0;
            }
        }
    }

    @Override
    public T get() {
        // Waits without a time limit, so this returns only after complete(). An interrupt does not
        // end the wait; it is set again on the thread before returning.
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException ignored) {
                interrupted = true;
            }
        }

        if (interrupted) Thread.currentThread().interrupt();
        return value;
    }
}
