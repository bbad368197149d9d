/*
 * Handles the device's answer to the firmware start request. On success it primes the shared
 * uploader with the image, zeroed counters and a 200-byte chunk count, then sends the first chunk.
 * A refusal fails the update with a message.
 */
package app.ble;

import device.protocol.FirmwareStartResponse;
import device.protocol.TypedHandler;

public class FirmwareStartHandler extends TypedHandler<FirmwareStartResponse> {

    public final FirmwareUpdater updater;
    public final byte[] firmware;

    public FirmwareStartHandler(FirmwareUpdater updater, byte[] firmware) {
        super(FirmwareStartResponse.class);
        this.updater = updater;
        this.firmware = firmware;
    }

    @Override
    public void handleTyped(FirmwareStartResponse resp) {
        if (resp.isSuccess()) {
            updater.setStage(3);
            FirmwareUploader up = updater.uploader;
            up.payload = new FirmwarePayload(updater, firmware);
            up.data = firmware;
            up.chunkIndex = 0;
            up.retryCount = 0;
            // This rounds up: 450 bytes give 2 full chunks plus 1 partial, so 3, while 400 bytes
            // give exactly 2.
            up.chunkCount = firmware.length / 200;
            if (firmware.length % 200 > 0) {
                up.chunkCount++;
            }
            // An empty image gives zero chunks, so nothing is sent and no verify step follows.
            if (up.chunkCount > 0) {
                up.sendNextChunk();
            }
        } else {
            updater.fail(6,
                    "Charger refused to update firmware");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        updater.setStage(6);
    }

}
