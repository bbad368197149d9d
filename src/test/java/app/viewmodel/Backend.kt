package app.viewmodel

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import app.ble.UnlockHelper
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import app.charge.viewmodel.StompViewModel
import app.network.OkHttpService
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.stub.BackendStub

/** One BackendStub for the test run; each test points the app at it and signs in a user of its own. */
object Backend {
    /**
     * Lazy, so the stub starts once per JVM on first use and every test class shares it.
     */
    val stub: BackendStub by lazy { BackendStub().start() }
    /**
     * Numbers users and chargers across all tests, since they share one stub.
     */
    private var count = 0

    /** Bluetooth on, its permissions and [more] granted, and the values shared with the charger stand-in loaded. */
    fun bluetooth(vararg more: String) {
        shadowOf(MainApplication.instance).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION, *more)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        mapOf("GLOBAL_CONFIG" to "g", "CLIENT_METADATA" to "m", "firstValue" to "f", "secondValue" to "T2", "thirdValue" to "")
            .forEach { (k, v) -> System.setProperty("shared.$k", v) }
        UnlockHelper.unlock()
    }

    /** Points key_app_host and key_stomp_url at the stand-in. */
    fun connect() {
        // FileProvider keeps the roots it found first; each Robolectric test has a files folder of its own.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        val app = MainApplication.instance
        app.httpService.setBaseUrl(stub.baseUrl)
        app.storageService.putString(StompViewModel.KEY_STOMP_URL, stub.stompUrl)
    }

    /** Points key_app_host at a closed port, so that the app's requests fail; connect() points it back. */
    fun offline() = MainApplication.instance.httpService.setBaseUrl("http://127.0.0.1:1/app-api/")

    /** A new user signed in (token stored), owning a new charger: returns (email, chargerId). */
    fun signIn(connectors: Int = 1): Pair<String, String> {
        connect()
        val n = ++count
        val email = "user$n@test.example"
        stub.addUser(email, "secret$n")
        stub.addCharger("CP$n", "1234", connectors)
        MainApplication.instance.accountService.saveToken(stub.issueToken(email))
        return email to "CP$n"
    }

    /** Runs [action], then lets the main looper run until [live] holds a new value (at most 30 s). */
    fun <T> result(live: LiveData<T>, action: () -> Unit): T {
        // Taken before action runs, so a value posted during action counts as new.
        val before = live.value
        action()
        // A new value must be a different object; the same instance posted again is not seen.
        until { live.value != null && live.value !== before }
        // After 30 s the current value is returned even if it is unchanged; only null throws.
        return live.value ?: throw AssertionError("no result")
    }

    /** Lets the app's HTTP calls in flight end and their replies run, so that none reaches the next test. */
    fun settle() {
        // Any other HTTP service is left alone.
        val http = MainApplication.instance.httpService as? OkHttpService ?: return
        val client = OkHttpService::class.java.getDeclaredField("client").apply { isAccessible = true }.get(http) as OkHttpClient
        // Replies run on the main looper can start more calls, so the loop repeats until none is
        // running after an idle pass.
        do {
            until { client.dispatcher.runningCallsCount() == 0 }
            shadowOf(Looper.getMainLooper()).idle()
        } while (client.dispatcher.runningCallsCount() > 0)
    }

    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // Never throws at the deadline; callers check the outcome themselves.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives background threads time between looper passes.
            Thread.sleep(5)
        }
    }
}
