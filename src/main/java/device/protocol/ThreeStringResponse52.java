/*
 * Parses a code-52 reply into three trimmed ASCII fields: 128 bytes at offset 0, 20 bytes at 128
 * and 40 bytes at 148.
 */
package device.protocol;

public class ThreeStringResponse52 extends IncomingMessage {
    public String first;
    public String second;
    public String third;

    public ThreeStringResponse52(int version) {
        super(version, MessageBase.CODE_52);
    }

    @Override
    public void parse(byte[] payload) {
        first = IncomingMessage.readAscii(payload, 0, 128);
        second = IncomingMessage.readAscii(payload, 128, 20);
        // The third field ends at byte 187, so a payload needs at least 188 bytes. The setters let
        // callers replace any parsed value.
        third = IncomingMessage.readAscii(payload, 148, 40);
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

    public void setThird(String third) {
        this.third = third;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
