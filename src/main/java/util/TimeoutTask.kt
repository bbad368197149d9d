package util

import device.protocol.CpClient
import java.util.TimerTask

/**
 * Fires when the pending request of the client got no reply in time.
 */
class TimeoutTask(private val client: CpClient) : TimerTask() {
    override fun run() {
        // Runs on the Timer's own thread, not the main thread.
        client.onTimeout()
    }
}
