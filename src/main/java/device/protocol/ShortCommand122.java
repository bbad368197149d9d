package device.protocol;

public class ShortCommand122 extends CharFrame {
    public ShortCommand122(int version) {
        super(version, MessageBase.CODE_122);
    }
}
