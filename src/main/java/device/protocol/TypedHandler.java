/*
 * Adapts the generic callback to one reply type. onResponse casts the message to type, which
 * throws ClassCastException on a mismatch, and then passes it to handleTyped.
 */
package device.protocol;

public abstract class TypedHandler<T extends IncomingMessage> implements CpClient.Callback {
    public final Class<T> type;

    public TypedHandler(Class<T> type) {
        this.type = type;
    }

    @Override
    public void onResponse(IncomingMessage msg) {
        T typed = type.cast(msg);
        handleTyped(typed);
    }

    public abstract void handleTyped(T msg);
}
