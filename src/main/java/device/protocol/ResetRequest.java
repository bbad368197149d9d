/*
 * Builds a 14-byte code-34 payload holding the time of the serialize call as ASCII text formatted
 * by CryptoUtil.TIMESTAMP_FORMAT.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Date;

public class ResetRequest extends OutgoingMessage {
    public ResetRequest() {
        super(MessageBase.CODE_34);
    }

    @Override
    public final byte[] serialize() {
        byte[] payload = new byte[14];
        Date now = new Date();
        String text = CryptoUtil.TIMESTAMP_FORMAT.get().format(now);
        byte[] ts = text.getBytes(StandardCharsets.US_ASCII);
        // Text shorter than 14 bytes leaves trailing zero bytes. Text longer than 14 bytes makes
        // arraycopy throw.
        System.arraycopy(ts, 0, payload, 0, ts.length);
        return payload;
    }

    public ResetRequest(int version) {
        super(version, MessageBase.CODE_34);
    }
}
