/*
 * Builds an outgoing type-140 frame holding the label as ASCII, followed by one zero terminator
 * byte.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;

public class LabelPacket extends OutgoingMessage {
  public String label;

  public LabelPacket() {
    super(140);
  }

  @Override
  public final byte[] serialize() {
    // label must be set first. US_ASCII encodes every char as one byte, so label.length() + 1
    // leaves exactly the final byte zero.
    byte[] result = new byte[label.length() + 1];
    byte[] labelBytes = label.getBytes(StandardCharsets.US_ASCII);
    System.arraycopy(labelBytes, 0, result, 0, labelBytes.length);
    return result;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public LabelPacket(int version) {
    super(version, 140);
  }
}
