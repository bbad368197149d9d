/*
 * Outgoing frame whose three options are set one at a time, then packed into a single byte.
 */
package device.protocol;

/** One byte of option bits 1, 2 and 4. */
public class FlagsFrame96 extends OutgoingMessage {
    public boolean option1;
    public boolean option2;
    public boolean option4;

    public FlagsFrame96() {
        super(MessageBase.CODE_96);
    }

    public void setOption1(boolean option1) {
        this.option1 = option1;
    }

    public void setOption2(boolean option2) {
        this.option2 = option2;
    }

    public void setOption4(boolean option4) {
        this.option4 = option4;
    }

    @Override
    public final byte[] serialize() {
        // The bits are ORed together: option1 and option4 on give 1 | 4 = 5, and all three on give
        // 7.
        return new byte[]{(byte) ((option1 ? 1 : 0) | (option2 ? 2 : 0) | (option4 ? 4 : 0))};
    }
}
