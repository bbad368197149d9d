/*
 * Builds an outgoing type-135 frame of two zero-terminated ASCII strings, name then value; both
 * default to empty strings.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;

public class NameValuePacket extends OutgoingMessage {
  public String name  = "";
  public String value = "";

  public NameValuePacket() {
    super(135);
  }

  @Override
  public final byte[] serialize() {
    byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
    byte[] valueBytes = value.getBytes(StandardCharsets.US_ASCII);
    // The two extra bytes hold the terminators: name "ab" and value "c" give a, b, 0, c, 0. With
    // nothing set, the frame is just two zero bytes.
    byte[] result = new byte[nameBytes.length + valueBytes.length + 2];
    System.arraycopy(nameBytes, 0, result, 0, nameBytes.length);
    System.arraycopy(valueBytes, 0, result, nameBytes.length + 1, valueBytes.length);
    return result;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public void setName(String name) {
    if ((name == null) || name.isEmpty()) {
      throw new IllegalArgumentException("name can not be null or empty");
    }
    this.name = name;
  }

  /**
   * Unlike the name, an empty value is accepted.
   */
  public void setValue(String value) {
    if (value == null) {
      throw new IllegalArgumentException("value can not be null");
    }
    this.value = value;
  }

  public NameValuePacket(int version) {
    super(version, 135);
  }
}
