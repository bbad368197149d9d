/*
 * Holds the upload state shared with ChunkSendHandler and sends one chunk per call. The handler
 * advances chunkIndex and calls back in, so chunks go out one at a time.
 */
package app.ble;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

import device.protocol.FirmwareChunkRequest;

public final class FirmwareUploader {

    public final BleClient client;
    public FirmwarePayload payload;
    public byte[] data;
    public ProgressListener progressListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int chunkIndex;
    public int chunkCount;
    public int retryCount;

    public FirmwareUploader(BleClient client) {
        this.client = client;
    }

    /** Sends the chunk at the current index; chunks are 200 bytes long. */
    public final void sendNextChunk() {
        int index = chunkIndex;
        if (index >= chunkCount) {
            return;
        }
        // The sequence is the byte offset, not the index: index 2 sends bytes 400 to 599, and the
        // last chunk is cut at data.length.
        int start = index * 200;
        int end = Math.min((index + 1) * 200, data.length);
        byte[] chunk = Arrays.copyOfRange(data, start, end);
        FirmwareChunkRequest msg = new FirmwareChunkRequest();
        msg.setPayload(chunk);
        msg.setSequence(start);
        client.enqueue(msg, new ChunkSendHandler(this));
    }

}
