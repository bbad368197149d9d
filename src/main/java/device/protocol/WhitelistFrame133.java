/*
 * An outgoing message under CODE_133 that sends a list of ASCII entries. It shares that code with
 * the incoming UnsignedShortFrame133.
 */
package device.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** The entries, each ended by a NUL. */
public class WhitelistFrame133 extends OutgoingMessage {
    /**
     * Starts with no entries, which serializes to an empty payload.
     */
    public String[] entries = new String[0];

    public WhitelistFrame133() {
        super(MessageBase.CODE_133);
    }

    public void setEntries(String[] entries) {
        this.entries = entries;
    }

    @Override
    public final byte[] serialize() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String entry : entries) {
            // A null entry throws here, and characters outside ASCII go out as '?'.
            byte[] bytes = entry.getBytes(StandardCharsets.US_ASCII);
            out.write(bytes, 0, bytes.length);
            out.write(0);
        }
        return out.toByteArray();
    }
}
