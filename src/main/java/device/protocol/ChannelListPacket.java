/*
 * Decodes an incoming type-132 frame that lists channels. The frame holds a little-endian header
 * of three unsigned 16-bit values, followed by fixed-width channel names.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChannelListPacket extends IncomingMessage {
  public int      currentChannel;
  public int      maxChannels;
  public String[] channelNames;

  public ChannelListPacket(int version) {
    super(version, 132);
  }

  @Override
  public void parse(byte[] buffer) {
    ByteBuffer view = ByteBuffer.wrap(buffer);
    view.order(ByteOrder.LITTLE_ENDIAN);
    // Masking with 0xFFFF keeps each header value unsigned, so bytes FF FF give 65535 rather than
    // -1.
    maxChannels = view.getShort() & 0xFFFF;
    currentChannel = view.getShort() & 0xFFFF;
    // The buffer must hold 6 + 21 * count bytes; a shorter buffer makes get throw
    // BufferUnderflowException.
    int count = view.getShort() & 0xFFFF;
    channelNames = new String[count];
    for (int i = 0; i < count; i++) {
      byte[] nameBytes = new byte[21];
      view.get(nameBytes);
      // Each name is a fixed 21-byte slot decoded in the platform charset, and trim strips
      // trailing NUL padding and spaces.
      channelNames[i] = new String(nameBytes).trim();
    }
  }

  public int getCurrentChannel() {
    return currentChannel;
  }

  public int getMaxChannels() {
    return maxChannels;
  }

  public String[] getChannelNames() {
    return channelNames;
  }

  public void setCurrentChannel(int currentChannel) {
    this.currentChannel = currentChannel;
  }

  public void setMaxChannels(int maxChannels) {
    this.maxChannels = maxChannels;
  }

  public void setChannelNames(String[] channelNames) {
    this.channelNames = channelNames;
  }
}
