package device.protocol;

public class Packet57 extends CharFrame {
  public Packet57(int charset) {
    super(charset, 57);
  }
}
