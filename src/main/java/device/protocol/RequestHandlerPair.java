/*
 * Holder pairing one outgoing request with a CpClient.Callback. Both references are final.
 */
package device.protocol;

public final class RequestHandlerPair {
    public final OutgoingMessage request;
    public final CpClient.Callback handler;

    public RequestHandlerPair(OutgoingMessage request, CpClient.Callback handler) {
        this.request = request;
        this.handler = handler;
    }
}
