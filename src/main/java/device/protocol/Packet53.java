package device.protocol;

public class Packet53 extends CharFrame {
  public Packet53(int charset) {
    super(charset, 53);
  }
}
