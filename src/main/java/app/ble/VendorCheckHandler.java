/*
 * Checks the info reply after the handshake against the comma-separated list from
 * SharedState.getThirdValue(). An empty list accepts any device. Otherwise the serial must equal
 * one entry exactly; if it does not, the client disconnects and UnsupportedVendorException is
 * reported.
 */
package app.ble;

import android.text.TextUtils;

import java.util.Arrays;

import device.protocol.InfoResponse;
import device.protocol.ErrorFrameException;
import device.protocol.SharedState;
import device.protocol.TypedHandler;
import device.protocol.UnsupportedVendorException;

public class VendorCheckHandler extends TypedHandler<InfoResponse> {

    public final BleClient client;
    public final ConnectCallback callback;

    public VendorCheckHandler(BleClient client, ConnectCallback callback) {
        super(InfoResponse.class);
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void handleTyped(InfoResponse response) {
        String vendor = SharedState.getThirdValue();
        // For example, "A,B" accepts serial "B" but not "C"; split does not trim, so the list "A,
        // B" holds " B" rather than "B".
        if (!TextUtils.isEmpty(vendor) && !Arrays.asList(vendor.split(","))
                .contains(response.getSerial())) {
            client.disconnect();
            callback.onError(new UnsupportedVendorException("Unsupported vendor: " + response.getSerial()));
        } else {
            callback.onSuccess();
        }

    }

    @Override
    public void onError(Throwable error) {
        // A fatal error frame counts as success only when no list is set.
        if (error instanceof ErrorFrameException && ((ErrorFrameException) error).isFatal()
                && TextUtils.isEmpty(SharedState.getThirdValue())) {
            callback.onSuccess();
        } else {
            client.disconnect();
            callback.onError(error);
        }
    }
}
