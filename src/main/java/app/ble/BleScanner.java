/*
 * Keeps a single process-wide scan: addListener starts it on the first registration,
 * removeListener and shutdown stop it once no listener is left, and onScanResult routes each
 * result by the device's name. Map and field changes happen under the instance lock, while scanner
 * calls and listener callbacks run outside it.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One BLE scan shared by every listener; each result goes to the listener registered under the
 * device's name. The scan runs while at least one listener is registered.
 */
public final class BleScanner extends ScanCallback {
    /**
     * Created on first use by getInstance, always with the application context.
     */
    private static BleScanner instance;

    public final Context context;
    /**
     * One listener per name; adding under a name already present replaces the earlier listener.
     */
    public final Map<String, ScanEventListener> listeners = new HashMap<>();
    public BluetoothLeScanner scanner;

    private BleScanner(Context context) {
        this.context = context;
    }

    public static synchronized BleScanner getInstance(Context context) {
        if (instance == null) {
            instance = new BleScanner(context.getApplicationContext());
        }
        return instance;
    }

    public boolean addListener(String name, ScanEventListener listener) {
        BluetoothLeScanner leScanner;
        synchronized (this) {
            // With a scan already running, the listener gets onStarted at once and no second scan
            // is started.
            listeners.put(name, listener);
            if (scanner != null) {
                listener.onStarted();
                return true;
            }
            leScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            if (leScanner == null) {
                // Without an LE scanner the name is removed again, and false tells the caller
                // nothing will be found.
                listeners.remove(name);
                return false;
            }
            scanner = leScanner;
        }
        listener.onStarted();
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // A null filter list scans every device, since matching by name happens in onScanResult.
        leScanner.startScan(null, settings, this);
        return true;
    }

    public void removeListener(String name) {
        boolean stop;
        synchronized (this) {
            listeners.remove(name);
            // The scan stops only when the last listener has left.
            stop = listeners.isEmpty();
        }
        if (stop) {
            stopScan();
        }
    }

    public void shutdown() {
        synchronized (this) {
            listeners.clear();
        }
        stopScan();
    }

    private void stopScan() {
        BluetoothLeScanner leScanner;
        synchronized (this) {
            // The field is swapped out under the lock, so only one caller ever stops a given
            // scanner.
            leScanner = scanner;
            scanner = null;
        }
        if (leScanner != null) {
            leScanner.stopScan(this);
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String name = device == null ? null : device.getName();
        ScanEventListener listener;
        synchronized (this) {
            // Results without a name, or whose name has no listener, are ignored.
            listener = name == null ? null : listeners.get(name);
        }
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        List<ScanEventListener> current;
        synchronized (this) {
            // The scan is marked stopped but listeners stay registered; each gets onFailed, and
            // the next addListener starts a new scan.
            scanner = null;
            current = new ArrayList<>(listeners.values());
        }
        for (ScanEventListener listener : current) {
            listener.onFailed();
        }
    }
}
