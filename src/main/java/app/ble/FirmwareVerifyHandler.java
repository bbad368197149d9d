/*
 * Handles the reply to the verify request sent after the last chunk. Success sets stage 5, a
 * refusal fails the update with a message, and a transport error only sets stage 6.
 */
package app.ble;

import device.protocol.FirmwareVerifyResponse;
import device.protocol.TypedHandler;

public class FirmwareVerifyHandler extends TypedHandler<FirmwareVerifyResponse> {

    public final FirmwareUpdater updater;

    public FirmwareVerifyHandler(FirmwareUpdater updater) {
        super(FirmwareVerifyResponse.class);
        this.updater = updater;
    }

    @Override
    public void handleTyped(FirmwareVerifyResponse resp) {
        if (resp.isSuccess()) {
            updater.setStage(5);
        } else {
            updater.fail(6,
                    "Firmware verification failed");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        updater.setStage(6);
    }

}
