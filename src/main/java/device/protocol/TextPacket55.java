/*
 * Builds an outgoing type-55 frame of 128 bytes holding ASCII text.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;

public class TextPacket55 extends OutgoingMessage {
  public String text;

  public TextPacket55() {
    super(55);
  }

  @Override
  public final byte[] serialize() {
    byte[] result = new byte[128];
    // Text beyond 128 bytes is cut, and shorter or empty text leaves the remaining bytes zero.
    if (CryptoUtil.isNonEmpty(text)) {
      byte[] textBytes = text.getBytes(StandardCharsets.US_ASCII);
      System.arraycopy(textBytes, 0, result, 0, Math.min(textBytes.length, 128));
    }
    return result;
  }

  public void setText(String text) {
    this.text = text;
  }

  public TextPacket55(int version) {
    super(version, 55);
  }
}
