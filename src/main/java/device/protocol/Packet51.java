package device.protocol;

public class Packet51 extends CharFrame {
  public Packet51(int charset) {
    super(charset, 51);
  }
}
