/*
 * Parses a code-62 reply whose status is byte 0, read as a trimmed one-character ASCII string.
 */
package device.protocol;

public class StatusResponse62 extends IncomingMessage {
    public String status;

    public StatusResponse62(int version) {
        super(version, MessageBase.CODE_62);
    }

    @Override
    public void parse(byte[] payload) {
        // A zero or space byte yields an empty string.
        status = IncomingMessage.readAscii(payload, 0, 1);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
