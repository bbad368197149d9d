package device.protocol;

/**
 * Message with code CODE_71 on EmptyMessage, adding no fields of its own.
 */
public class Frame71 extends EmptyMessage {
    public Frame71() {
        super(MessageBase.CODE_71);
    }
}
