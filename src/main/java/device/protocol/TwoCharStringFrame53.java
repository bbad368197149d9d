/*
 * An outgoing message under CODE_53 that sends its text as exactly two ASCII bytes.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;

public class TwoCharStringFrame53 extends OutgoingMessage {
    public String text;

    public TwoCharStringFrame53() {
        super(MessageBase.CODE_53);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public final byte[] serialize() {
        // The size is fixed at two: a short or empty text leaves zero bytes, so "A" gives 41 00
        // and "ABC" is cut to 41 42.
        byte[] payload = new byte[2];
        if (CryptoUtil.isNonEmpty(text)) {
            byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(bytes, 0, payload, 0, Math.min(bytes.length, 2));
        }
        return payload;
    }
}
