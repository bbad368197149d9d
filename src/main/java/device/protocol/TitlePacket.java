/*
 * Builds an outgoing type-57 frame of 60 zero-filled bytes, with the title in bytes 0 to 19 and
 * the artist in bytes 20 to 59.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;

public class TitlePacket extends OutgoingMessage {
  public String title;
  public String artist;

  public TitlePacket() {
    super(57);
  }

  @Override
  public final byte[] serialize() {
    byte[] result = new byte[60];
    // Each field is written only when CryptoUtil.isNonEmpty passes and is cut to its width, so a
    // 25-char title keeps its first 20 characters.
    if (CryptoUtil.isNonEmpty(title)) {
      byte[] titleBytes = title.getBytes(StandardCharsets.US_ASCII);
      System.arraycopy(titleBytes, 0, result, 0, Math.min(titleBytes.length, 20));
    }
    if (CryptoUtil.isNonEmpty(artist)) {
      byte[] artistBytes = artist.getBytes(StandardCharsets.US_ASCII);
      System.arraycopy(artistBytes, 0, result, 20, Math.min(artistBytes.length, 40));
    }
    return result;
  }

  public void setArtist(String artist) {
    this.artist = artist;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public TitlePacket(int version) {
    super(version, 57);
  }
}
