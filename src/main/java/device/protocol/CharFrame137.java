package device.protocol;

public class CharFrame137 extends CharFrame {
    public CharFrame137(int version) {
        super(version, MessageBase.CODE_137);
    }
}
