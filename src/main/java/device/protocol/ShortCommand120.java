package device.protocol;

public class ShortCommand120 extends CharFrame {
    public ShortCommand120(int version) {
        super(version, MessageBase.CODE_120);
    }
}
