// Stand-in for StompProtocolAndroid's ua.naiksoftware.stomp.Stomp (the library is not served by
// Maven Central): a small replacement whose client speaks STOMP 1.2 over OkHttp's WebSocket.
package ua.naiksoftware.stomp;

import java.util.Map;

public class Stomp {

    /** The WebSocket transport; OkHttp is the one the app uses. */
    public enum ConnectionProvider { OKHTTP }

    /** A client for the STOMP endpoint at uri; the headers go with the WebSocket handshake. */
    public static StompClient over(ConnectionProvider provider, String uri, Map<String, String> connectHttpHeaders) {
        // The provider is ignored; OkHttp is always used.
        return new StompClient(uri, connectHttpHeaders);
    }
}
