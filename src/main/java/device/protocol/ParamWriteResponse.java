package device.protocol;

public class ParamWriteResponse extends CharFrame {
  public ParamWriteResponse(int charset) {
    super(charset, 135);
  }
}
