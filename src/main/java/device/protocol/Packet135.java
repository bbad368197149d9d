package device.protocol;

public class Packet135 extends CharFrame {
  public Packet135(int charset) {
    super(charset, 135);
  }
}
