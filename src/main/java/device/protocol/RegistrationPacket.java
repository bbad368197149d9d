/*
 * Builds an outgoing type-51 registration frame of 188 zero-filled bytes, with the owner name in
 * bytes 0 to 127, the license key in bytes 128 to 147 and the notes in bytes 148 to 187. The
 * constructors that take a ThreeStringResponse52 map its first string to the owner name, its
 * second to the license key and its third to the notes, so the buffer order differs from the field
 * order.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;

public class RegistrationPacket extends OutgoingMessage {
  public String ownerName;
  public String notes;
  public String licenseKey;

  public RegistrationPacket() {
    super(51);
  }

  @Override
  public final byte[] serialize() {
    byte[] result = new byte[188];
    // Each field is written only when CryptoUtil.isNonEmpty passes and is cut to its slot width,
    // and shorter values leave zero padding after them.
    if (CryptoUtil.isNonEmpty(ownerName)) {
      byte[] ownerBytes = ownerName.getBytes(StandardCharsets.US_ASCII);
      System.arraycopy(ownerBytes, 0, result, 0, Math.min(ownerBytes.length, 128));
    }
    if (CryptoUtil.isNonEmpty(licenseKey)) {
      byte[] licenseBytes = licenseKey.getBytes(StandardCharsets.US_ASCII);
      System.arraycopy(licenseBytes, 0, result, 128, Math.min(licenseBytes.length, 20));
    }
    if (CryptoUtil.isNonEmpty(notes)) {
      byte[] notesBytes = notes.getBytes(StandardCharsets.US_ASCII);
      System.arraycopy(notesBytes, 0, result, 148, Math.min(notesBytes.length, 40));
    }
    return result;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public void setLicenseKey(String licenseKey) {
    this.licenseKey = licenseKey;
  }

  public void setOwnerName(String ownerName) {
    this.ownerName = ownerName;
  }

  public RegistrationPacket(int version) {
    super(version, 51);
  }

  public RegistrationPacket(ThreeStringResponse52 response) {
    super(51);
    ownerName = response.getFirst();
    notes = response.getThird();
    licenseKey = response.getSecond();
  }

  public RegistrationPacket(int version, ThreeStringResponse52 response) {
    super(version, 51);
    ownerName = response.getFirst();
    notes = response.getThird();
    licenseKey = response.getSecond();
  }
}
