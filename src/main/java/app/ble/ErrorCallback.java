/*
 * Receives a failure as a Throwable; base of the result and status callbacks.
 */
package app.ble;

public interface ErrorCallback {

    void onError(Throwable throwable);
}
