package device.protocol;

public class Packet76 extends CharFrame {
  public Packet76(int charset) {
    super(charset, 76);
  }
}
