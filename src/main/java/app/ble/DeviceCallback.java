package app.ble;

import android.bluetooth.BluetoothDevice;

import device.protocol.UnlockException;

/**
 * Hands the result of an unlock to the scanner's listener, in the meanings UnlockCallback gives
 * them: onUnlocked(device, count) is the success with the device's new count, and
 * onUnlockFailed(device, message, code) a failure with its code ("-1" when the device gave none).
 */
public class DeviceCallback implements StatusCallback {
    public final DeviceScanner scanner;
    public final BluetoothDevice device;

    public DeviceCallback(DeviceScanner scanner, BluetoothDevice device) {
        this.scanner = scanner;
        this.device = device;
    }

    @Override
    public void onStatusReceived(int count) {
        // Posted to the scanner's handler, where the listener is read. A listener cleared
        // meanwhile gets nothing.
        scanner.handler.post(() -> {
            DeviceScanner.ScanListener listener = scanner.listener;
            if (listener != null) {
                listener.onUnlocked(device, count);
            }
        });
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onError(Throwable throwable) {
        // Only an UnlockException carries a code; any other error reports "-1".
        String code = throwable instanceof UnlockException ? ((UnlockException) throwable).getReason() : "-1";
        String message = throwable.getMessage();
        scanner.handler.post(() -> {
            DeviceScanner.ScanListener listener = scanner.listener;
            if (listener != null) {
                listener.onUnlockFailed(device, message, code);
            }
        });
    }
}
