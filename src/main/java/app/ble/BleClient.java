/*
 * Drives one GATT connection on top of the request queue inherited from CpClient. connect and
 * connectWithNonce both go through connectDevice, which arms an optional timeout on mainHandler,
 * wraps the caller in a OnceCallback and either reuses a ready link or resets the session and
 * opens a new one with a GattEventHandler. Outgoing frames leave through sendBytes; each
 * notification reaches onFrameReceived, which completes the pending request and starts the next
 * queued one through sendNext. Scanning is separate: startScan and stopScan manage a
 * ScanCallbackHandler and report state to scanListener.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import device.protocol.CpClient;
import device.protocol.DisconnectedException;
import device.protocol.IncomingMessage;
import device.protocol.UnlockRequest;
import device.protocol.OutgoingMessage;
import device.protocol.RequestHandlerPair;
import device.protocol.SessionPacket;
import device.protocol.ResetRequest;

/**
 * The charger protocol over Bluetooth LE: frames are written to the write characteristic and
 * replies arrive as notifications, each answering the request in flight.
 */
public class BleClient extends CpClient {
    /** Message of the connect timeout. */
    public static final int MSG_CONNECT_TIMEOUT = -1;

    /**
     * Taken from getApplicationContext in the constructor, so connectGatt is not tied to a screen.
     */
    public final Context context;
    /**
     * Runs on the main looper; it carries the connect timeout message and the error and
     * authenticate calls posted by connectDevice and getDeviceName.
     */
    public final Handler mainHandler;
    public volatile int connectionState;
    /**
     * servicesReady and writeCharacteristic are cleared together on every fresh connect;
     * connectDevice reuses a link only while servicesReady is true, and sendBytes needs
     * writeCharacteristic.
     */
    public volatile boolean servicesReady;
    public volatile boolean disconnecting;
    public volatile boolean scanning;
    public volatile BluetoothGattCharacteristic writeCharacteristic;
    public ConnectCallback callback;
    public ScanEvents scanListener;
    /**
     * Cleared at the start of each scan.
     */
    public final Map<String, BluetoothDevice> devicesByName = new HashMap<>();
    public BluetoothGatt gatt;
    public GattEventHandler gattHandler;
    /**
     * The OnceCallback of the latest connect; isRequestActive reads it.
     */
    public OnceCallback connectCallback;
    public ScanCallbackHandler scanCallback;
    /**
     * In milliseconds, as sendMessageDelayed takes it; zero or less arms no timeout at all.
     */
    public long connectTimeout;

    public BleClient(Context context) {
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    /**
     * Only the timeout message is handled: it fails the OnceCallback stored in msg.obj with a
     * TimeoutException and then drops the link; a connect that already finished ignores this error
     * because OnceCallback passes on only its first result.
     */
    private boolean handleMessage(Message msg) {
        if (msg.what == MSG_CONNECT_TIMEOUT) {
            ((OnceCallback) msg.obj).onError(new TimeoutException("Connection timed out"));
            disconnect();
        }
        return true;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setBleKey(byte[] key) {
        setSharedKey(key);
    }

    public void setScanListener(ScanEvents scanListener) {
        this.scanListener = scanListener;
    }

    /** Connects, subscribes and authenticates; the callback hears once. */
    public void connect(BluetoothDevice device, ConnectCallback callback) {
        // The wrapper cancels the timer before passing on either result, so a finished connect is
        // not failed later by the timeout.
        connectDevice(device, new ConnectCallback() {
            @Override
            public void onSuccess() {
                mainHandler.removeMessages(MSG_CONNECT_TIMEOUT);
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                mainHandler.removeMessages(MSG_CONNECT_TIMEOUT);
                callback.onError(throwable);
            }
        });
    }

    /** Connects and asks the charger to unlock with the given nonce (frame 138). */
    public void connectWithNonce(BluetoothDevice device, int nonce, DeviceCallback callback) {
        // Success here only means the link is up; the unlock request built from nonce is then
        // queued, and its result reaches callback through CommandStatusHandler.
        connectDevice(device, new ConnectCallback() {
            @Override
            public void onSuccess() {
                UnlockRequest message = new UnlockRequest();
                message.setValue(nonce);
                enqueue(message, new CommandStatusHandler(BleClient.this, callback));
            }

            @Override
            public void onError(Throwable throwable) {
                mainHandler.removeMessages(MSG_CONNECT_TIMEOUT);
                callback.onError(throwable);
            }
        });
    }

    private void connectDevice(BluetoothDevice device, ConnectCallback callback) {
        // The timeout, the GATT handler and the authenticate path may all report, but the wrapper
        // lets the caller hear one result.
        OnceCallback once = new OnceCallback(callback);
        // The timer of any earlier connect is cancelled first, so only this attempt's timer can
        // fire.
        mainHandler.removeMessages(MSG_CONNECT_TIMEOUT);
        if (connectTimeout > 0) {
            mainHandler.sendMessageDelayed(mainHandler.obtainMessage(MSG_CONNECT_TIMEOUT, once), connectTimeout);
        }
        connectCallback = once;
        // Reuse needs all three: an open gatt, discovered services and the same device; anything
        // else leads to a full reconnect below.
        if (gatt != null && servicesReady && device.equals(gatt.getDevice())) {
            // The link to this device is up: only the session is checked again.
            GattEventHandler handler = gattHandler;
            mainHandler.post(() -> handler.authenticate(once));
            return;
        }
        // Resets the previous session before opening a new link; queued requests are cleared
        // without being answered.
        closeGatt();
        connected = false;
        handshakeResponse = null;
        awaitingReply = false;
        pendingQueue.clear();
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        servicesReady = false;
        writeCharacteristic = null;
        disconnecting = false;
        gattHandler = new GattEventHandler(this, once, device, callback);
        // autoConnect false makes one direct connect attempt, and TRANSPORT_LE forces the LE
        // transport on dual-mode devices.
        gatt = device.connectGatt(context, false, gattHandler, BluetoothDevice.TRANSPORT_LE);
    }

    /** A request of the connect that has not been answered yet. */
    public boolean isRequestActive() {
        // Read once into a local because connectDevice may replace the field meanwhile.
        OnceCallback once = connectCallback;
        return once != null && !once.isDone();
    }

    /**
     * Returns the device name, or null after posting the error to callback on the main thread; a
     * missing name and a SecurityException both end the attempt this way and cancel its timer.
     */
    public String getDeviceName(BluetoothDevice device, OnceCallback callback) {
        Throwable error;
        try {
            String name = device.getName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
            error = new BleException("Device has no name");
        } catch (SecurityException e) {
            error = e;
        }
        mainHandler.removeMessages(MSG_CONNECT_TIMEOUT);
        Throwable failure = error;
        mainHandler.post(() -> callback.onError(failure));
        return null;
    }

    /**
     * disconnecting marks the drop as requested; the gatt object stays open until closeGatt.
     */
    public void disconnect() {
        mainHandler.removeMessages(MSG_CONNECT_TIMEOUT);
        BluetoothGatt current = gatt;
        if (current != null) {
            disconnecting = true;
            current.disconnect();
        }
    }

    /**
     * The field is cleared before close, so sendBytes and connectDevice no longer see the closed
     * object.
     */
    public void closeGatt() {
        BluetoothGatt current = gatt;
        gatt = null;
        if (current != null) {
            current.close();
        }
    }

    /** Ends the charger's pairing session (frame 34). */
    public void resetDevice(Callback callback) {
        enqueue(new ResetRequest(), callback);
    }

    @Override
    public void sendBytes(byte[] bytes) {
        BluetoothGatt current = gatt;
        BluetoothGattCharacteristic characteristic = writeCharacteristic;
        if (current == null || characteristic == null) {
            throw new DisconnectedException();
        }
        characteristic.setValue(bytes);
        current.writeCharacteristic(characteristic);
    }

    /** A notification from the charger: the reply to the request in flight. */
    public void onCharacteristicReceived(BluetoothGattCharacteristic characteristic) {
        onFrameReceived(characteristic.getValue());
    }

    /**
     * Synchronized so frames are handled one at a time. A parse error is kept and passed to the
     * pending request; with nothing pending the frame is dropped. The request's timeout task is
     * cancelled and the pending slot emptied before the callback runs, and sendNext runs last.
     */
    public synchronized void onFrameReceived(byte[] bytes) {
        IncomingMessage message = null;
        Throwable error = null;
        try {
            message = parseResponse(bytes);
        } catch (Exception e) {
            error = e;
        }
        Callback pending = pendingCallback;
        if (pending == null) {
            return;
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        OutgoingMessage request = pendingRequest;
        // A reply to a SessionPacket ends the wait that awaitingReply marks.
        if (request instanceof SessionPacket) {
            awaitingReply = false;
        }
        pendingRequest = null;
        pendingCallback = null;
        if (error != null) {
            pending.onError(error);
        } else {
            try {
                // A handler that casts the reply to a type it did not get receives the
                // ClassCastException through onError.
                pending.onResponse(message);
            } catch (ClassCastException e) {
                pending.onError(e);
            }
        }
        sendNext();
    }

    private void sendNext() {
        // Nothing is sent while a request is in flight. Otherwise the next queued pair is taken:
        // code 138 is sent even before the session is connected, any other request only once
        // connected and is otherwise taken off the queue unsent. An empty queue stops the timer.
        if (pendingCallback != null) {
            return;
        }
        RequestHandlerPair pair = pendingQueue.poll();
        if (pair != null) {
            if (pair.request.code == 138 || connected) {
                sendRequest(pair.request, pair.handler);
            }
        } else if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startScan(List<ScanFilter> filters) {
        // Returns without scanning, and without telling scanListener, when no LE scanner is
        // available, as when Bluetooth is off.
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        devicesByName.clear();
        scanCallback = new ScanCallbackHandler(this);
        scanning = true;
        if (scanListener != null) {
            scanListener.onScanStateChanged(true);
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // LOW_LATENCY scans most often, finding devices fastest at the cost of power.
        scanner.startScan(filters, settings, scanCallback);
    }

    public void stopScan() {
        // Resets scanning and tells the listener even when no scan was running.
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null && scanCallback != null) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
        scanning = false;
        if (scanListener != null) {
            scanListener.onScanStateChanged(false);
        }
    }

    public interface ScanEvents {
        void onDeviceFound(ScanResult result);

        void onScanStateChanged(boolean scanning);
    }
}
