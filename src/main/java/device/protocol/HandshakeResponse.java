/*
 * Decodes the incoming type-33 handshake reply, checks its checksum against SharedState and
 * records the outcome in valid. The hash input order is secondValue, then firstValue, then the
 * identifier, which is the same order SessionPacket uses with its charset and session token.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HandshakeResponse extends IncomingMessage {
  public String  category;
  public String  encryptionType;
  public String  identifier;
  public String  checksum;
  public boolean valid;

  public HandshakeResponse(int version) {
    super(version, 33);
  }

  @Override
  public void parse(byte[] buffer) {
    // Layout: byte 0 is the category, byte 1 the encryption type, bytes 2 to 9 the identifier and
    // bytes 10 to 25 the checksum; a buffer under 26 bytes throws IndexOutOfBoundsException.
    category = new String(buffer, 0, 1, StandardCharsets.US_ASCII).trim();
    encryptionType = new String(buffer, 1, 1, StandardCharsets.US_ASCII).trim();
    identifier = new String(buffer, 2, 8, StandardCharsets.US_ASCII).trim();
    checksum = new String(buffer, 10, 16, StandardCharsets.US_ASCII).trim();
    boolean matched = false;
    // checksum must equal the first 16 hex chars of SHA-1 over the shared values and the identifier
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA1");
      String combined = SharedState.secondValue + SharedState.firstValue + identifier;
      digest.update(combined.getBytes(StandardCharsets.US_ASCII));
      String hex = CryptoUtil.toHex(digest.digest()).substring(0, 16);
      // The comparison ignores case, so an upper-case hex checksum still matches.
      matched = hex.equalsIgnoreCase(checksum);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    // If SHA1 is unavailable, matched stays false and the reply is reported invalid.
    valid = matched;
  }

  public String getEncryptionType() {
    return encryptionType;
  }

  public String getIdentifier() {
    return identifier;
  }

  public String getCategory() {
    return category;
  }

  public boolean isValid() {
    return valid;
  }
}
