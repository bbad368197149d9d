/*
 * Decodes an incoming type-142 device report. A six-byte little-endian header holds unsigned
 * 16-bit hardware version, firmware version and battery level, and a serial number follows it.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DeviceInfo extends IncomingMessage {
  public int    batteryLevel;
  public String serialNumber;
  public int    firmwareVersion;
  public int    hardwareVersion;

  public DeviceInfo(int version) {
    super(version, 142);
  }

  @Override
  public void parse(byte[] buffer) {
    ByteBuffer view = ByteBuffer.wrap(buffer);
    view.order(ByteOrder.LITTLE_ENDIAN);
    hardwareVersion = view.getShort() & 0xFFFF;
    firmwareVersion = view.getShort() & 0xFFFF;
    batteryLevel = view.getShort() & 0xFFFF;
    // The serial text starts at offset 6, after the header; buffers under six bytes already fail
    // in the getShort reads above.
    serialNumber = readAscii(buffer, 6, buffer.length - 6);
  }

  public int getBatteryLevel() {
    return batteryLevel;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public int getFirmwareVersion() {
    return firmwareVersion;
  }

  public int getHardwareVersion() {
    return hardwareVersion;
  }
}
