/*
 * Robolectric tests that drive a BleClient against a ChargerStandIn charger object: connecting,
 * binding, unlocking with a counter, parameter reads and writes under each encryption type, error
 * frames, timeouts and firmware upload. Every callback appends to one shared results list, which
 * the tests read by index and remove from, and charger.received records, in order, the command
 * codes the charger got. idle runs the main looper so queued requests and replies finish before
 * each assertion.
 */
package app.ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import charger.ChargerStandIn
import device.protocol.UnlockKeyResponse
import device.protocol.CpClient
import device.protocol.DisconnectedException
import device.protocol.InfoRequest
import device.protocol.IncomingMessage
import device.protocol.InfoResponse
import device.protocol.ParamWriteResponse
import device.protocol.ErrorFrameException
import device.protocol.UnlockKeyRequest
import device.protocol.ResetResponse
import device.protocol.BindResponse
import device.protocol.StringPairPacket
import device.protocol.BindRequest
import device.protocol.TypedHandler
import device.protocol.UnsupportedVendorException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.TimeoutException

/** J44 connect and the BLE jobs of J29, J41, J42, J43, against the charger stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleProtocolTest {
    private val key = "0123456789abcdef".toByteArray()
    /**
     * Synchronized because the timeout test polls it from the test thread while a callback may add
     * to it from another thread.
     */
    private val results: MutableList<Any> = java.util.Collections.synchronizedList(mutableListOf())
    private lateinit var app: Application
    private lateinit var charger: ChargerStandIn
    private lateinit var client: BleClient

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Each value goes into a system property named shared. plus the key; thirdValue starts
        // empty, and the first test later sets it to a serial list.
        mapOf("GLOBAL_CONFIG" to "test-global", "CLIENT_METADATA" to "test-meta", "firstValue" to "test-first",
            "secondValue" to "T2", "thirdValue" to "").forEach { (k, v) -> System.setProperty("shared.$k", v) }
        // Runs after the properties are set; the vendor test calls it again after changing
        // thirdValue.
        UnlockHelper.unlock()
        charger = ChargerStandIn("CP0001", "AA:BB:CC:DD:EE:01")
        client = BleClient(app)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val result = object : ConnectCallback {
        override fun onSuccess() { results.add("ok") }
        override fun onError(throwable: Throwable) { results.add(throwable) }
    }

    private val record = object : CpClient.Callback {
        override fun onResponse(response: IncomingMessage) { results.add(response) }
        override fun onError(e: Throwable) { results.add(e) }
    }

    private fun <T : IncomingMessage> typed(type: Class<T>) = object : TypedHandler<T>(type) {
        override fun handleTyped(msg: T) { results.add(msg) }
        override fun onError(e: Throwable) { results.add(e) }
    }

    /**
     * Removes the connect's ok so that each test reads its own results from index 0.
     */
    private fun connect() {
        client.connect(charger.device, result)
        idle()
        assertEquals("ok", results.removeAt(0))
    }

    @Test
    fun connectAuthenticatesAndChecksVendor() {
        connect()
        assertTrue(client.isConnected)
        assertEquals("CP0001", client.sessionName)
        assertEquals("SN0001", client.status.serial)
        // A connect sends command 33, then 37.
        assertEquals(listOf(33, 37), charger.received)

        // A serial outside the vendor list is refused and the link dropped.
        System.setProperty("shared.thirdValue", "SN0002,SN0003")
        // Repeated so the new serial list is used; the old link is dropped before connecting
        // again.
        UnlockHelper.unlock()
        client.disconnect()
        idle()
        client.connect(charger.device, result)
        idle()
        // SN0001 is not in the list, so the connect fails with UnsupportedVendorException.
        assertTrue(results[0] is UnsupportedVendorException)
        assertFalse(client.isConnected)
    }

    @Test
    fun bindsWithPinAndKeyThenLeavesPairing() {
        connect()
        // All three requests are queued at once and answered in order; the first bind gets
        // isEnabled false and the second gets true.
        client.enqueue(BindRequest("00000000", "a1b2c3d4"), record)
        client.enqueue(BindRequest("12345678", "a1b2c3d4"), record)
        client.enqueue(UnlockKeyRequest().apply { setData(key) }, record)
        idle()
        assertFalse((results[0] as BindResponse).isEnabled)
        assertTrue((results[1] as BindResponse).isEnabled)
        assertTrue((results[2] as UnlockKeyResponse).isEnabled)
        assertArrayEquals(key, charger.unlockKey)

        // A request queued behind the reset is failed when the session ends.
        client.resetDevice(record)
        client.enqueue(InfoRequest(), record)
        idle()
        // The first three results are dropped; the reset reply and the disconnect error are
        // compared as a set of classes, not by order.
        assertEquals(setOf(ResetResponse::class.java, DisconnectedException::class.java), results.drop(3).map { it.javaClass }.toSet())
        assertFalse(client.isConnected)
    }

    @Test
    fun unlocksWithCounterAndResyncs() {
        // The charger holds count 5 while the scanner is given 3 for CP0001, so the first unlock
        // attempt is stale.
        charger.unlockKey = key
        charger.counter = 5
        charger.advertise(-60)
        client.setBleKey(key)
        val scanner = DeviceScanner(app, client)
        scanner.setNonce("CP0001", 3)
        val calls = mutableListOf<String>()
        // Records every ScanListener call as its method name plus its last argument, for example
        // onUnlocked 6.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceScanner.ScanListener::class.java)) { _, m, args ->
            calls.add(m.name + (args?.let { " " + it.last() } ?: "")); null
        } as DeviceScanner.ScanListener
        assertTrue(scanner.startScan("CP0001", listener))
        idle()
        // Count 3 is stale: the charger answers "5" with its count, the client resends 6.
        assertEquals(listOf(33, 37, 138, 138), charger.received)
        assertTrue("onUnlocked 6" in calls)
        assertEquals(6, charger.counter)

        // The next unlock goes over the same link; a refusal reaches the listener with its flag.
        charger.unlockFlag = "2"
        // Passes 7 as the next count over the already connected link; the charger's flag 2 comes
        // back through onUnlockFailed.
        scanner.connectDevice(charger.device, 7)
        idle()
        assertEquals("onUnlockFailed 2", calls.last())
    }

    @Test
    fun readsAndWritesParametersUnderEachEncryption() {
        // Each pass connects anew, so the client reports the charger's current type, and it
        // disconnects at the end so the next pass can connect.
        for (type in listOf("0", "1", "2")) {
            charger.encryptionType = type
            connect()
            assertEquals(type, client.encryptionType)
            client.writeParameter("LcdPin", "432$type", typed(ParamWriteResponse::class.java))
            client.readParameter("LcdPin", typed(StringPairPacket::class.java))
            idle()
            assertTrue((results.removeAt(0) as ParamWriteResponse).isSuccess)
            val pair = results.removeAt(0) as StringPairPacket
            assertEquals("LcdPin" to "432$type", pair.first to pair.second)
            client.disconnect()
            idle()
        }
    }

    @Test
    fun repliesParseADigitZeroCountAPairWithoutSeparatorAndALateErrorFrame() {
        // 66 bytes with the digit character '0' at index 64 parse to count 0, so the count is read
        // as a digit character rather than as a raw byte.
        val info = ByteArray(66).apply { this[64] = '0'.code.toByte() }
        assertEquals(0, InfoResponse(1).apply { parse(info) }.count)
        // Without a separator, the whole body becomes the first value and the second value is
        // empty.
        val pair = StringPairPacket(1).apply { parse("LcdPin".toByteArray()) }
        assertEquals("LcdPin" to "", pair.first to pair.second)
        // An error frame with no request waiting is still a protocol error.
        val late = byteArrayOf(0xE1.toByte(), 0xE1.toByte(), 0x02)
        // Called directly with no request pending; runCatching captures the thrown exception for
        // the check.
        assertTrue(runCatching { client.parseResponse(late) }.exceptionOrNull() is ErrorFrameException)
    }

    @Test
    fun errorFramesReachTheCallback() {
        connect()
        // An unknown name is answered with an error frame marked fatal, which reaches the typed
        // handler's onError.
        client.readParameter("NoSuchParameter", typed(StringPairPacket::class.java))
        idle()
        assertTrue((results.removeAt(0) as ErrorFrameException).isFatal)

        // A reply of another type than the handler expects is an error too.
        client.enqueue(InfoRequest(), typed(StringPairPacket::class.java))
        idle()
        assertTrue(results.removeAt(0) is ClassCastException)

        // A non-fatal error frame on the vendor check fails the connect.
        client.disconnect()
        idle()
        // Makes the charger answer its next request, here during the connect, with an error frame.
        charger.failNext = 0x01
        client.connect(charger.device, result)
        idle()
        assertFalse((results.removeAt(0) as ErrorFrameException).isFatal)
    }

    @Test
    fun timeoutFailsTheRequestAndSendsTheNext() {
        connect()
        client.setResponseTimeout(200)
        // With the charger silent, the first request gets no reply, and the second waits in the
        // queue until the timeout frees it.
        charger.silent = true
        client.enqueue(InfoRequest(), record)
        client.enqueue(InfoRequest(), record)
        idle()
        charger.silent = false
        while (results.isEmpty()) Thread.sleep(10)
        synchronized(client) { idle() } // onTimeout has sent the next request
        // The timeout comes first, then the InfoResponse for the second request.
        assertTrue(results[0] is TimeoutException)
        assertTrue(results[1] is InfoResponse)
    }

    @Test
    fun uploadsFirmwareInChunks() {
        connect()
        // The 450 bytes go out as three 121 frames between one 120 and one 122, after the 33 and
        // 37 of the connect.
        val firmware = ByteArray(450) { (it * 7).toByte() }
        val progress = mutableListOf<Float>()
        val updater = FirmwareUpdater(client, result)
        updater.start(firmware) { progress.add(it) }
        idle()
        // The updater reports success through the same result callback, so ok is results[0].
        assertEquals("ok", results[0])
        assertEquals(5, updater.stage)
        assertArrayEquals(firmware, charger.firmware)
        assertTrue(charger.firmwareVerified)
        assertEquals(listOf(33, 37, 120, 121, 121, 121, 122), charger.received)
        assertEquals(1f, progress.last())
    }
}
