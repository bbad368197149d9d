package device.protocol;

/**
 * Message with code CODE_69 on EmptyMessage, adding no fields of its own.
 */
public class Frame69 extends EmptyMessage {
    public Frame69() {
        super(MessageBase.CODE_69);
    }
}
