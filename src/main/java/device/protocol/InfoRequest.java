/*
 * Payload-free outgoing request for code 37, the same code InfoResponse parses.
 */
package device.protocol;

public class InfoRequest extends EmptyMessage {
    public InfoRequest() {
        super(MessageBase.CODE_37);
    }

    public InfoRequest(int version) {
        super(version, MessageBase.CODE_37);
    }
}
