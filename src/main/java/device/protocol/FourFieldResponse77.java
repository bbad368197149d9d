/*
 * Parses a six-byte little-endian code-77 reply into an unsigned byte, two unsigned 16-bit values
 * and another unsigned byte. The setters let callers overwrite the parsed fields.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FourFieldResponse77 extends IncomingMessage {
    public int kind;
    public int valueA;
    public int valueB;
    public int level;

    public FourFieldResponse77(int version) {
        super(version, MessageBase.CODE_77);
    }

    @Override
    public void parse(byte[] payload) {
        // Fields are read in order from index 0. A payload of fewer than six bytes throws
        // BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(payload);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        kind = Byte.toUnsignedInt(buffer.get());
        // The unsigned conversion keeps 0xFFFF as 65535. Bytes 34 12 at indexes 1 and 2 give
        // valueA 4660.
        valueA = Short.toUnsignedInt(buffer.getShort());
        valueB = Short.toUnsignedInt(buffer.getShort());
        level = Byte.toUnsignedInt(buffer.get());
    }

    public int getKind() {
        return kind;
    }

    public int getValueA() {
        return valueA;
    }

    public int getValueB() {
        return valueB;
    }

    public int getLevel() {
        return level;
    }

    public void setValueA(int valueA) {
        this.valueA = valueA;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setValueB(int valueB) {
        this.valueB = valueB;
    }
}
