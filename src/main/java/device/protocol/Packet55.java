package device.protocol;

public class Packet55 extends CharFrame {
  public Packet55(int charset) {
    super(charset, 55);
  }
}
