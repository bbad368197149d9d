/*
 * Base for received messages. Subclasses fill their own fields in parse from the raw payload
 * bytes.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;

public abstract class IncomingMessage extends MessageBase {
    public IncomingMessage(int code) {
        super(code);
    }

    public IncomingMessage(int version, int code) {
        super(version, code);
    }

    public abstract void parse(byte[] payload);

    public static String readAscii(byte[] payload, int offset, int length) {
        // trim drops leading and trailing characters up to space, which includes zero padding in
        // fixed-width fields.
        return new String(payload, offset, length, StandardCharsets.US_ASCII).trim();
    }
}
