package device.protocol;

public class ShortCommand35 extends CharFrame {
    public ShortCommand35(int version) {
        super(version, MessageBase.CODE_35);
    }
}
