/*
 * Unchecked exception that carries a numeric error code alongside its message.
 */
package device.protocol;

public class ErrorFrameException extends RuntimeException {
  public final int code;

  public ErrorFrameException(int code, String msg) {
    super(msg);
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  /**
   * Only code 0xE2 counts as fatal; every other code gives false.
   */
  public boolean isFatal() {
    return code == 0xE2;
  }
}
