package device.protocol;

/**
 * Reply with code CODE_120, parsed as one status character by CharFrame.
 */
public class FirmwareStartResponse extends CharFrame {
    public FirmwareStartResponse(int version) {
        super(version, MessageBase.CODE_120);
    }
}
