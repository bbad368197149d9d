/*
 * Builds a one-byte code-61 payload from the first ASCII character of text.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;

public class StringMessage61 extends OutgoingMessage {
    public String text;

    public StringMessage61() {
        super(MessageBase.CODE_61);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public final byte[] serialize() {
        byte[] payload = new byte[1];
        if (CryptoUtil.isNonEmpty(text)) {
            byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
            // Longer text is cut to one byte, and a non-ASCII character is encoded as '?'. When
            // CryptoUtil.isNonEmpty rejects text, the byte stays 0.
            System.arraycopy(bytes, 0, payload, 0, Math.min(bytes.length, 1));
        }
        return payload;
    }

    public StringMessage61(int version) {
        super(version, MessageBase.CODE_61);
    }
}
