/*
 * Builds the outgoing type-33 session frame of 62 bytes. It holds a timestamp, a station id, two
 * one-char flags, a two-char charset, the session token and a 16-char hash. The hash input uses
 * the secondValue, firstValue, token order that HandshakeResponse uses for its identifier.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class SessionPacket extends OutgoingMessage {
  public String       stationId;
  public String       sessionToken;
  public String       flagA  = "0";
  public String       flagB  = "3";
  /**
   * Captured from SharedState.secondValue when the packet is constructed, so later changes to
   * SharedState do not reach this instance.
   */
  public final String charset = SharedState.secondValue;

  public SessionPacket(String stationId) {
    super(33);
    this.stationId = stationId;
  }

  @Override
  public final byte[] serialize() {
    byte[] result = new byte[62];
    // The timestamp is taken at each serialize call, so two calls can produce different bytes. It
    // is written from byte 0, and the station id starts at byte 14.
    Date now = new Date();
    String dateStr = CryptoUtil.TIMESTAMP_FORMAT.get().format(now);
    byte[] dateBytes = dateStr.getBytes(StandardCharsets.US_ASCII);
    System.arraycopy(dateBytes, 0, result, 0, dateBytes.length);
    byte[] stationBytes = stationId.getBytes(StandardCharsets.US_ASCII);
    // Offsets: station id at 14 to 33, flagA at 34, flagB at 35, charset at 36 to 37, token at 38
    // to 45 and hash at 46 to 61; each value is cut to its slot.
    System.arraycopy(stationBytes, 0, result, 14, Math.min(stationBytes.length, 20));
    byte[] flagBytes = flagA.getBytes(StandardCharsets.US_ASCII);
    System.arraycopy(flagBytes, 0, result, 0x22, Math.min(flagBytes.length, 1));
    byte[] flagBBytes = flagB.getBytes(StandardCharsets.US_ASCII);
    System.arraycopy(flagBBytes, 0, result, 0x23, Math.min(flagBBytes.length, 1));
    byte[] charsetBytes = charset.getBytes(StandardCharsets.US_ASCII);
    System.arraycopy(charsetBytes, 0, result, 0x24, Math.min(charsetBytes.length, 2));
    // sessionToken must be set before serialize, or getBytes throws NullPointerException here.
    byte[] tokenBytes = sessionToken.getBytes(StandardCharsets.US_ASCII);
    System.arraycopy(tokenBytes, 0, result, 0x26, Math.min(tokenBytes.length, 8));
    // first 16 hex chars of SHA-1 over the shared values and the session token
    String combined = charset + SharedState.firstValue + sessionToken;
    byte[] hashBuffer = new byte[16];
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA1");
      digest.update(combined.getBytes(StandardCharsets.US_ASCII));
      String hex = CryptoUtil.toHex(digest.digest());
      System.arraycopy(hex.getBytes(StandardCharsets.US_ASCII), 0, hashBuffer, 0, 16);
    } catch (NoSuchAlgorithmException ex) {
      ex.printStackTrace();
    }
    // If SHA1 is unavailable, the hash slot is copied as sixteen zero bytes.
    System.arraycopy(hashBuffer, 0, result, 0x2E, 16);
    return result;
  }

  public void setStationId(String stationId) {
    this.stationId = stationId;
  }

  public void setSessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
  }

  public void setFlagB(String flagB) {
    this.flagB = flagB;
  }

  public void setFlagA(String flagA) {
    this.flagA = flagA;
  }

  public SessionPacket(String stationId, int version) {
    super(version, 33);
    this.stationId = stationId;
  }
}
