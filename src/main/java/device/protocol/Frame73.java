package device.protocol;

/**
 * Message with code CODE_73 on EmptyMessage, adding no fields of its own.
 */
public class Frame73 extends EmptyMessage {
    public Frame73() {
        super(MessageBase.CODE_73);
    }
}
