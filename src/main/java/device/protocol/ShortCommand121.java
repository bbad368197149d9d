package device.protocol;

public class ShortCommand121 extends CharFrame {
    public ShortCommand121(int version) {
        super(version, MessageBase.CODE_121);
    }
}
