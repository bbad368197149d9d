/*
 * Builds an outgoing type-136 frame: the name's bytes followed by one zero terminator.
 */
package device.protocol;

public class NamePacket136 extends OutgoingMessage {
  public String name;

  public NamePacket136() {
    super(136);
  }

  @Override
  public final byte[] serialize() {
    // Uses the platform default charset. name starts null, so setName must run before serialize;
    // setName rejects null and empty values.
    byte[] nameBytes = name.getBytes();
    byte[] result = new byte[nameBytes.length + 1];
    System.arraycopy(nameBytes, 0, result, 0, nameBytes.length);
    return result;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    if ((name == null) || name.isEmpty()) {
      throw new IllegalArgumentException("name can not be null or empty");
    }
    this.name = name;
  }

  public NamePacket136(int version) {
    super(version, 136);
  }
}
