/*
 * Builds a 96-byte code-59 payload of three fixed 32-byte ASCII slots at offsets 0, 32 and 64.
 * This is the same layout that ThreeStringResponse60 reads.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;

public class ThreeStringMessage59 extends OutgoingMessage {
    public String first;
    public String second;
    public String third;

    public ThreeStringMessage59() {
        super(MessageBase.CODE_59);
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }

    @Override
    public final byte[] serialize() {
        // Java zero-fills the new array, so slot bytes left unused stay 0.
        byte[] payload = new byte[96];
        if (CryptoUtil.isNonEmpty(first)) {
            byte[] bytes = first.getBytes(StandardCharsets.US_ASCII);
            // Copies at most 32 bytes. "ABC" fills bytes 0-2 and leaves bytes 3-31 as zero, while
            // a 40-character string loses its last 8 characters.
            System.arraycopy(bytes, 0, payload, 0, Math.min(bytes.length, 32));
        }
        if (CryptoUtil.isNonEmpty(second)) {
            byte[] bytes = second.getBytes(StandardCharsets.US_ASCII);
            // The second slot is written independently of the first, so it always starts at offset
            // 32 whatever the first string's length.
            System.arraycopy(bytes, 0, payload, 32, Math.min(bytes.length, 32));
        }
        if (CryptoUtil.isNonEmpty(third)) {
            byte[] bytes = third.getBytes(StandardCharsets.US_ASCII);
            // The third slot ends at byte 95, exactly filling the array.
            System.arraycopy(bytes, 0, payload, 64, Math.min(bytes.length, 32));
        }
        return payload;
    }

    public ThreeStringMessage59(int version) {
        super(version, MessageBase.CODE_59);
    }
}
