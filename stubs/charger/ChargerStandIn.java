/*
 * Plain stand-in for the charger device (a Bluetooth LE peer), for runs under Robolectric. It is
 * not the charger's firmware: it answers the app's frames through Robolectric's BluetoothGatt
 * shadows (service 0000a002, notify c305, write c303) with the session handshake (33) and the
 * encryption it picks, reset (34), PIN (35), info (37), parameter write and read (135, 136), key
 * (137), unlock with its counter (138) and firmware upload (120 to 122). Unknown parameters and
 * other codes get an error frame; failNext and silent ask for an error frame or no answer, refuseChunks
 * for refused firmware chunks.
 */
package charger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import device.protocol.SharedState;

public class ChargerStandIn {
    public static final UUID SERVICE = UUID.fromString("0000a002-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000c305-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000c303-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Encryption the handshake picks: "0" none, "1" XOR, "2" AES-CBC. */
    public String encryptionType = "0";
    public String pin = "12345678";
    public String serial = "SN0001";
    public String model = "AC-7K";
    public String version = "1.0.0";
    public final Map<String, String> params = new HashMap<>();
    public byte[] unlockKey;
    public int counter;
    /** When set, the next unlock is answered with this flag. */
    public String unlockFlag;
    /** When set, the next request is answered with the error frame E1 E1 failNext. */
    public Integer failNext;
    /** When true, requests get no answer. */
    public boolean silent;
    /** When true, firmware chunks (121) are refused. */
    public boolean refuseChunks;
    public final List<Integer> received = new ArrayList<>();
    public byte[] firmware;
    public boolean firmwareVerified;

    private final SecureRandom random = new SecureRandom();
    private byte[] sessionKey;

    public ChargerStandIn(String name, String address) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::onNewGattConnection);
    }

    /** Makes the charger seen by the next scan, at the given signal strength, advertising its name and service. */
    public void advertise(int rssi) {
        ShadowBluetoothLeScanner scanner =
                Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // The advertisement carries the charger's service UUID (16-bit a002) and its name, which scan
        // filters match.
        byte[] name = device.getName().getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(new byte[] {2, 1, 6, 3, 3, 0x02, (byte) 0xa0, (byte) (name.length + 1), 9}, 0, 9);
        data.write(name, 0, name.length);
        ScanRecord record = ScanRecord.parseFromBytes(data.toByteArray());
        scanner.addScanResult(new ScanResult(device, record, rssi, SystemClock.elapsedRealtimeNanos()));
    }

    private void onNewGattConnection(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link(shadow.getGattCallback(), notify));
        handler.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    /** Passes the app's GATT events on and answers each written frame with one notification. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic notify;

        Link(BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.app = app;
            this.notify = notify;
        }

        /**
         * Only the five callbacks below reach the app; any other event, such as onDescriptorWrite
         * or onCharacteristicRead, falls to BluetoothGattCallback's empty default here, where a
         * real GATT connection delivers it to the app's callback.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            app.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            byte[] reply = answer(characteristic.getValue().clone());
            if (reply != null) {
                handler.post(() -> {
                    notify.setValue(reply);
                    app.onCharacteristicChanged(gatt, notify);
                });
            }
        }
    }

    /** The reply frame to one request frame, or null for none. */
    public synchronized byte[] answer(byte[] frame) {
        int code = frame[3] & 0xFF;
        received.add(code);
        if (silent) {
            return null;
        }
        if (failNext != null) {
            int error = failNext;
            failNext = null;
            return new byte[]{(byte) 0xE1, (byte) 0xE1, (byte) error};
        }
        byte[] payload = Arrays.copyOfRange(frame, 5, 5 + (frame[4] & 0xFF));
        try {
            if (code == 33) {
                return reply(33, handshake(payload));
            }
            if (code == 138) {
                return reply(138, unlock(payload));
            }
            payload = crypt(payload, Cipher.DECRYPT_MODE);
            byte[] answer = handle(code, payload);
            return answer == null ? new byte[]{(byte) 0xE1, (byte) 0xE1, (byte) 0xE2}
                    : reply(code, crypt(answer, Cipher.ENCRYPT_MODE));
        } catch (Exception e) {
            return new byte[]{(byte) 0xE1, (byte) 0xE1, (byte) 0xE1};
        }
    }

    private byte[] handle(int code, byte[] payload) throws Exception {
        switch (code) {
            case 34:
                return ok(true);
            case 35:
                return ok(pin.equals(ascii(payload, 22, 8)));
            case 37:
                byte[] info = new byte[66];
                put(info, 0, serial);
                put(info, 16, model);
                put(info, 40, version);
                info[64] = 1;
                info[65] = 1;
                return info;
            case 135: {
                String[] parts = new String(payload, StandardCharsets.US_ASCII).split("\0", -1);
                params.put(parts[0], parts[1]);
                return ok(true);
            }
            case 136: {
                String name = new String(payload, StandardCharsets.US_ASCII).split("\0")[0];
                String value = params.get(name);
                return value == null ? null : (name + "\0" + value).getBytes(StandardCharsets.US_ASCII);
            }
            case 137:
                unlockKey = payload.clone();
                return ok(unlockKey.length == 16);
            case 120:
                firmware = new byte[ByteBuffer.wrap(payload, 1, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                firmwareVerified = false;
                return ok(true);
            case 121: {
                if (refuseChunks) {
                    return ok(false);
                }
                int offset = ByteBuffer.wrap(payload, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                int length = payload[4] & 0xFF;
                System.arraycopy(payload, 5, firmware, offset, length);
                return ok(true);
            }
            case 122: {
                byte[] hash = Arrays.copyOfRange(payload, 2, 2 + (payload[1] & 0xFF));
                firmwareVerified = Arrays.equals(hash, MessageDigest.getInstance("SHA1").digest(firmware));
                return ok(firmwareVerified);
            }
            default:
                return null;
        }
    }

    private byte[] handshake(byte[] payload) throws Exception {
        String second = ascii(payload, 36, 2);
        String clientId = ascii(payload, 38, 8);
        if (!sha1Hex(second + SharedState.firstValue + clientId).equalsIgnoreCase(ascii(payload, 46, 16))) {
            throw new IllegalArgumentException("bad session hash");
        }
        byte[] id = new byte[4];
        random.nextBytes(id);
        String identifier = hex(id);
        sessionKey = Arrays.copyOf(MessageDigest.getInstance("SHA1").digest((SharedState.GLOBAL_CONFIG
                + SharedState.CLIENT_METADATA + clientId + identifier).getBytes(StandardCharsets.US_ASCII)), 16);
        String body = "1" + encryptionType + identifier
                + sha1Hex(SharedState.secondValue + SharedState.firstValue + identifier);
        return body.getBytes(StandardCharsets.US_ASCII);
    }

    private byte[] unlock(byte[] payload) throws Exception {
        String flag;
        int count = 0;
        if (unlockKey == null) {
            return status("1", 0);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(unlockKey, "AES"),
                    new GCMParameterSpec(128, Arrays.copyOf(payload, 12)));
            byte[] plain = cipher.doFinal(payload, 12, payload.length - 12);
            count = ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN).getInt();
        } catch (Exception e) {
            return status("6", 0);
        }
        if (unlockFlag != null) {
            flag = unlockFlag;
            unlockFlag = null;
        } else if (count > counter) {
            counter = count;
            flag = "0";
        } else {
            flag = "5";
        }
        byte[] body = status(flag, counter);
        byte[] nonce = new byte[12];
        random.nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(unlockKey, "AES"), new GCMParameterSpec(128, nonce));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(nonce);
        out.write(cipher.doFinal(body));
        return out.toByteArray();
    }

    private byte[] crypt(byte[] data, int mode) throws Exception {
        if ("1".equals(encryptionType)) {
            byte[] out = data.clone();
            for (int i = 0; i < out.length; i++) {
                out[i] ^= sessionKey[i % sessionKey.length];
            }
            return out;
        }
        if ("2".equals(encryptionType)) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(mode, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        }
        return data;
    }

    private static byte[] reply(int code, byte[] payload) {
        byte[] frame = new byte[payload.length + 7];
        frame[0] = 0x5A;
        frame[1] = 0x5A;
        frame[2] = 1;
        frame[3] = (byte) code;
        frame[4] = (byte) payload.length;
        int sum = 0;
        for (byte b : payload) {
            sum += b;
        }
        System.arraycopy(payload, 0, frame, 5, payload.length);
        frame[5 + payload.length] = (byte) sum;
        frame[6 + payload.length] = (byte) 0x88;
        return frame;
    }

    private static byte[] status(String flag, int count) {
        return ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) flag.charAt(0)).putInt(count).array();
    }

    private static byte[] ok(boolean ok) {
        return new byte[]{(byte) (ok ? '1' : '0')};
    }

    private static String ascii(byte[] data, int offset, int length) {
        return new String(data, offset, length, StandardCharsets.US_ASCII).replace("\0", "").trim();
    }

    private static void put(byte[] target, int offset, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, target, offset, bytes.length);
    }

    private static String sha1Hex(String text) throws Exception {
        return hex(MessageDigest.getInstance("SHA1").digest(text.getBytes(StandardCharsets.US_ASCII))).substring(0, 16);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
