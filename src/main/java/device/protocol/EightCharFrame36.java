/*
 * Outgoing CODE_36 frame carrying a name as a fixed 8-byte ASCII field.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;

public class EightCharFrame36 extends OutgoingMessage {
    public final String name;

    public EightCharFrame36(String name) {
        super(MessageBase.CODE_36);
        this.name = name;
    }

    @Override
    public final byte[] serialize() {
        // A null or empty name sends eight zero bytes; a longer name is cut to 8 bytes, and a
        // shorter one is zero-padded.
        byte[] payload = new byte[8];
        if (CryptoUtil.isNonEmpty(name)) {
            byte[] bytes = name.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(bytes, 0, payload, 0, Math.min(bytes.length, 8));
        }
        return payload;
    }
}
