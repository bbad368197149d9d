/*
 * Decodes an incoming type-131 frame into one flag taken from the lowest bit of byte 0.
 */
package device.protocol;

public class FlagPacket extends IncomingMessage {
  public boolean enabled;

  public FlagPacket(int version) {
    super(version, 131);
  }

  @Override
  public void parse(byte[] buffer) {
    // Higher bits are ignored, so 0x03 reads as enabled; an empty buffer throws.
    enabled = (buffer[0] & 1) == 1;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
