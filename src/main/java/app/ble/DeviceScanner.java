package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles device scanning and connection.
 */
public class DeviceScanner implements ScanEventListener {

    /** Listener for scanner events. */
    public interface ScanListener {
        void onScanStart();

        /** Called for each scan result of the target device. */
        void onScanResult(ScanResult result);

        void onScanStop();

        void onUnlockFailed(BluetoothDevice device, String message, String code);

        void onStatus(String status, String code);

        void onDeviceDisconnected(BluetoothDevice device);

        void onUnlocked(BluetoothDevice device, int nonce);

        /** Called when the target device is estimated to be close enough. */
        void onDeviceMatched(BluetoothDevice device);

        /** Called when no device was matched before the scan timed out. */
        void onTimeout();
    }

    public final HashMap<String, Integer> nonceByName = new HashMap<>();
    public final BleScanner bleScanner;
    public final BleClient client;
    public String targetName;
    public ScanListener listener;
    /**
     * Keyed by device address, each list holds at most the five latest RSSI readings for a moving
     * average.
     */
    public final HashMap<String, List<Integer>> rssiHistory = new HashMap<>();
    public boolean matched = false;
    public final Handler handler;
    /**
     * Fires 30 seconds after startScan unless a match or reset cancels it first.
     */
    public final Runnable timeoutTask = () -> {
        resetScan();
        ScanListener current = listener;
        if (current != null) {
            current.onTimeout();
        }
    };

    public DeviceScanner(Context context, BleClient client) {
        this.client = client;
        bleScanner = BleScanner.getInstance(context);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onStarted() {
        ScanListener current = listener;
        if (current != null) {
            handler.post(current::onScanStart);
        }
    }

    /**
     * Called when a BLE device is discovered during scanning.
     *
     * @param result the scan result containing the discovered device information
     */
    @Override
    public void onResult(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        int rssi = result.getRssi();
        String name = device.getName();
        // A null name never matches, even when targetName is null.
        if (name == null || !TextUtils.equals(name, targetName)) {
            return;
        }

        if (listener != null) {
            handler.post(() -> listener.onScanResult(result));
        }

        String address = device.getAddress();
        List<Integer> history = rssiHistory.get(address);
        if (history == null) {
            history = new ArrayList<>();
            rssiHistory.put(address, history);
        }

        history.add(rssi);
        // Drops the oldest reading so the average spans the last five samples only.
        if (history.size() > 5) {
            history.remove(0);
        }

        double sum = 0;
        for (int r : history) {
            sum += r;
        }

        double avgRssi = sum / history.size();
        double reportedTxPower;
        // Transmit power from the advertisement is only read on Android O and later; otherwise -59
        // dBm is assumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && result.getTxPower() != ScanResult.TX_POWER_NOT_PRESENT) {
            reportedTxPower = result.getTxPower();
        } else {
            reportedTxPower = -59;
        }

        double txPower = -59;
        // A reported power of 0 is treated as absent and falls back to -59.
        if (reportedTxPower != ScanResult.TX_POWER_NOT_PRESENT && reportedTxPower != 0) {
            txPower = reportedTxPower;
        }

        // Estimated distance from the averaged RSSI and the transmit power
        double dist;
        if (avgRssi == 0) {
            dist = Double.MAX_VALUE;
        } else {
            // Log-distance estimate with exponent 2: txPower -59 and average -79 give 10^(20/20) =
            // 10.
            dist = Math.pow(10, (txPower - avgRssi) / 20.0);
        }

        // matched keeps a device from being connected more than once per scan; it is cleared by
        // resetScan or startScan.
        if (dist <= 10 && !matched) {
            matched = true;
            // The timeout is cancelled before connecting so onTimeout cannot follow a match.
            handler.removeCallbacks(timeoutTask);
            bleScanner.removeListener(targetName);
            handleMatch(device);
        }
    }

    @Override
    public void onFailed() {
        ScanListener current = listener;
        if (current != null) {
            handler.post(current::onScanStop);
        }
    }

    /**
     * Handles essential steps when a device is matched during scanning.
     *
     * @param device matched device
     */
    public final void handleMatch(BluetoothDevice device) {
        if (listener != null) {
            handler.post(() -> listener.onDeviceMatched(device));
        }
        String name = device.getName();
        Integer storedNonce = nonceByName.get(name);
        // Devices with no stored nonce are connected with nonce 1.
        int nonce = (storedNonce != null) ? storedNonce : 1;
        connectDevice(device, nonce);
    }

    /**
     * Clears state, removes scan listeners and disconnects the client.
     */
    public void stopScanning() {
        resetScan();
        client.disconnect();
        // Drops every pending post, including queued listener callbacks, before the listener is
        // cleared.
        handler.removeCallbacksAndMessages(null);
        targetName = null;
        listener = null;
    }

    public BleClient getConnection() {
        return client;
    }

    /**
     * Scanning stops with the specified status message.
     *
     * @param message status message
     */
    public void reportStatus(String message) {
        resetScan();
        if (listener != null) {
            handler.post(() -> listener.onStatus(message, "2"));
        }
    }

    public void setDefaultNonce(String deviceName) {
        nonceByName.put(deviceName, 1);
    }

    public void setNonce(String deviceName, int nonce) {
        // Zero or negative nonces are stored as 1.
        if (nonce <= 0) {
            nonceByName.put(deviceName, 1);
        } else {
            nonceByName.put(deviceName, nonce);
        }
    }

    /**
     * Begin scanning for the device with the specified name.
     *
     * @param name target device name
     * @param callback listener for scan events
     */
    public boolean startScan(String name, ScanListener callback) {
        targetName = name;
        listener = callback;
        matched = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns false without arming the timeout when Bluetooth is off, but targetName and
        // listener are already replaced.
        if (!adapter.isEnabled()) {
            return false;
        }
        // Removing first keeps a repeated startScan from leaving two timeouts pending.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 30000L);
        return bleScanner.addListener(name, this);
    }

    /**
     * Clears scanning state and removes scan listeners.
     */
    public void resetScan() {
        // Listeners are registered under the target name, so a null name means nothing to remove.
        if (targetName != null) {
            bleScanner.removeListener(targetName);
        }
        handler.removeCallbacks(timeoutTask);
        rssiHistory.clear();
        matched = false;
    }

    /**
     * Initiates a connection process to the target BLE device.
     *
     * @param device device to connect to
     * @param nonce value passed to the client with the connection request
     */
    public void connectDevice(BluetoothDevice device, int nonce) {
        client.connectWithNonce(device, nonce, new DeviceCallback(this, device));
    }
}
