/*
 * Plain stand-in for the STOMP side of the app's charging cloud (part of BackendStub): a minimal
 * STOMP 1.2 broker over the WebSocket that MockWebServer upgrades at /ws. It answers CONNECT with
 * CONNECTED (checking the token header), keeps SUBSCRIBE/UNSUBSCRIBE per session, records SEND,
 * answers receipts, sends heart-beats, and delivers what BackendStub publishes to /topic/... as
 * MESSAGE frames to the sessions subscribed to that destination.
 */
package top.melvibex.charge.stub

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * Acts as a small STOMP server behind a MockWebServer WebSocket upgrade: the listener from upgrade
 * puts a Session, keyed by socket, in the shared sessions map on open and drops it on closing,
 * close or failure. Each text message is split at NUL into frames, each parsed into command,
 * headers and body for handle. CONNECT or STOMP must pass tokenIsValid with the first non-empty of
 * the token header or Authorization, else the handshake token, the last two without a Bearer
 * prefix. Until then other commands get an ERROR frame and a close. publish sends one MESSAGE,
 * numbered by a shared counter, per matching subscription of each connected session.
 */
internal class StompBroker(private val tokenIsValid: (String) -> Boolean) {

    private class Session(val socket: WebSocket, val handshakeToken: String) {
        @Volatile var connected = false
        /** Subscription id -> destination. */
        val subscriptions = ConcurrentHashMap<String, String>()
    }

    private val sessions = ConcurrentHashMap<WebSocket, Session>()
    private val messageIds = AtomicLong()

    /** Frames the clients sent with SEND: destination to body. */
    val sent: MutableList<Pair<String, String>> = CopyOnWriteArrayList()

    /** The WebSocket upgrade answer for a handshake that carried [handshakeToken] (may be ""). */
    fun upgrade(handshakeToken: String): MockResponse =
        MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                sessions[webSocket] = Session(webSocket, handshakeToken)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                sessions[webSocket]?.let { receive(it, text) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                sessions.remove(webSocket)
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                sessions.remove(webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                sessions.remove(webSocket)
            }
        })

    /** Number of sessions that completed CONNECT and subscribe to [destination]. */
    fun subscriberCount(destination: String): Int =
        sessions.values.count { it.connected && it.subscriptions.containsValue(destination) }

    fun publish(destination: String, json: String) {
        for (session in sessions.values) {
            if (!session.connected) continue
            for ((id, dest) in session.subscriptions) {
                if (dest != destination) continue
                session.socket.send(
                    frame(
                        "MESSAGE",
                        listOf(
                            "destination" to destination,
                            "subscription" to id,
                            "message-id" to messageIds.incrementAndGet().toString(),
                            "content-type" to "application/json"
                        ),
                        json
                    )
                )
            }
        }
    }

    /** A heart-beat (one EOL) to every connected session. */
    fun heartBeat() {
        sessions.values.filter { it.connected }.forEach { it.socket.send("\n") }
    }

    fun closeAll() {
        sessions.keys.forEach { it.close(1001, "server stopping") }
        sessions.clear()
    }

    private fun receive(session: Session, text: String) {
        // One WebSocket message may hold several NUL-terminated frames; a bare EOL is a heart-beat.
        for (raw in text.split('\u0000')) {
            val data = raw.replace("\r\n", "\n").trimStart('\n')
            if (data.isEmpty()) continue
            val head = data.substringBefore("\n\n")
            val body = data.substringAfter("\n\n", "")
            val lines = head.split('\n')
            val headers = LinkedHashMap<String, String>()
            for (line in lines.drop(1)) {
                val i = line.indexOf(':')
                // STOMP 1.2: the first occurrence of a repeated header wins.
                if (i > 0) headers.putIfAbsent(line.substring(0, i), unescape(line.substring(i + 1)))
            }
            handle(session, lines[0].trim(), headers, body)
        }
    }

    private fun handle(session: Session, command: String, headers: Map<String, String>, body: String) {
        when (command) {
            "CONNECT", "STOMP" -> {
                val token = headers["token"]?.takeIf { it.isNotEmpty() }
                    ?: headers["Authorization"]?.removePrefix("Bearer ")?.takeIf { it.isNotEmpty() }
                    ?: session.handshakeToken.removePrefix("Bearer ")
                if (!tokenIsValid(token)) {
                    error(session, "Unauthorized: unknown or missing token")
                    return
                }
                session.connected = true
                session.socket.send(
                    frame(
                        "CONNECTED",
                        listOf("version" to "1.2", "heart-beat" to "10000,10000", "server" to "charge-stub/1.0"),
                        ""
                    )
                )
            }

            "SUBSCRIBE", "UNSUBSCRIBE", "SEND", "DISCONNECT" -> {
                if (!session.connected) {
                    error(session, "Not connected")
                    return
                }
                when (command) {
                    "SUBSCRIBE" -> session.subscriptions[headers["id"] ?: ""] = headers["destination"] ?: ""
                    "UNSUBSCRIBE" -> session.subscriptions.remove(headers["id"] ?: "")
                    "SEND" -> sent.add((headers["destination"] ?: "") to body)
                    "DISCONNECT" -> session.connected = false
                }
                headers["receipt"]?.let {
                    session.socket.send(frame("RECEIPT", listOf("receipt-id" to it), ""))
                }
                if (command == "DISCONNECT") session.socket.close(1000, null)
            }

            else -> error(session, "Unknown command $command")
        }
    }

    private fun error(session: Session, message: String) {
        session.socket.send(frame("ERROR", listOf("message" to message), message))
        session.connected = false
        session.socket.close(1000, message)
    }

    private fun frame(command: String, headers: List<Pair<String, String>>, body: String): String {
        val sb = StringBuilder(command).append('\n')
        for ((k, v) in headers) sb.append(k).append(':').append(escape(v)).append('\n')
        return sb.append('\n').append(body).append('\u0000').toString()
    }

    private fun escape(v: String) =
        v.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace(":", "\\c")

    private fun unescape(v: String) =
        v.replace("\\n", "\n").replace("\\r", "\r").replace("\\c", ":").replace("\\\\", "\\")
}
