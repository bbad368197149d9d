/*
 * Parses a code-115 reply laid out as a code byte, a length byte and then that many ASCII text
 * bytes.
 */
package device.protocol;

public class CodeTextResponse115 extends IncomingMessage {
    public int code2;
    public String text;

    public CodeTextResponse115(int version) {
        super(version, MessageBase.CODE_115);
    }

    @Override
    public void parse(byte[] payload) {
        code2 = Byte.toUnsignedInt(payload[0]);
        int len = Byte.toUnsignedInt(payload[1]);
        // The text starts at offset 2. A payload shorter than 2 plus len makes the String
        // constructor throw IndexOutOfBoundsException.
        text = IncomingMessage.readAscii(payload, 2, len);
    }

    public int getCode() {
        return code2;
    }

    public String getText() {
        return text;
    }
}
