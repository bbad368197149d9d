/*
 * Parses a code-50 reply into a 32-byte field at offset 0 and a 64-byte field at offset 32, both
 * trimmed ASCII, so a payload needs 96 bytes. The setters replace the parsed values.
 */
package device.protocol;

public class TwoStringResponse50 extends IncomingMessage {
    public String first;
    public String second;

    public TwoStringResponse50(int version) {
        super(version, MessageBase.CODE_50);
    }

    @Override
    public void parse(byte[] payload) {
        first = IncomingMessage.readAscii(payload, 0, 32);
        second = IncomingMessage.readAscii(payload, 32, 64);
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
