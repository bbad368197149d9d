/*
 * Builds an outgoing type-76 frame of six little-endian bytes holding a band, receive and transmit
 * frequencies, and a squelch value.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChannelPacket76 extends OutgoingMessage {
  public int band;
  public int rxFrequency;
  public int txFrequency;
  public int squelch;

  public ChannelPacket76() {
    super(76);
  }

  @Override
  public final byte[] serialize() {
    byte[] result = new byte[6];
    ByteBuffer view = ByteBuffer.wrap(result, 0, 6);
    view.order(ByteOrder.LITTLE_ENDIAN);
    // The casts keep only the low bits: band and squelch get one byte each and the frequencies two
    // bytes, so rxFrequency 0x1234 is written as 34 12 and anything above 0xFFFF is cut.
    view.put((byte) band);
    view.putShort((short) rxFrequency);
    view.putShort((short) txFrequency);
    view.put((byte) squelch);
    return result;
  }

  public void setRxFrequency(int rxFrequency) {
    this.rxFrequency = rxFrequency;
  }

  public void setSquelch(int squelch) {
    this.squelch = squelch;
  }

  public void setBand(int band) {
    this.band = band;
  }

  public void setTxFrequency(int txFrequency) {
    this.txFrequency = txFrequency;
  }

  public ChannelPacket76(int version) {
    super(version, 76);
  }
}
