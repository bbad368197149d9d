/*
 * Android scan callback that fills the client's name-to-device map and forwards each result to the
 * client's scan listener. A scan failure clears the scanning flag and reports the state as
 * stopped.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

public final class ScanCallbackHandler extends ScanCallback {
    public final BleClient client;

    public ScanCallbackHandler(BleClient client) {
        this.client = client;
    }

    @Override
    public final void onScanFailed(int errorCode) {
        client.scanning = false;
        BleClient.ScanEvents listener = client.scanListener;
        if (listener != null) {
            listener.onScanStateChanged(false);
        }
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        if (device != null) {
            // Only the first device seen under a name is kept; nameless devices are forwarded but
            // never stored.
            if (!TextUtils.isEmpty(device.getName()) && !client.devicesByName.containsKey(
                    device.getName())) {
                client.devicesByName.put(device.getName(), device);
            }
            BleClient.ScanEvents listener = client.scanListener;
            if (listener != null) {
                listener.onDeviceFound(result);
            }
        }
    }
}
