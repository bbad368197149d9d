/*
 * Handles the reply to an UnlockRequest and turns it into a StatusCallback result. A zero flag
 * delivers the reply's count. Flag "5" sends a new UnlockRequest with the count plus one through a
 * fresh handler. Any other flag becomes an UnlockException with a fixed message, and transport
 * errors go straight to the callback.
 */
package app.ble;

import device.protocol.UnlockResponse;
import device.protocol.UnlockRequest;
import device.protocol.TypedHandler;
import device.protocol.UnlockException;

public class CommandStatusHandler extends TypedHandler<UnlockResponse> {

    public final BleClient client;
    public final StatusCallback callback;

    public CommandStatusHandler(BleClient client, StatusCallback callback) {
        super(UnlockResponse.class);
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void handleTyped(UnlockResponse response) {
        // The connect timeout is removed before the result or error is delivered.
        client.mainHandler.removeMessages(BleClient.MSG_CONNECT_TIMEOUT);
        if (response.isFlagZero()) {
            callback.onStatusReceived(response.getCount());
        } else {
            String flag = response.getFlag();
            if ("5".equals(flag)) {
                // Status "5": ask again with the next count
                UnlockRequest message = new UnlockRequest();
                // For example, a reply with count 7 and flag "5" sends value 8; the loop goes on
                // until a reply with another flag arrives, so the callback hears nothing until
                // then.
                message.setValue(response.getCount() + 1);
                client.enqueue(message, new CommandStatusHandler(client, callback));
            } else if ("1".equals(flag)) {
                callback.onError(new UnlockException(flag, "Device not bound"));
            } else if ("2".equals(flag)) {
                callback.onError(new UnlockException(flag, "Feature not enabled"));
            } else if ("3".equals(flag)) {
                callback.onError(new UnlockException(flag, "Fault detected"));
            } else if ("4".equals(flag)) {
                callback.onError(new UnlockException(flag, "Charging in progress"));
            } else if ("6".equals(flag)) {
                callback.onError(new UnlockException(flag, "Decryption failed"));
            } else {
                // Unlisted flags still reach onError, with the flag kept both in the exception and
                // in its message.
                callback.onError(new UnlockException(flag, "Unknown status code: " + flag));
            }
        }

    }

    @Override
    public void onError(Throwable error) {
        client.mainHandler.removeMessages(BleClient.MSG_CONNECT_TIMEOUT);
        callback.onError(error);

    }
}
