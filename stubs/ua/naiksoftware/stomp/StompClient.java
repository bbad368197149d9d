// Stand-in for StompProtocolAndroid's ua.naiksoftware.stomp.StompClient (library not served by Maven
// Central): a small STOMP 1.2 client over OkHttp's WebSocket with heart-beats, lifecycle events,
// topic subscriptions and sends, given out as RxJava 2 types.
package ua.naiksoftware.stomp;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final String uri;
    private final Map<String, String> handshakeHeaders;
    private final Subject<LifecycleEvent> lifecycle = BehaviorSubject.<LifecycleEvent>create().toSerialized();
    private final Subject<StompMessage> messages = PublishSubject.<StompMessage>create().toSerialized();
    private final CompositeDisposable heartbeats = new CompositeDisposable();
    private int clientHeartbeat;
    private int serverHeartbeat;
    private volatile WebSocket socket;
    private volatile boolean connected;
    private volatile long lastReceived;

    StompClient(String uri, Map<String, String> handshakeHeaders) {
        this.uri = uri;
        this.handshakeHeaders = handshakeHeaders;
    }

    /** The interval in ms at which this client offers to send heart-beats (0: none). */
    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    /** The interval in ms at which this client wants the server's heart-beats (0: none). */
    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    /**
     * OPENED once the server answers CONNECT, CLOSED when the connection ends, ERROR, FAILED_SERVER_HEARTBEAT.
     * A subscriber first gets the latest event: one subscribed on another thread (subscribeOn) may come
     * after a fast server's answer, and must still learn that the connection is open.
     */
    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    /** True from the server's CONNECTED frame until the connection ends. */
    public boolean isConnected() {
        return connected;
    }

    /** Opens the WebSocket and sends CONNECT with the given headers; does nothing while a connection exists. */
    public synchronized void connect(List<StompHeader> connectHeaders) {
        if (socket != null) return;
        Request.Builder request = new Request.Builder().url(uri);
        if (handshakeHeaders != null) {
            for (Map.Entry<String, String> header : handshakeHeaders.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        socket = HTTP.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                List<StompHeader> headers = new ArrayList<>(Arrays.asList(
                        new StompHeader("accept-version", "1.1,1.2"),
                        new StompHeader("heart-beat", clientHeartbeat + "," + serverHeartbeat)));
                if (connectHeaders != null) headers.addAll(connectHeaders);
                ws.send(new StompMessage("CONNECT", headers, null).compile());
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                if (current(ws)) received(ws, text);
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                if (current(ws)) received(ws, bytes.utf8());
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                closed(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                if (current(ws)) {
                    Exception cause = t instanceof Exception ? (Exception) t : new IOException(t);
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, cause));
                }
                closed(ws);
            }
        });
    }

    /** Messages sent to destination, through a SUBSCRIBE of its own made on subscription and ended on cancel. */
    public Flowable<StompMessage> topic(String destination) {
        return Flowable.create(emitter -> {
            String id = UUID.randomUUID().toString();
            Disposable d = messages.filter(m -> id.equals(m.findHeader("subscription"))).subscribe(emitter::onNext);
            emitter.setCancellable(() -> {
                d.dispose();
                write(new StompMessage("UNSUBSCRIBE", Collections.singletonList(new StompHeader("id", id)), null));
            });
            // Fails at once when not connected, whereas the library's topic waits for the
            // connection before subscribing.
            if (!write(new StompMessage("SUBSCRIBE", Arrays.asList(new StompHeader("id", id),
                    new StompHeader("destination", destination), new StompHeader("ack", "auto")), null))) {
                emitter.onError(new IllegalStateException("Not connected: cannot subscribe to " + destination));
            }
        }, BackpressureStrategy.BUFFER);
    }

    /** Sends the frame; fails when there is no STOMP connection. */
    public Completable send(StompMessage message) {
        return Completable.fromAction(() -> {
            // Fails at once when not connected, whereas the library's send waits for the
            // connection.
            if (!write(message)) throw new IllegalStateException("Not connected: cannot send " + message.getStompCommand());
        });
    }

    /** Sends DISCONNECT, closes the WebSocket and reports CLOSED. */
    public void disconnect() {
        WebSocket ws = socket;
        if (ws == null) return;
        write(new StompMessage("DISCONNECT", Collections.emptyList(), null));
        ws.close(1000, null);
        closed(ws);
    }

    private boolean write(StompMessage message) {
        WebSocket ws = socket;
        return connected && ws != null && ws.send(message.compile());
    }

    private void received(WebSocket ws, String text) {
        lastReceived = System.currentTimeMillis();
        StompMessage message = StompMessage.from(text);
        if (message == null) return; // a heart-beat
        switch (message.getStompCommand()) {
            case "CONNECTED":
                connected = true;
                startHeartbeats(ws, message.findHeader("heart-beat"));
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                break;
            case "ERROR":
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                        new IOException("STOMP ERROR: " + message.findHeader("message") + " " + message.getPayload())));
                break;
            default:
                messages.onNext(message);
        }
    }

    /** STOMP's heart-beat rule: each side's interval is the larger of what one offers and the other wants. */
    private void startHeartbeats(WebSocket ws, String serverHeader) {
        long serverSends = 0, serverWants = 0;
        if (serverHeader != null && serverHeader.contains(",")) {
            String[] parts = serverHeader.split(",");
            serverSends = Long.parseLong(parts[0].trim());
            serverWants = Long.parseLong(parts[1].trim());
        }
        long send = clientHeartbeat > 0 && serverWants > 0 ? Math.max(clientHeartbeat, serverWants) : 0;
        long expect = serverHeartbeat > 0 && serverSends > 0 ? Math.max(serverHeartbeat, serverSends) : 0;
        if (send > 0) {
            heartbeats.add(Flowable.interval(send, send, TimeUnit.MILLISECONDS).subscribe(t -> ws.send("\n")));
        }
        if (expect > 0) {
            heartbeats.add(Flowable.interval(expect, expect, TimeUnit.MILLISECONDS).subscribe(t -> {
                if (System.currentTimeMillis() - lastReceived > expect * 3 / 2) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT));
                }
            }));
        }
    }

    /** Waits for connect to hand over the socket, so no early callback is taken for a stale one. */
    private synchronized boolean current(WebSocket ws) {
        return ws == socket;
    }

    private synchronized void closed(WebSocket ws) {
        if (ws != socket) return; // already reported
        socket = null;
        connected = false;
        heartbeats.clear();
        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }
}
