package device.protocol;

public class Packet113 extends EmptyMessage {
  public Packet113() {
    super(113);
  }

  public Packet113(int charset) {
    super(charset, 113);
  }
}
