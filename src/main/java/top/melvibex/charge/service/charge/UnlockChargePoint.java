/*
 * A value object that carries one device name, its encoded key and a nonce in the start intent's
 * parcelable list. handleStartUnlock reads each one to build a client and scanner.
 */
package top.melvibex.charge.service.charge;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 一个简单的 Parcelable 类，用于在 Intent 中传递充电桩信息
 */
public class UnlockChargePoint implements Parcelable {
    public final String deviceName;
    public final String encodedKey;
    public final int nonce;

    public static final Creator<UnlockChargePoint> CREATOR = new Creator<UnlockChargePoint>() {
        @Override
        public UnlockChargePoint createFromParcel(Parcel in) {
            // The fields are read in the same order writeToParcel writes them: name, key, then
            // nonce.
            String deviceName = in.readString();
            String encodedKey = in.readString();
            int nonce = in.readInt();
            return new UnlockChargePoint(deviceName, encodedKey, nonce);
        }

        @Override
        public UnlockChargePoint[] newArray(int size) {
            return new UnlockChargePoint[size];
        }
    };

    public UnlockChargePoint(String deviceName, String encodedKey, int nonce) {
        this.deviceName = deviceName;
        this.encodedKey = encodedKey;
        this.nonce = nonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(encodedKey);
        dest.writeInt(nonce);
    }

    @NonNull
    @Override
    public String toString() {
        // The encodedKey field is left out of the string.
        return "UnlockChargePoint{" +
                "deviceName='" + deviceName + '\'' +
                ", nonce=" + nonce +
                '}';
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEncodedKey() {
        return encodedKey;
    }

    public int getNonce() {
        return nonce;
    }
}
