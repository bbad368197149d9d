/*
 * A message under MessageBase.CODE_97 that adds no fields or behaviour to EmptyMessage.
 */
package device.protocol;

public class Frame97 extends EmptyMessage {
    public Frame97() {
        super(MessageBase.CODE_97);
    }
}
