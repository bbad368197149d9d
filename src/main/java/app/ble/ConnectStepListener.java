/*
 * Receives the handshake reply during connection setup. A valid reply moves on to the info step,
 * using a VendorCheckHandler that carries the same ConnectCallback. An invalid reply or a
 * transport error disconnects the client before the error reaches the callback.
 */
package app.ble;

import device.protocol.ConnectionFailedException;
import device.protocol.CpClient;
import device.protocol.InfoRequest;
import device.protocol.IncomingMessage;
import device.protocol.HandshakeResponse;

public class ConnectStepListener implements CpClient.Callback {

    public final BleClient client;
    public final ConnectCallback callback;

    public ConnectStepListener(BleClient client, ConnectCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(IncomingMessage response) {
        // Assumes the handshake reply is always a HandshakeResponse; any other type throws
        // ClassCastException.
        if (((HandshakeResponse) response).isValid()) {
            // The callback gets no result here; success or failure is reported later by
            // VendorCheckHandler.
            client.enqueue(new InfoRequest(), new VendorCheckHandler(client, callback));
        } else {
            client.disconnect();
            callback.onError(new ConnectionFailedException("Connection failed"));
        }

    }

    @Override
    public void onError(Throwable error) {
        client.disconnect();
        callback.onError(error);

    }
}
