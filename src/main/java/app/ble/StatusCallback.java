/*
 * Error callback that also receives a status count and a readiness signal.
 */
package app.ble;

public interface StatusCallback extends ErrorCallback {

    void onStatusReceived(int count);

    void onReady();

}
