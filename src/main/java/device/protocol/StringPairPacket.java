/*
 * Decodes an incoming type-136 frame into two strings, split at the first zero byte and decoded in
 * the platform charset.
 */
package device.protocol;

public class StringPairPacket extends IncomingMessage {
  public String first;
  public String second;

  public StringPairPacket(int version) {
    super(version, 136);
  }

  @Override
  public void parse(byte[] buffer) {
    // An empty buffer leaves both fields null.
    if (buffer.length == 0) return;
    int nullIndex = 0;
    while ((nullIndex < buffer.length) && (buffer[nullIndex]!=0)) {
      nullIndex++;
    }
    first = new String(buffer, 0, nullIndex).trim();
    // Without a zero byte, first takes everything and second is empty; the bytes "ab", 0, "cd"
    // give "ab" and "cd".
    nullIndex = Math.min(nullIndex + 1, buffer.length);
    second = new String(buffer, nullIndex, buffer.length - nullIndex).trim();
  }

  public String getFirst() {
    return first;
  }

  public String getSecond() {
    return second;
  }
}
