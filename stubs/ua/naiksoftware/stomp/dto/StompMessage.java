// Stand-in for StompProtocolAndroid's ua.naiksoftware.stomp.dto.StompMessage (library not served by
// Maven Central): one STOMP 1.2 frame, written and read in the protocol's text form.
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one frame as command, header list and optional payload. compile writes the command,
 * headers escaped except in CONNECT, a blank line, payload and NUL. from reads received text back,
 * skipping leading EOLs so that text of only EOLs gives null, and ends the head at the first LF or
 * CRLF blank line. It unescapes headers except in CONNECTED and cuts the body at its first NUL.
 */
public class StompMessage {
    private final String stompCommand;
    private final List<StompHeader> stompHeaders;
    private final String payload;

    public StompMessage(String stompCommand, List<StompHeader> stompHeaders, String payload) {
        this.stompCommand = stompCommand;
        this.stompHeaders = stompHeaders;
        this.payload = payload;
    }

    public String getStompCommand() { return stompCommand; }

    public List<StompHeader> getStompHeaders() { return stompHeaders; }

    public String getPayload() { return payload; }

    /** The value of the first header named key (STOMP 1.2: the first occurrence counts), else null. */
    public String findHeader(String key) {
        if (stompHeaders != null) {
            for (StompHeader header : stompHeaders) {
                if (header.getKey().equals(key)) return header.getValue();
            }
        }
        return null;
    }

    /** The frame as sent on the wire: command, headers, a blank line, the body and a NUL. */
    public String compile() {
        boolean escape = !stompCommand.equals("CONNECT");
        StringBuilder frame = new StringBuilder(stompCommand).append('\n');
        if (stompHeaders != null) {
            for (StompHeader header : stompHeaders) {
                frame.append(escape ? escape(header.getKey()) : header.getKey()).append(':')
                        .append(escape ? escape(header.getValue()) : header.getValue()).append('\n');
            }
        }
        frame.append('\n');
        if (payload != null) frame.append(payload);
        return frame.append('\0').toString();
    }

    /** Reads one received frame; null when data holds only end-of-lines (a heart-beat). */
    public static StompMessage from(String data) {
        int start = 0;
        while (start < data.length() && (data.charAt(start) == '\n' || data.charAt(start) == '\r')) start++;
        if (start == data.length()) return null;
        int headEnd = data.indexOf("\n\n", start);
        int crlfEnd = data.indexOf("\r\n\r\n", start);
        int bodyStart;
        if (crlfEnd >= 0 && (headEnd < 0 || crlfEnd < headEnd)) {
            headEnd = crlfEnd;
            bodyStart = crlfEnd + 4;
        } else if (headEnd >= 0) {
            bodyStart = headEnd + 2;
        } else {
            headEnd = data.length();
            bodyStart = data.length();
        }
        String[] lines = data.substring(start, headEnd).split("\r?\n");
        String command = lines[0].trim();
        boolean escaped = !command.equals("CONNECTED");
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon < 0) continue;
            String key = lines[i].substring(0, colon), value = lines[i].substring(colon + 1);
            headers.add(escaped ? new StompHeader(unescape(key), unescape(value)) : new StompHeader(key, value));
        }
        String body = data.substring(bodyStart);
        int nul = body.indexOf('\0');
        return new StompMessage(command, headers, nul >= 0 ? body.substring(0, nul) : body);
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String s) {
        if (s.indexOf('\\') < 0) return s;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                out.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 'c' ? ':' : n);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public String toString() { return "StompMessage{" + stompCommand + ", " + stompHeaders + ", " + payload + '}'; }
}
