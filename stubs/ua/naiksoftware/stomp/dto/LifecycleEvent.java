// Stand-in for StompProtocolAndroid's ua.naiksoftware.stomp.dto.LifecycleEvent (library not served
// by Maven Central): a change in the state of a STOMP connection.
package ua.naiksoftware.stomp.dto;

/**
 * Lacks the library's message and handshake headers.
 */
public class LifecycleEvent {

    public enum Type { OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT }

    private final Type type;
    private final Exception exception;

    public LifecycleEvent(Type type) { this(type, null); }

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() { return type; }

    /** The cause of an ERROR event, else null. */
    public Exception getException() { return exception; }
}
