package device.protocol;

/**
 * Reply with code CODE_122, parsed as one status character by CharFrame.
 */
public class FirmwareVerifyResponse extends CharFrame {
    public FirmwareVerifyResponse(int version) {
        super(version, MessageBase.CODE_122);
    }
}
