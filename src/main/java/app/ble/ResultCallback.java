/*
 * Error callback plus a no-argument success signal; ConnectCallback builds on it.
 */
package app.ble;

public interface ResultCallback extends ErrorCallback {

    void onSuccess();
}
