/*
 * A reply with the literal code 135, handled entirely by CharFrame.
 */
package device.protocol;

public class ParamWriteResponse extends CharFrame {
  public ParamWriteResponse(int version) {
    super(version, 135);
  }
}
