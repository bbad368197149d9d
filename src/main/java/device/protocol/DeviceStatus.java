/*
 * Immutable value holding the five fields that the device reports. They are set once in the
 * constructor, and toString prints all five in declaration order.
 */
package device.protocol;

/**
 * What the device reports about itself in reply 37.
 */
public class DeviceStatus {
    public final String serial;
    public final String model;
    public final String version;
    public final int count;
    public final int channel;

    public DeviceStatus(String serial, String model, String version, int count, int channel) {
        this.serial = serial;
        this.model = model;
        this.version = version;
        this.count = count;
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "DeviceStatus{serial=" + serial + ", model=" + model + ", version=" + version
                + ", count=" + count + ", channel=" + channel + "}";
    }
}
