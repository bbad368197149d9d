package device.protocol;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampedIdMessage35 extends OutgoingMessage {
    public final String name;
    public final String code3;

    public TimestampedIdMessage35(String name, String code3) {
        super(MessageBase.CODE_35);
        this.name = name;
        this.code3 = code3;
    }

    @Override
    public final byte[] serialize() {
        byte[] payload = new byte[30];
        Date now = new Date();
        String text = ((SimpleDateFormat) CryptoUtil.whitelist.get()).format(now);
        byte[] ts = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(ts, 0, payload, 0, ts.length);
        byte[] codeBytes = code3.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(codeBytes, 0, payload, 14, Math.min(codeBytes.length, 8));
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(nameBytes, 0, payload, 22, Math.min(nameBytes.length, 8));
        return payload;
    }
}
