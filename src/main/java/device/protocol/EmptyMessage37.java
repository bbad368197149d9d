package device.protocol;

public class EmptyMessage37 extends EmptyMessage {
    public EmptyMessage37() {
        super(MessageBase.CODE_37);
    }

    public EmptyMessage37(int version) {
        super(version, MessageBase.CODE_37);
    }
}
