/*
 * A message under MessageBase.CODE_99 that adds no fields or behaviour to EmptyMessage.
 */
package device.protocol;

public class Frame99 extends EmptyMessage {
    public Frame99() {
        super(MessageBase.CODE_99);
    }
}
