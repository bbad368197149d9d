/*
 * Parses a code-65 reply by reading its first two bytes as two one-character ASCII strings.
 * getStateName looks up the second string in a static name table.
 */
package device.protocol;

import java.util.HashMap;
import java.util.Map;

public class StateResponse65 extends IncomingMessage {
    public String first;
    public String second;

    public StateResponse65(int version) {
        super(version, MessageBase.CODE_65);
    }

    @Override
    public void parse(byte[] payload) {
        first = IncomingMessage.readAscii(payload, 0, 1);
        // Reads byte 1 only, so the payload needs at least two bytes. A space or zero byte trims
        // to an empty string.
        second = IncomingMessage.readAscii(payload, 1, 1);
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    /**
     * Static and shared by all instances. It is filled once, when the class is initialised.
     */
    public static final Map<String, String> STATE_NAMES = new HashMap<>();

    static {
        STATE_NAMES.put("", "NET_IDLE");
        STATE_NAMES.put("", "NET_WIFI_INIT");
        STATE_NAMES.put("", "NET_WIFI_JAP");
        STATE_NAMES.put("", "NET_WIFI_TCP_CONNECT");
        STATE_NAMES.put("", "NET_ETH_INIT");
        STATE_NAMES.put("", "NET_ETH_DNS");
        STATE_NAMES.put("", "ETH_TCP_CONNECT");
        STATE_NAMES.put("", "NET_SIM_INIT");
        STATE_NAMES.put("", "NET_SIM_CPIN");
        STATE_NAMES.put("", "NET_SIM_CREG");
        STATE_NAMES.put("", "NET_SIM_CONFIG");
        STATE_NAMES.put("", "NET_SIM_TCP_CONNECT");
        STATE_NAMES.put("", "NET_TLS_HANDSHAKE");
        STATE_NAMES.put("", "NET_OCPP_WEBSOCKET");
        STATE_NAMES.put("", "NET_OCPP_CONNECTED");
        STATE_NAMES.put("", "NET_OCPP_SIGNIN");
        STATE_NAMES.put("", "NET_CLOSE");
        STATE_NAMES.put("", "NET_RESET");
    }

    public String getStateName() {
        // Depends on parse having run. Before that, second is null and the lookup yields null,
        // because no null key is put into the table.
        return STATE_NAMES.get(second);
    }
}
