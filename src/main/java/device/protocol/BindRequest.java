/*
 * Outgoing bind message whose fixed 30-byte ASCII payload carries the current timestamp, magicNo
 * and password.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Date;

public class BindRequest extends OutgoingMessage {
    public final String password;
    public final String magicNo;

    public BindRequest(String password, String magicNo) {
        super(MessageBase.CODE_35);
        this.password = password;
        this.magicNo = magicNo;
    }

    @Override
    public final byte[] serialize() {
        // Layout is bytes 0–13 timestamp, 14–21 magicNo and 22–29 password, each cut at 8 bytes or
        // zero-padded, so password "1234" fills 22–25 and leaves 26–29 zero.
        byte[] payload = new byte[30];
        Date now = new Date();
        // Formatted in the default time zone of the device.
        String text = CryptoUtil.TIMESTAMP_FORMAT.get().format(now);
        byte[] ts = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(ts, 0, payload, 0, ts.length);
        byte[] magicNoBytes = magicNo.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(magicNoBytes, 0, payload, 14, Math.min(magicNoBytes.length, 8));
        byte[] passwordBytes = password.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(passwordBytes, 0, payload, 22, Math.min(passwordBytes.length, 8));
        return payload;
    }
}
