package app.ble;

import android.bluetooth.le.ScanResult;

/**
 * Receives the results that BleScanner finds for one device name.
 */
public interface ScanEventListener {
    /**
     * Called when the scan starts, or at once when this listener joins a scan already running.
     */
    void onStarted();

    void onResult(ScanResult result);

    void onFailed();
}
