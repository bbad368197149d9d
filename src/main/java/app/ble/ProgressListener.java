/*
 * Receives upload progress as the fraction of chunks acknowledged.
 */
package app.ble;

public interface ProgressListener {
    void onProgress(float progress);
}
