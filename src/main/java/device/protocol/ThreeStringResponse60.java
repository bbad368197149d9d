/*
 * Parses a code-60 reply into three trimmed 32-byte ASCII fields at offsets 0, 32 and 64, so a
 * payload needs at least 96 bytes. The setters let callers replace the parsed values.
 */
package device.protocol;

public class ThreeStringResponse60 extends IncomingMessage {
    public String first;
    public String second;
    public String third;

    public ThreeStringResponse60(int version) {
        super(version, MessageBase.CODE_60);
    }

    @Override
    public void parse(byte[] payload) {
        first = IncomingMessage.readAscii(payload, 0, 32);
        second = IncomingMessage.readAscii(payload, 32, 32);
        third = IncomingMessage.readAscii(payload, 64, 32);
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
