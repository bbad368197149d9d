/*
 * Parses a code-56 reply as one 128-byte ASCII field with its padding trimmed. Shorter payloads
 * make readAscii throw.
 */
package device.protocol;

public class StringResponse56 extends IncomingMessage {
    public String text;

    public StringResponse56(int version) {
        super(version, MessageBase.CODE_56);
    }

    @Override
    public void parse(byte[] payload) {
        this.text = IncomingMessage.readAscii(payload, 0, 128);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
