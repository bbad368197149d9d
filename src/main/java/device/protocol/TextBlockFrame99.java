/*
 * An incoming message under CODE_99 that keeps its whole payload as one text.
 */
package device.protocol;

public class TextBlockFrame99 extends IncomingMessage {
    public String text;

    public TextBlockFrame99(int version) {
        super(version, MessageBase.CODE_99);
    }

    @Override
    public void parse(byte[] payload) {
        // Hands readAscii the full payload, from offset 0 to its length.
        text = IncomingMessage.readAscii(payload, 0, payload.length);
    }
}
