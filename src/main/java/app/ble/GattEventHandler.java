/*
 * Drives one BLE connection through the Android GATT callbacks and keeps the BleClient fields in
 * step. A connect requests a 512-byte MTU, the MTU callback starts discovery, and discovery looks
 * for service a002. In that service it subscribes to notifications on c305 and keeps c303 as the
 * write characteristic. Once both are found, the client is marked ready, the session name is set
 * and the handshake is posted to the main handler. Notifications pass to the client, and every
 * disconnect posts a reset of the client state.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import device.protocol.CpClient;
import device.protocol.CryptoUtil;
import device.protocol.DisconnectedException;
import device.protocol.SessionPacket;

public final class GattEventHandler extends BluetoothGattCallback {
    public final BleClient client;
    public final OnceCallback callback;
    public final BluetoothDevice device;
    public final ConnectCallback connectCallback;

    public GattEventHandler(BleClient client, OnceCallback callback, BluetoothDevice device,
            ConnectCallback connectCallback) {
        this.client = client;
        this.callback = callback;
        this.device = device;
        this.connectCallback = connectCallback;
    }

    /**
     * Runs on the main handler after an unexpected disconnect once setup has finished. It stops
     * the request timer and its task, reports DisconnectedException to the pending callback and
     * empties the pending slot.
     */
    public final void failPending() {
        if (client.pendingRequest instanceof SessionPacket) {
            // Clearing this lets a later authenticate send a new handshake instead of returning
            // early.
            client.awaitingReply = false;
        }

        if (client.pendingCallback != null) {
            Log.d(CpClient.TAG, "cancelTimerTask");
            TimerTask task = client.timeoutTask;
            if (task != null) {
                task.cancel();
                client.timeoutTask = null;
            }

            Log.d(CpClient.TAG, "stopTimer");
            Timer timer = client.timer;
            if (timer != null) {
                timer.cancel();
                client.timer = null;
            }

            client.pendingCallback.onError(new DisconnectedException());
            client.pendingRequest = null;
            client.pendingCallback = null;
        }
    }

    /**
     * Posted after every disconnect, requested or not. It drops queued requests, closes the GATT,
     * and forgets the handshake and the write characteristic. It also clears disconnecting, so the
     * next drop counts as unexpected again.
     */
    public final void resetState() {
        client.connected = false;
        client.handshakeResponse = null;
        client.pendingQueue.clear();
        client.closeGatt();
        client.connectionState = BluetoothProfile.STATE_DISCONNECTED;
        client.servicesReady = false;
        client.writeCharacteristic = null;
        client.disconnecting = false;
    }

    /**
     * Starts or replays the handshake, whose reply goes to a ConnectStepListener. A handshake
     * already in flight makes this a no-op. A client already marked connected feeds its stored
     * handshake response straight to the listener. Otherwise a new client id is built from 4
     * random bytes and sent in a SessionPacket.
     */
    public final void authenticate(ConnectCallback callback) {
        CpClient.Callback handshakeCallback = new ConnectStepListener(client, callback);
        if (client.awaitingReply) {
            return;
        }

        if (client.connected) {
            handshakeCallback.onResponse(client.handshakeResponse);
        } else {
            client.awaitingReply = true;
            byte[] rnd = new byte[4];
            SecureRandom random = new SecureRandom();
            random.nextBytes(rnd);
            client.clientId = CryptoUtil.toHex(rnd);
            SessionPacket sessionPacket = new SessionPacket(client.sessionName, client.retryCount);
            sessionPacket.setSessionToken(client.clientId);
            client.sendRequest(sessionPacket, handshakeCallback);
        }
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        client.onCharacteristicReceived(characteristic);
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        client.connectionState = newState;
        // A new link forces fresh discovery.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            client.servicesReady = false;
            // Discovery is not started here; onMtuChanged starts it, so nothing is found until the
            // MTU reply arrives.
            gatt.requestMtu(512);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // A disconnect the client asked for reports nothing; only the reset below runs.
            if (!client.disconnecting) {
                // The branch is chosen now, before the posted reset clears writeCharacteristic.
                // With a write characteristic set and no active request, pending work is failed;
                // otherwise the connect callback gets ConnectionLostException.
                if (client.writeCharacteristic != null && !client.isRequestActive()) {
                    client.mainHandler.post(this::failPending);
                } else {
                    // The connect timeout is removed before every setup error report, here and in
                    // onServicesDiscovered.
                    client.mainHandler.removeMessages(BleClient.MSG_CONNECT_TIMEOUT);
                    client.mainHandler.post(() -> callback.onError(new ConnectionLostException("Bluetooth disconnected during connection setup.")));
                }
            }

            client.mainHandler.post(this::resetState);
        }
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        // The MTU status is not checked, so discovery starts whether or not the larger MTU was
        // granted; servicesReady stops a second discovery after setup.
        if (!client.servicesReady) {
            gatt.discoverServices();
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (!client.servicesReady) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                client.mainHandler.removeMessages(BleClient.MSG_CONNECT_TIMEOUT);
                client.mainHandler.post(() -> callback.onError(new RuntimeException("Service discovery failed with status: " + status)));
            } else {
                Iterator<BluetoothGattService> services = gatt.getServices().iterator();
                BluetoothGattService gattService;
                // Stops at the first service with UUID a002; if none matches, setup fails with
                // BleException.
                while (true) {
                    if (!services.hasNext()) {
                        client.mainHandler.removeMessages(BleClient.MSG_CONNECT_TIMEOUT);
                        client.mainHandler.post(() -> callback.onError(new BleException("Required BLE service not found")));
                        return;
                    }

                    gattService = services.next();
                    if ("0000a002-0000-1000-8000-00805f9b34fb".equals(gattService.getUuid().toString())) {
                        break;
                    }
                }
                boolean subscribed = false;
                boolean writeFound = false;

                // Both characteristics must be present. With c303 alone, writeCharacteristic is
                // set but servicesReady stays false and CharacteristicMissingException is
                // reported.
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    if ("0000c305-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {
                        boolean notificationSet = gatt.setCharacteristicNotification(characteristic, true);
                        Log.i("BleCPClient", "setCharacteristicNotification for read: " + notificationSet);
                        subscribed = true;
                    } else if ("0000c303-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {
                        client.writeCharacteristic = characteristic;
                        writeFound = true;
                    }
                }

                if (subscribed && writeFound) {
                    client.servicesReady = true;
                    // A null name ends setup here, with no further step in this method.
                    String deviceName = client.getDeviceName(device, callback);
                    if (deviceName != null) {
                        client.setSessionName(deviceName);
                        // The handshake is posted only when this connectCallback is not already
                        // the client's callback. Its result goes to the OnceCallback field, not to
                        // connectCallback.
                        if (connectCallback != client.callback) {
                            client.callback = connectCallback;
                            client.mainHandler.post(() -> authenticate(callback));
                        }
                    }

                } else {
                    client.mainHandler.removeMessages(BleClient.MSG_CONNECT_TIMEOUT);
                    client.mainHandler.post(() -> callback.onError(new CharacteristicMissingException("Required characteristics not found")));
                }
            }
        }
    }
}
