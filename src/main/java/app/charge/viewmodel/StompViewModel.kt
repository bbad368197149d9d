/*
 * Keeps one STOMP-over-WebSocket client and turns its per-charger topic messages into three
 * LiveData streams: hardware status, network status and meter values. connect() builds the client
 * with auth headers and heartbeats and watches its lifecycle. The OPENED event sets the connected
 * flag and subscribes every recorded charger to all three topics. Each topic message is parsed
 * from JSON on the main thread and stored in the matching LiveData. All Rx subscriptions share one
 * CompositeDisposable, which disconnect() clears and onCleared() disposes.
 */
package app.charge.viewmodel

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage
import app.util.JsonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.HardwareStatusNotification
import top.melvibex.charge.model.charge.MeterValuesNotification
import top.melvibex.charge.model.charge.NetworkStatusNotification

class StompViewModel : BaseViewModel() {

    /**
     * Replaced by each connect() that finds no connected client; null until the first connect().
     */
    private var client: StompClient? = null
    /**
     * Holds the lifecycle subscription, every topic subscription and pending sends, so one clear()
     * stops them all together.
     */
    private val disposables = CompositeDisposable()

    // Read from storage the same way as key_app_host, with the fixed host as the default.
    private val endpointUrl: String
        get() = storageService.getString(KEY_STOMP_URL, DEFAULT_ENDPOINT_URL) ?: DEFAULT_ENDPOINT_URL
    /**
     * Destination of every SEND frame from sendMessage; no per-charger suffix is added.
     */
    private val appDestination = "/app"
    private val hardwareStatusTopic = "/topic/hardwareStatus/"
    private val networkStatusTopic = "/topic/networkStatus/"
    private val meterValuesTopic = "/topic/meterValues/"

    private val TAG = "StompViewModel"

    // LiveData
    private val _hardwareStatus = MutableLiveData<HardwareStatusNotification>()

    private val _networkStatus = MutableLiveData<NetworkStatusNotification>()

    private val _meterValues = MutableLiveData<MeterValuesNotification>()

    /**
     * Set only by lifecycle events and disconnect(), not by connect() itself, so it stays false
     * until the server confirms the connection.
     */
    private var connected = false
    /**
     * Survives disconnect() so that the next OPENED event can resubscribe the same chargers; only
     * unsubscribeCharger removes entries.
     */
    private val subscribedChargers = mutableListOf<String>()

    /**
     * A charger is recorded even while offline, so the OPENED handler can subscribe it later. Ids
     * already in the list are ignored, so no charger is subscribed twice through this path. When
     * connected, all three topics are subscribed here; otherwise they follow on the next OPENED event.
     */
    fun subscribeCharger(chargerId: String) {
        if (!subscribedChargers.contains(chargerId)) {
            subscribedChargers.add(chargerId)
            subscribeHardwareStatus(chargerId)
            subscribeNetworkStatus(chargerId)
            subscribeMeterValues(chargerId)
        }
    }

    @SuppressLint("CheckResult")
    fun connect() {
        // Returns early only when an existing client reports itself connected; a client that is
        // still connecting or has dropped is replaced by a new one.
        if (client?.isConnected() == true) {
            Log.i(TAG, "Already connected.")
            return
        }

        Log.i(TAG, "Connecting to STOMP WebSocket at $endpointUrl...")
        // With no token, the Authorization header is sent as an empty string.
        val token = MainApplication.getInstance().getAccountService().getToken() ?: ""

        val headers: MutableMap<String, String> = mutableMapOf()
        headers["Authorization"] = token

        client = Stomp.over(Stomp.ConnectionProvider.OKHTTP, endpointUrl, headers)
        // The CONNECT frame carries the bare token, for example "Bearer abc" becomes "abc"; a
        // token without that prefix is sent unchanged.
        val stompConnectHeaders = listOf(
            StompHeader("token", token.removePrefix("Bearer "))
        )

        // 设置心跳 (15秒发送一次，15秒接收一次)
        client?.withClientHeartbeat(15000)?.withServerHeartbeat(15000)

        // 订阅生命周期事件
        disposables.add(
            client?.lifecycle()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { event -> handleLifecycleEvent(event) }!!
        )

        // 连接 (指定请求头)
        client?.connect(stompConnectHeaders)
    }

    @SuppressLint("CheckResult")
    fun disconnect() {
        Log.i(TAG, "Disconnecting STOMP...")
        // Cleared after the client call, so the lifecycle subscription no longer sees the
        // resulting CLOSED event; topic subscriptions and pending sends are dropped too, while the
        // recorded charger ids remain.
        client?.disconnect()
        // The CLOSED event is not delivered once the lifecycle subscription is cleared.
        connected = false
        disposables.clear()
    }

    /**
     * Returns the mutable holder itself, so callers can observe it and can also overwrite its
     * value.
     */
    fun getHardwareStatus(): MutableLiveData<HardwareStatusNotification> {
        return _hardwareStatus
    }

    fun getMeterValues(): MutableLiveData<MeterValuesNotification> {
        return _meterValues
    }

    fun getNetworkStatus(): MutableLiveData<NetworkStatusNotification> {
        return _networkStatus
    }

    /**
     * This sets the connected flag (disconnect also clears it). Every send and subscribe call
     * checks that flag.
     */
    private fun handleLifecycleEvent(lifecycleEvent: LifecycleEvent) {
        // ERROR and FAILED_SERVER_HEARTBEAT only log and leave the connected flag unchanged; only
        // CLOSED or disconnect() clears it.
        when (lifecycleEvent.type) {
            LifecycleEvent.Type.OPENED -> {
                Log.i(TAG, "STOMP Connection Opened")
                connected = true
                // Resubscribe to all active charging stations upon connection
                subscribedChargers.forEach { chargerId ->
                    subscribeHardwareStatus(chargerId)
                    subscribeNetworkStatus(chargerId)
                    subscribeMeterValues(chargerId)
                }
            }

            LifecycleEvent.Type.CLOSED -> {
                Log.i(TAG, "STOMP Connection Closed")
                connected = false
            }

            LifecycleEvent.Type.ERROR -> {
                Log.e(TAG, "STOMP Connection Error", lifecycleEvent.exception)
            }

            LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT -> {
                Log.w(TAG, "STOMP Failed Server Heartbeat")
            }

            // Covers a null type from the library, which keeps the exhaustive when from failing on
            // it.
            null -> {
                Log.w(TAG, "STOMP Lifecycle Event is null")
            }
        }
    }

    fun unsubscribeCharger(chargerId: String) {
        // Only stops future resubscription on OPENED; topic subscriptions already made for this id
        // stay active until the disposables are cleared.
        subscribedChargers.remove(chargerId)
    }

    @SuppressLint("CheckResult")
    fun sendMessage(messageBody: String) {
        if (!connected) {
            Log.e(TAG, "Cannot send message, not connected.")
            return
        }

        Log.i(TAG, "Sending message to $appDestination: $messageBody")
        val headers = listOf(
            StompHeader("destination", appDestination),
            StompHeader("content-type", "application/json")
        )

        // Sent as a raw SEND frame with a JSON content type; the body is passed through as given
        // and is not validated.
        val message = StompMessage("SEND", headers, messageBody)

        // The completion is observed on the main thread only to log success or failure; the
        // subscription is kept in disposables, so disconnect() or onCleared() cancels a send that
        // is still pending.
        client?.send(message)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    Log.i(TAG, "STOMP message sent successfully to $appDestination")
                }, { error ->
                    Log.e(TAG, "Error sending STOMP message to $appDestination", error)
                })
            ?.let { disposables.add(it) }
    }

    @SuppressLint("CheckResult")
    fun subscribeHardwareStatus(chargerId: String) {
        if (!connected) {
            Log.e(TAG, "Cannot subscribe, not connected.")
            return
        }

        // Topic is the prefix plus the id, for example "/topic/hardwareStatus/" + "C1" gives
        // "/topic/hardwareStatus/C1".
        val subscribeTopic = hardwareStatusTopic + chargerId
        Log.i(TAG, "Subscribing to $subscribeTopic...")

        // Delivery is moved to the main thread because the handler sets LiveData.value, which must
        // run there.
        disposables.add(
            client?.topic(subscribeTopic)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { message -> handleHardwareStatusMessage(subscribeTopic, message) },
                    { error -> onHardwareSubscriptionError(subscribeTopic, error) })!!
        )
    }

    @SuppressLint("CheckResult")
    fun subscribeMeterValues(chargerId: String) {
        if (!connected) {
            Log.e(TAG, "Cannot subscribe, not connected.")
            return
        }

        // For id "C1" this gives "/topic/meterValues/C1"; an OPENED event after this call
        // subscribes the same topic again.
        val subscribeTopic = meterValuesTopic + chargerId
        Log.i(TAG, "Subscribing to $subscribeTopic...")

        disposables.add(
            client?.topic(subscribeTopic)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { message -> handleMeterValuesMessage(subscribeTopic, message) },
                    { error -> onMeterValuesSubscriptionError(subscribeTopic, error) })!!
        )
    }

    @SuppressLint("CheckResult")
    fun subscribeNetworkStatus(chargerId: String) {
        if (!connected) {
            Log.e(TAG, "Cannot subscribe, not connected.")
            return
        }

        // For id "C1" this gives "/topic/networkStatus/C1".
        val subscribeTopic = networkStatusTopic + chargerId
        Log.i(TAG, "Subscribing to $subscribeTopic...")

        disposables.add(
            client?.topic(subscribeTopic)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { message -> handleNetworkStatusMessage(subscribeTopic, message) },
                    { error -> onNetworkStatusSubscriptionError(subscribeTopic, error) })!!
        )
    }

    /**
     * Handles incoming hardware status messages and updates the LiveData.
     */
    private fun handleHardwareStatusMessage(subscribeTopic: String, topicMessage: StompMessage) {
        Log.i(TAG, "Received message from ${topicMessage.stompCommand} on $subscribeTopic")
        Log.i(TAG, "Hardware Status Payload: ${topicMessage.payload}")
        // Only a non-null parse result is published; otherwise the previous value stays in the
        // LiveData.
        JsonUtils.fromJson(
            topicMessage.payload,
            HardwareStatusNotification::class.java,
        )?.let {
            Log.i(TAG, "Parsed Hardware Status: $it")
            _hardwareStatus.value = it
        }
    }

    /**
     * Handles incoming network status messages and updates the LiveData.
     */
    private fun handleNetworkStatusMessage(subscribeTopic: String, topicMessage: StompMessage) {
        Log.i(TAG, "Received message from ${topicMessage.stompCommand} on $subscribeTopic")
        Log.i(TAG, "Network Status Payload: ${topicMessage.payload}")
        // Same rule as hardware status: a null parse result leaves the last network status in
        // place.
        JsonUtils.fromJson(
            topicMessage.payload,
            NetworkStatusNotification::class.java,
        )?.let {
            Log.i(TAG, "Parsed Network Status: $it")
            _networkStatus.value = it
        }
    }

    /**
     * Handles incoming meter values messages and updates the LiveData.
     */
    private fun handleMeterValuesMessage(subscribeTopic: String, topicMessage: StompMessage) {
        Log.i(TAG, "Received message from ${topicMessage.stompCommand} on $subscribeTopic")
        Log.i(TAG, "Meter values Payload: ${topicMessage.payload}")
        // Each parsed message replaces the previous value, so observers see only the latest meter
        // reading, not a history.
        JsonUtils.fromJson(
            topicMessage.payload,
            MeterValuesNotification::class.java
        )?.let {
            Log.i(TAG, "Parsed Meter Values: $it")
            _meterValues.value = it
        }
    }

    /**
     * Handles errors during hardware subscription.
     */
    private fun onHardwareSubscriptionError(subscribeTopic: String, error: Throwable) {
        // Only logs; once the topic stream errors, that subscription ends and is not renewed here.
        Log.e(TAG, "Error on $subscribeTopic subscription", error)
    }

    /**
     * Handles errors during network status subscription.
     */
    private fun onNetworkStatusSubscriptionError(subscribeTopic: String, error: Throwable) {
        Log.e(TAG, "Error on $subscribeTopic subscription", error)
    }

    /**
     * Handles errors during meter values subscription.
     */
    private fun onMeterValuesSubscriptionError(subscribeTopic: String, error: Throwable) {
        Log.e(TAG, "Error on $subscribeTopic subscription", error)
    }

    /**
     * disconnect() clears the subscriptions first; dispose() then makes the composite dispose of
     * anything added later, such as a subscription from a late call.
     */
    override fun onCleared() {
        super.onCleared()
        disconnect()
        disposables.dispose()
        Log.i(TAG, "ViewModel Cleared, STOMP resources released.")
    }

    companion object {
        /**
         * Public so other code can store an endpoint under this key; endpointUrl reads it on every
         * access, so a new value takes effect at the next connect().
         */
        const val KEY_STOMP_URL: String = "key_stomp_url"
        private const val DEFAULT_ENDPOINT_URL = "wss://stomp-server.example/ws"
    }
}
