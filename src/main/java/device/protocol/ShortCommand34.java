package device.protocol;

public class ShortCommand34 extends CharFrame {
    public ShortCommand34(int version) {
        super(version, MessageBase.CODE_34);
    }
}
