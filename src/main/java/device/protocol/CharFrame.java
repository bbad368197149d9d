package device.protocol;

/**
 * A reply that carries one status character; "1" means the device accepted the request.
 */
public class CharFrame extends IncomingMessage {
    public String status;

    public CharFrame(int version, int code) {
        super(version, code);
    }

    @Override
    public void parse(byte[] payload) {
        // Reads the first byte as one ASCII character.
        status = IncomingMessage.readAscii(payload, 0, 1);
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return "1".equals(status);
    }

    /**
     * Same test as isSuccess, for replies that report an on or off state.
     */
    public boolean isEnabled() {
        return "1".equals(status);
    }
}
