package app.ble;

import device.protocol.ShortCommand122;
import device.protocol.TypedHandler;

/**
 * Handles the reply to the firmware hash check; success moves to stage 5.
 */
public class FirmwareVerifyHandler extends TypedHandler<ShortCommand122> {

    public final FirmwareUpdater updater;

    public FirmwareVerifyHandler(FirmwareUpdater updater) {
        super(ShortCommand122.class);
        this.updater = updater;
    }

    @Override
    public void handleTyped(ShortCommand122 resp) {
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
