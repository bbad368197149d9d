package service

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.DialogInterface
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.ble.BleClient
import app.ble.ConnectCallback
import app.ble.FirmwareException
import app.ble.FirmwareUpdater
import app.permission.LocationSettingsFragment
import org.robolectric.shadows.ShadowDialog
import top.melvibex.charge.ui.belraria.activity.BelraRiaActivity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Base64
import app.ble.BleScanner
import app.charge.viewmodel.AddChargeViewModel
import app.util.SecureStorage
import app.viewmodel.Backend
import app.viewmodel.Backend.result
import charger.ChargerStandIn
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.service.charge.ChargePointUnlockService
import top.melvibex.charge.service.charge.UnlockAlarmReceiver
import top.melvibex.charge.service.charge.UnlockChargePoint
import top.melvibex.charge.ui.charge.activity.ChargeActivity

/** J42-J45: background Bluetooth unlock, firmware upload, permission prompts, against the charger stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BluetoothJobsTest {
    private val app = MainApplication.instance
    private val storage get() = app.storageService
    private val key = "0123456789abcdef".toByteArray()

    @Before
    fun bluetooth() {
        Backend.bluetooth(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun dashboardStartsTheUnlockServiceWhichUnlocksRetriesAndStops() {
        val (_, id) = Backend.signIn()
        val add = AddChargeViewModel()
        assertTrue(result(add.addResult) { add.addCharger(id, "1234", "Garage") }.first)
        storage.putBoolean("bluetooth_unlock_enabled_$id", true)
        storage.putBoolean("bluetooth_bound_$id", true)
        storage.putInt("nonce_$id", 4)
        SecureStorage.put("charger_key_$id", Base64.encodeToString(key, Base64.NO_WRAP))
        val charger = ChargerStandIn(id, "AA:BB:CC:DD:EE:42").apply { unlockKey = key; counter = 4 }

        Robolectric.buildActivity(ChargeActivity::class.java).setup()
        Backend.until { shadowOf(app).peekNextStartedService() != null }
        val start = shadowOf(app).nextStartedService
        assertEquals(ChargePointUnlockService.ACTION_START_UNLOCK, start.action)
        val points = start.getParcelableArrayListExtra<UnlockChargePoint>(ChargePointUnlockService.EXTRA_UNLOCK_CHARGE_POINTS)!!
        assertEquals(listOf(id to 5), points.map { it.deviceName to it.nonce })

        // A second device out of range; the charger in range is unlocked with the next count.
        val away = UnlockChargePoint("CPAWAY", Base64.encodeToString(key, Base64.NO_WRAP), 1)
        start.putParcelableArrayListExtra(ChargePointUnlockService.EXTRA_UNLOCK_CHARGE_POINTS, ArrayList(points + away))
        BleScanner.getInstance(app).shutdown() // no scan left over from another test in this JVM
        charger.advertise(-60)
        val controller = Robolectric.buildService(ChargePointUnlockService::class.java, start).create().startCommand(0, 1)
        val service = controller.get()
        idleFor(600)
        Backend.until { storage.getInt("nonce_$id", 0) == 5 }
        assertEquals(5, charger.counter)
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(ChargePointUnlockService.NOTIFICATION_ID)
        assertEquals(app.getString(R.string.unlock_success_title, id), shadowOf(notice).contentTitle)

        // Stopping one device keeps the service for the other.
        service.onStartCommand(Intent(ChargePointUnlockService.ACTION_STOP_SINGLE_UNLOCK)
            .putExtra(ChargePointUnlockService.EXTRA_DEVICE_NAME, "CPAWAY"), 0, 2)
        assertEquals(setOf(id), service.unlockTasks.keys)
        assertFalse(shadowOf(service).isStoppedBySelf)

        // The alarm set after the unlock wakes the service for this device's task.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        val wake = shadowOf(alarm.operation).savedIntent
        UnlockAlarmReceiver().onReceive(app, wake)
        val restart = shadowOf(app).nextStartedService
        assertEquals(ChargePointUnlockService.ACTION_ALARM_WAKEUP to id,
            restart.action to restart.getStringExtra(ChargePointUnlockService.EXTRA_DEVICE_NAME))

        // The next answer says the phone is no longer bound: the flag is cleared and the service ends.
        charger.unlockFlag = "6"
        idleFor(10_000)
        Backend.until { shadowOf(service).isStoppedBySelf }
        assertFalse(storage.getBoolean("bluetooth_bound_$id", true))
        assertTrue(service.unlockTasks.isEmpty())
    }

    @Test
    fun stoppingAllEndsTheServiceAndItsTasks() {
        val points = arrayListOf(UnlockChargePoint("CPOFF1", null, 1), UnlockChargePoint("CPOFF2", null, 1))
        val start = Intent(app, ChargePointUnlockService::class.java).setAction(ChargePointUnlockService.ACTION_START_UNLOCK)
            .putParcelableArrayListExtra(ChargePointUnlockService.EXTRA_UNLOCK_CHARGE_POINTS, points)
        val controller = Robolectric.buildService(ChargePointUnlockService::class.java, start).create().startCommand(0, 1)
        idleFor(600)
        val service = controller.get()
        assertEquals(setOf("CPOFF1", "CPOFF2"), service.unlockTasks.keys)
        service.onStartCommand(Intent(ChargePointUnlockService.ACTION_STOP_UNLOCK), 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        assertTrue(service.unlockTasks.isEmpty())
    }

    @Test
    fun firmwareUploadGivesUpOnARefusedChunk() {
        val charger = ChargerStandIn("CP43", "AA:BB:CC:DD:EE:43")
        val client = BleClient(app)
        val outcome = mutableListOf<Any>()
        val done = object : ConnectCallback {
            override fun onSuccess() { outcome += "ok" }
            override fun onError(throwable: Throwable) { outcome += throwable }
        }
        client.connect(charger.device, done)
        Backend.until { outcome.isNotEmpty() }
        assertEquals("ok", outcome.removeAt(0))
        charger.refuseChunks = true
        val updater = FirmwareUpdater(client, done)
        updater.start(ByteArray(450)) {}
        Backend.until { outcome.isNotEmpty() }
        assertTrue(outcome.single() is FirmwareException)
        assertEquals(6, updater.stage)
        // The first chunk is sent once and resent five times, then the update fails.
        assertEquals(6, charger.received.count { it == 121 })
    }

    @Test
    fun locationPromptOpensTheSettingsAndStaysUntilLocationIsOn() {
        val host = Robolectric.buildActivity(BelraRiaActivity::class.java).setup().get()
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setLocationEnabled(false)
        val answers = mutableListOf<Boolean>()
        LocationSettingsFragment.show(host.supportFragmentManager) { answers += it }
        Backend.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        fun openSettingsAndReturn() {
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val settings = shadowOf(host).nextStartedActivityForResult
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
            shadowOf(host).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        }

        // Back from the settings with location still off: the prompt stays.
        openSettingsAndReturn()
        Backend.until { answers.isNotEmpty() }
        assertTrue(prompt.isShowing)
        location.setLocationEnabled(true)
        openSettingsAndReturn()
        Backend.until { answers.size == 2 }
        assertEquals(listOf(false, true), answers)
        assertFalse(prompt.isShowing)
    }
}
