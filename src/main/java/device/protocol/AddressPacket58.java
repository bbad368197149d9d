/*
 * Decodes an incoming type-58 frame into two text fields, an address and a label, and both can be
 * overwritten after parsing.
 */
package device.protocol;

public class AddressPacket58 extends IncomingMessage {
  public String address;
  public String label;

  public AddressPacket58(int version) {
    super(version, 58);
  }

  @Override
  public void parse(byte[] buffer) {
    address = readAscii(buffer, 0, 20);
    // The label field begins at byte 20, after the address field read from offset 0.
    label = readAscii(buffer, 20, 40);
  }

  public String getLabel() {
    return label;
  }

  public String getAddress() {
    return address;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setAddress(String address) {
    this.address = address;
  }
}
