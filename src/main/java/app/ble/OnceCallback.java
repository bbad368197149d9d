/*
 * Lets several paths report the end of one connect while the wrapped callback hears only the
 * first.
 */
package app.ble;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Forwards only the first result of a connect, success or error.
 */
public final class OnceCallback implements ConnectCallback {
    public final ConnectCallback callback;
    public final AtomicBoolean done = new AtomicBoolean();

    public OnceCallback(ConnectCallback callback) {
        this.callback = callback;
    }

    public boolean isDone() {
        return done.get();
    }

    @Override
    public void onSuccess() {
        // compareAndSet lets exactly one caller win, even across threads; any later success or
        // error is dropped.
        if (done.compareAndSet(false, true)) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (done.compareAndSet(false, true)) {
            callback.onError(throwable);
        }
    }
}
