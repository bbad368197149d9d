/*
 * Parses a code-129 reply whose status is byte 0 read unsigned, giving 0-255. setStatus lets
 * callers overwrite it.
 */
package device.protocol;

public class StatusResponse129 extends IncomingMessage {
    public int status;

    public StatusResponse129(int version) {
        super(version, MessageBase.CODE_129);
    }

    @Override
    public void parse(byte[] payload) {
        status = Byte.toUnsignedInt(payload[0]);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
