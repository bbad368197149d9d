/*
 * Builds an outgoing type-49 login frame of 96 zero-filled bytes, with the username in bytes 0 to
 * 31 and the password in bytes 32 to 95. The constructors that take a TwoStringResponse50 copy its
 * first string as the username and its second as the password.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;

public class LoginPacket49 extends OutgoingMessage {
  public String username;
  public String password;

  public LoginPacket49() {
    super(49);
  }

  @Override
  public final byte[] serialize() {
    byte[] result = new byte[96];
    // A field that fails CryptoUtil.isNonEmpty stays all zero, and a longer value is cut to its
    // slot, so a 40-char username keeps its first 32 bytes.
    if (CryptoUtil.isNonEmpty(username)) {
      byte[] usernameBytes = username.getBytes(StandardCharsets.US_ASCII);
      System.arraycopy(usernameBytes, 0, result, 0, Math.min(usernameBytes.length, 32));
    }
    if (CryptoUtil.isNonEmpty(password)) {
      byte[] passwordBytes = password.getBytes(StandardCharsets.US_ASCII);
      System.arraycopy(passwordBytes, 0, result, 32, Math.min(passwordBytes.length, 64));
    }
    return result;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public LoginPacket49(int version) {
    super(version, 49);
  }

  public LoginPacket49(TwoStringResponse50 response) {
    super(49);
    username = response.getFirst();
    password = response.getSecond();
  }

  public LoginPacket49(int version, TwoStringResponse50 response) {
    super(version, 49);
    username = response.getFirst();
    password = response.getSecond();
  }
}
