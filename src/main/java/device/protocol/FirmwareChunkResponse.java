package device.protocol;

/**
 * Reply with code CODE_121, parsed as one status character by CharFrame.
 */
public class FirmwareChunkResponse extends CharFrame {
    public FirmwareChunkResponse(int version) {
        super(version, MessageBase.CODE_121);
    }
}
