/*
 * Runs one firmware update: start queues the start request carrying the image length and leaves
 * the rest to FirmwareStartHandler. setStage and fail record progress, and only stages 5 and 6
 * reach callback.
 */
package app.ble;

import device.protocol.FirmwareStartRequest;

/**
 * Updates the charger's firmware over the connected client: start request (120), chunks (121),
 * then the SHA-1 check (122). Stages: 3 uploading, 4 verifying, 5 done, 6 failed.
 */
public final class FirmwareUpdater {
    public final BleClient client;
    public final FirmwareUploader uploader;
    public final ResultCallback callback;
    public volatile int stage;
    public String failure;

    public FirmwareUpdater(BleClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
        this.uploader = new FirmwareUploader(client);
    }

    public void start(byte[] firmware, ProgressListener progressListener) {
        uploader.progressListener = progressListener;
        FirmwareStartRequest request = new FirmwareStartRequest();
        request.setLabel("1");
        request.setValue(firmware.length);
        client.enqueue(request, new FirmwareStartHandler(this, firmware));
    }

    public void setStage(int stage) {
        this.stage = stage;
        if (stage == 5) {
            callback.onSuccess();
        } else if (stage == 6) {
            // A failure without a stored message gets FirmwareException's no-argument form.
            callback.onError(failure == null ? new FirmwareException() : new FirmwareException(failure));
        }
    }

    /**
     * The message is stored before setStage so that stage 6 reports it.
     */
    public void fail(int stage, String message) {
        failure = message;
        setStage(stage);
    }
}
