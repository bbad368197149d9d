/*
 * Parses a code-66 reply read as little-endian. It holds eleven unsigned 16-bit counters followed
 * by six 32-bit ints, two of which are discarded, for 46 bytes in all.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MeterResponse66 extends IncomingMessage {
    public int firstCount;
    public int secondCount;
    public int thirdCount;
    public int fourthCount;
    public int fifthCount;
    public int sixthCount;
    public int seventhCount;
    public int eighthCount;
    public int ninthCount;
    public int tenthCount;
    public int eleventhCount;
    public int energy;
    public int power;
    public int totalEnergy;
    public int totalPower;

    public MeterResponse66(int version) {
        super(version, MessageBase.CODE_66);
    }

    @Override
    public void parse(byte[] payload) {
        ByteBuffer buffer = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        // Masking with 0xFFFF turns the signed short into the range 0-65535, so raw bytes FF FF
        // become 65535 rather than -1. The counters occupy bytes 0 to 21.
        firstCount = buffer.getShort() & 0xFFFF;
        secondCount = buffer.getShort() & 0xFFFF;
        thirdCount = buffer.getShort() & 0xFFFF;
        fourthCount = buffer.getShort() & 0xFFFF;
        fifthCount = buffer.getShort() & 0xFFFF;
        sixthCount = buffer.getShort() & 0xFFFF;
        seventhCount = buffer.getShort() & 0xFFFF;
        eighthCount = buffer.getShort() & 0xFFFF;
        ninthCount = buffer.getShort() & 0xFFFF;
        tenthCount = buffer.getShort() & 0xFFFF;
        eleventhCount = buffer.getShort() & 0xFFFF;
        // skipped field
        buffer.getInt();
        // The 32-bit values are not masked and stay signed. Energy is read from bytes 26-29 and
        // power from bytes 30-33.
        energy = buffer.getInt();
        power = buffer.getInt();
        // skipped field
        buffer.getInt();
        totalEnergy = buffer.getInt();
        // Reading ends at byte 45. A payload shorter than 46 bytes throws BufferUnderflowException
        // partway through, leaving the fields read before that point already updated.
        totalPower = buffer.getInt();
    }

    public int getFirstCount() {
        return firstCount;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public int getThirdCount() {
        return thirdCount;
    }

    public int getFourthCount() {
        return fourthCount;
    }

    public int getFifthCount() {
        return fifthCount;
    }

    public int getSixthCount() {
        return sixthCount;
    }

    public int getSeventhCount() {
        return seventhCount;
    }

    public int getEighthCount() {
        return eighthCount;
    }

    public int getNinthCount() {
        return ninthCount;
    }

    public int getTenthCount() {
        return tenthCount;
    }

    public int getEleventhCount() {
        return eleventhCount;
    }

    public int getEnergy() {
        return energy;
    }

    public int getPower() {
        return power;
    }

    public int getTotalEnergy() {
        return totalEnergy;
    }

    public int getTotalPower() {
        return totalPower;
    }
}
