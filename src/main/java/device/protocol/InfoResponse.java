/*
 * Parses a code-37 reply of at least 66 bytes into three text fields, a count and a channel.
 * toInfo wraps these values in a DeviceStatus.
 */
package device.protocol;

public class InfoResponse extends IncomingMessage {
    public String serial;
    public String model;
    /**
     * This String field hides the inherited int version, so inside this class the name means the
     * parsed text.
     */
    public String version;
    public int count;
    public int channel;

    public InfoResponse(int version) {
        super(version, MessageBase.CODE_37);
    }

    @Override
    public void parse(byte[] payload) {
        // The text fields have fixed widths: serial at 0-15, model at 16-39 and version at 40-63.
        serial = IncomingMessage.readAscii(payload, 0, 16);
        model = IncomingMessage.readAscii(payload, 16, 24);
        version = IncomingMessage.readAscii(payload, 40, 24);
        // A count byte of 0x33 yields 3, while a byte of 5 stays 5.
        int rawCount = Byte.toUnsignedInt(payload[64]);
        // values from 48 ('0') up are taken as ASCII digits
        count = rawCount >= 48 ? rawCount - 48 : rawCount;
        // Byte 65 is read unsigned, giving 0-255.
        channel = Byte.toUnsignedInt(payload[65]);
    }

    public String getSerial() {
        return serial;
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

    public int getCount() {
        return count;
    }

    public int getChannel() {
        return channel;
    }

    public DeviceStatus toInfo() {
        return new DeviceStatus(serial, model, version, count, channel);
    }
}
