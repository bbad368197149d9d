/*
 * Handles the device's reply to one firmware chunk and drives the upload loop through the shared
 * FirmwareUploader state. Each acknowledged chunk advances the index, resets the retry count,
 * posts progress and asks the uploader for the next chunk. After the last chunk it sends a verify
 * request carrying a SHA-1 of the image. Failures resend the same chunk until the sixth failure,
 * and a disconnect fails the update at once.
 */
package app.ble;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import device.protocol.FirmwareVerifyRequest;
import device.protocol.DisconnectedException;
import device.protocol.FirmwareChunkResponse;
import device.protocol.TypedHandler;

public class ChunkSendHandler extends TypedHandler<FirmwareChunkResponse> {

    public final FirmwareUploader uploader;

    public ChunkSendHandler(FirmwareUploader uploader) {
        super(FirmwareChunkResponse.class);
        this.uploader = uploader;
    }

    @Override
    public void handleTyped(FirmwareChunkResponse resp) {
        if (!resp.isSuccess()) {
            // A refused chunk counts as a failure: it is resent at most five times, like an error.
            onError(new FirmwareException("Chunk refused"));
            return;
        }
        // Advancing here is what moves the upload on, and retryCount restarts so that each chunk
        // gets its own five resends.
        uploader.chunkIndex++;
        uploader.retryCount = 0;
        if (uploader.progressListener != null) {
            // The fraction is read when the posted task runs on the main thread; for example, 3 of
            // 10 acknowledged chunks gives 0.3.
            uploader.handler.post(() -> uploader.progressListener
                    .onProgress(uploader.chunkIndex * 1.0f / uploader.chunkCount));
        }
        if (uploader.chunkIndex == uploader.chunkCount) {
            FirmwarePayload p = uploader.payload;
            if (p != null) {
                FirmwareUpdater updater = p.updater;
                byte[] firmware = p.firmware;
                updater.setStage(4);
                FirmwareVerifyRequest req = new FirmwareVerifyRequest();
                byte[] hash;
                try {
                    // The hash covers the whole image, not the last chunk; if SHA1 is unavailable,
                    // the trace is printed and an empty hash is sent.
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    md.update(firmware);
                    hash = md.digest();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hash = new byte[0];
                }
                req.setPayload(hash);
                updater.client.enqueue(req,
                        new FirmwareVerifyHandler(updater));
            }
        }
        // After the final chunk the index equals chunkCount, so this call returns without sending.
        uploader.sendNextChunk();
    }

    @Override
    public void onError(Throwable error) {
        uploader.retryCount++;
        if (error instanceof DisconnectedException) {
            uploader.payload.updater.fail(6,
                    "Failed to upload firmware");
            return;
        }
        if (uploader.retryCount > 5 && uploader.payload != null) {
            uploader.payload.updater.fail(6,
                    "Failed to upload firmware");
        }
        else if(uploader.retryCount <= 5){
            uploader.sendNextChunk();
        }
    }

}
