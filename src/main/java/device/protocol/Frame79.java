/*
 * A message under MessageBase.CODE_79 that adds no fields or behaviour to EmptyMessage.
 */
package device.protocol;

public class Frame79 extends EmptyMessage {
    public Frame79() {
        super(MessageBase.CODE_79);
    }
}
