package device.protocol;

public class ProtocolException2 extends RuntimeException {
  public final int code;

  public ProtocolException2(int code, String msg) {
    super(msg);
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  public boolean isFatal() {
    return code == 0xE2;
  }
}
