/*
 * An outgoing message under CODE_98 that packs four ASCII texts and a flag. Each setter fills one
 * slot, and serialize writes the slots in order 1 to 4, then the flag.
 */
package device.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Four NUL-ended texts, then the flag byte. */
public class TextBlockFrame98 extends OutgoingMessage {
    /**
     * A final array of four slots that all start empty, so an unset text still yields its NUL.
     */
    public final String[] texts = {"", "", "", ""};
    public boolean flag;

    public TextBlockFrame98() {
        super(MessageBase.CODE_98);
    }

    public void setText1(String text) {
        texts[0] = text;
    }

    public void setText2(String text) {
        texts[1] = text;
    }

    public void setText3(String text) {
        texts[2] = text;
    }

    public void setText4(String text) {
        texts[3] = text;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final byte[] serialize() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String text : texts) {
            // A null text is sent as empty, and characters outside ASCII become '?' under the
            // US-ASCII encoder.
            byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.US_ASCII);
            out.write(bytes, 0, bytes.length);
            out.write(0);
        }
        // The flag is one byte, 1 or 0; with all texts empty and the flag false the payload is
        // five zero bytes.
        out.write(flag ? 1 : 0);
        return out.toByteArray();
    }
}
