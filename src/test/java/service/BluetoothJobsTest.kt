/*
 * Runs Bluetooth unlocking, firmware upload and the location prompt under Robolectric, with
 * ChargerStandIn objects answering over Bluetooth. Unlock tests start ChargePointUnlockService
 * with an ACTION_START_UNLOCK intent that carries UnlockChargePoint entries. They then advance the
 * main looper's clock with idleFor, so scans, timeouts and retry delays pass at once. Results are
 * read from stored nonces, the service's single notification, scheduled alarms and the service's
 * unlockTasks and pausedTasks maps. Alarms never fire on their own: wake fires one and hands the
 * intent its receiver started back to the service, just as a real wake-up would.
 */
package service

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.bluetooth.BluetoothAdapter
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
import top.melvibex.charge.service.charge.UnlockChargePoint
import top.melvibex.charge.ui.charge.activity.ChargeActivity

/** J42-J45: background Bluetooth unlock, firmware upload, permission prompts, against the charger stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BluetoothJobsTest {
    /**
     * All tests share the application created by Robolectric from the configured MainApplication.
     */
    private val app = MainApplication.instance
    /**
     * A getter, so each use reads storageService from the application again.
     */
    private val storage get() = app.storageService
    /**
     * The same 16 bytes go Base64-encoded into SecureStorage or UnlockChargePoint and raw into the
     * charger's unlockKey, so phone and charger hold one key.
     */
    private val key = "0123456789abcdef".toByteArray()

    @Before
    fun bluetooth() {
        // Runs before every test, passing the notification permission because the tests read the
        // service's notification.
        Backend.bluetooth(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Advances the main looper's clock by ms and runs every task due in that time, so a 30 s scan
     * timeout costs no real time.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun dashboardStartsTheUnlockServiceWhichUnlocksRetriesAndStops() {
        val (_, id) = Backend.signIn()
        val add = AddChargeViewModel()
        assertTrue(result(add.addResult) { add.addCharger(id, "1234", "Garage") }.first)
        // The unlock and bound flags, the stored nonce 4 and the key let the dashboard start the
        // unlock service for this charger; the charger's counter starts at the same 4.
        storage.putBoolean("bluetooth_unlock_enabled_$id", true)
        storage.putBoolean("bluetooth_bound_$id", true)
        storage.putInt("nonce_$id", 4)
        SecureStorage.put("charger_key_$id", Base64.encodeToString(key, Base64.NO_WRAP))
        val charger = ChargerStandIn(id, "AA:BB:CC:DD:EE:42").apply { unlockKey = key; counter = 4 }

        Robolectric.buildActivity(ChargeActivity::class.java).setup()
        // The dashboard starts the service asynchronously, so the test waits for it to show up.
        Backend.until { shadowOf(app).peekNextStartedService() != null }
        val start = shadowOf(app).nextStartedService
        assertEquals(ChargePointUnlockService.ACTION_START_UNLOCK, start.action)
        val points = start.getParcelableArrayListExtra<UnlockChargePoint>(ChargePointUnlockService.EXTRA_UNLOCK_CHARGE_POINTS)!!
        // The service is given the next nonce, 5, one above the stored 4.
        assertEquals(listOf(id to 5), points.map { it.deviceName to it.nonce })

        // A second device out of range; the charger in range is unlocked with the next count.
        val away = UnlockChargePoint("CPAWAY", Base64.encodeToString(key, Base64.NO_WRAP), 1)
        // The captured start intent is reused with an extra device that never advertises, so the
        // service holds two tasks.
        start.putParcelableArrayListExtra(ChargePointUnlockService.EXTRA_UNLOCK_CHARGE_POINTS, ArrayList(points + away))
        BleScanner.getInstance(app).shutdown() // no scan left over from another test in this JVM
        // The charger starts advertising, so the first scan finds it.
        charger.advertise(-60)
        val controller = Robolectric.buildService(ChargePointUnlockService::class.java, start).create().startCommand(0, 1)
        val service = controller.get()
        idleFor(600)
        // A successful unlock advances both sides to 5: the stored nonce and the charger's
        // counter.
        Backend.until { storage.getInt("nonce_$id", 0) == 5 }
        assertEquals(5, charger.counter)
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(ChargePointUnlockService.NOTIFICATION_ID)
        // The shared notification's title names the unlocked charger.
        assertEquals(app.getString(R.string.unlock_success_title, id), shadowOf(notice).contentTitle)

        // Stopping one device keeps the service for the other.
        service.onStartCommand(Intent(ChargePointUnlockService.ACTION_STOP_SINGLE_UNLOCK)
            .putExtra(ChargePointUnlockService.EXTRA_DEVICE_NAME, "CPAWAY"), 0, 2)
        // Stopping CPAWAY removes only its task; the service keeps running for the other.
        assertEquals(setOf(id), service.unlockTasks.keys)
        assertFalse(shadowOf(service).isStoppedBySelf)

        // The unlock also set an alarm for a new scan in 90 s (alarms wake the service in unlockRetries...).
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // The alarm's delay is checked against 90 s with a 3 s tolerance, since the clock has
        // moved on since it was set.
        assertEquals(90_000.0, (alarm.triggerAtMs - System.currentTimeMillis()).toDouble(), 3_000.0)

        // The next answer says the phone is no longer bound: the flag is cleared and the service ends.
        charger.unlockFlag = "6"
        // The looper runs 10 s so the next unlock attempt happens and gets the new answer.
        idleFor(10_000)
        Backend.until { shadowOf(service).isStoppedBySelf }
        assertFalse(storage.getBoolean("bluetooth_bound_$id", true))
        assertTrue(service.unlockTasks.isEmpty())
    }

    /** The service started for [points], with no scan left over from another test in this JVM. */
    private fun startUnlock(vararg points: UnlockChargePoint): ChargePointUnlockService {
        // BleScanner is one instance per application, so a scan left by an earlier test is shut
        // down first.
        BleScanner.getInstance(app).shutdown()
        val start = Intent(app, ChargePointUnlockService::class.java).setAction(ChargePointUnlockService.ACTION_START_UNLOCK)
            .putParcelableArrayListExtra(ChargePointUnlockService.EXTRA_UNLOCK_CHARGE_POINTS, arrayListOf(*points))
        // create and then startCommand with startId 1, returning the running service.
        return Robolectric.buildService(ChargePointUnlockService::class.java, start).create().startCommand(0, 1).get()
    }

    /**
     * Every notice reuses NOTIFICATION_ID, so this reads whichever notice the service posted last.
     */
    private fun notice() = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java))
        .getNotification(ChargePointUnlockService.NOTIFICATION_ID))

    /** Fires the next alarm (to the manifest's receiver) and hands the service what the receiver starts; returns the alarm's delay. */
    private fun wake(service: ChargePointUnlockService): Long {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The delay is measured before firing, against the current clock.
        val delay = alarm.triggerAtMs - System.currentTimeMillis()
        alarms.fireAlarm(alarm)
        idleFor(0)
        // startId 3 stands apart from the 1 and 2 used for start and stop commands.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 3)
        return delay
    }

    @Test
    fun unlockRetriesByTheAnswerAndAfterAScanTimeout() {
        // The charger does not advertise yet, so the first scan has nothing to find.
        val charger = ChargerStandIn("CP44", "AA:BB:CC:DD:EE:44").apply { unlockKey = key; counter = 4 }
        val service = startUnlock(UnlockChargePoint("CP44", Base64.encodeToString(key, Base64.NO_WRAP), 5))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // 600 ms lets the first scan begin.
        idleFor(600)
        // A status report stops the scan; a new one starts 5 s later, with no alarm.
        service.unlockTasks.getValue("CP44").reportStatus("scan failed")
        idleFor(0)
        assertEquals(app.getString(R.string.unlock_status_error), notice().contentText)
        // 5.6 s covers the 5 s retry delay with some margin, after which a new scan shows its
        // title.
        idleFor(5_600)
        assertEquals(app.getString(R.string.unlock_scanning_title), notice().contentTitle)
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // The charger does not advertise: the scan times out after 30 s and an alarm retries 15 s later.
        idleFor(30_000)
        assertEquals(app.getString(R.string.unlock_scan_timeout_message), notice().contentText)
        // The charger advertises before the alarm fires, and failNext makes its next answer an
        // error frame.
        charger.advertise(-60)
        charger.failNext = 1
        assertEquals(15_000.0, wake(service).toDouble(), 3_000.0)

        // An error frame carries no code (-1): retried after 5 s; code 3 is retried by a 30 s alarm.
        idleFor(600)
        assertEquals(app.getString(R.string.unlock_error_generic), notice().contentText)
        assertTrue(alarms.scheduledAlarms.isEmpty())
        charger.unlockFlag = "3"
        // After the 5 s retry the charger answers with flag "3", which shows as error code 3 and
        // is retried by alarm.
        idleFor(5_600)
        assertEquals(app.getString(R.string.unlock_error_code_3), notice().contentText)
        assertEquals(30_000.0, wake(service).toDouble(), 3_000.0)
        idleFor(600)
        // Only the final attempt succeeds, taking nonce and counter from 4 to 5.
        assertEquals(5, storage.getInt("nonce_CP44", 0))
        assertEquals(5, charger.counter)
    }

    @Test
    fun bluetoothTurnedOnResumesThePausedTask() {
        ChargerStandIn("CP45", "AA:BB:CC:DD:EE:45").apply { unlockKey = key; counter = 4; advertise(-60) }
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        // With the adapter off before start, the task is held in pausedTasks instead of
        // unlockTasks.
        adapter.setEnabled(false)
        val service = startUnlock(UnlockChargePoint("CP45", Base64.encodeToString(key, Base64.NO_WRAP), 5))
        idleFor(600)
        assertEquals(setOf("CP45") to emptySet<String>(), service.pausedTasks.keys to service.unlockTasks.keys)
        // Broadcasts the adapter state change the way the system does, with the new state in
        // EXTRA_STATE.
        fun turn(state: Int) = app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
        turn(BluetoothAdapter.STATE_OFF)
        idleFor(0)
        assertEquals(app.getString(R.string.bluetooth_off_title), notice().contentTitle)
        // The adapter is enabled before the STATE_ON broadcast, so the resumed task can scan.
        adapter.setEnabled(true)
        turn(BluetoothAdapter.STATE_ON)
        idleFor(600)
        assertEquals(5, storage.getInt("nonce_CP45", 0))
        // The task moved back from pausedTasks to unlockTasks and unlocked with nonce 5.
        assertEquals(setOf("CP45") to emptySet<String>(), service.unlockTasks.keys to service.pausedTasks.keys)
    }

    @Test
    fun stoppingThePausedTaskOrAStaleAlarmLeavesTheServiceIdle() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val service = startUnlock(UnlockChargePoint("CP46", null, 1))
        idleFor(600)
        assertEquals(setOf("CP46"), service.pausedTasks.keys)
        service.onStartCommand(Intent(ChargePointUnlockService.ACTION_STOP_SINGLE_UNLOCK)
            .putExtra(ChargePointUnlockService.EXTRA_DEVICE_NAME, "CP46"), 0, 2)
        assertTrue(service.pausedTasks.isEmpty())
        // Removing the only paused task leaves nothing, so the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf)

        // An alarm for a device the service no longer holds (a new process) starts nothing, and the service ends.
        val woken = Robolectric.buildService(ChargePointUnlockService::class.java).create().get()
        woken.onStartCommand(Intent(ChargePointUnlockService.ACTION_ALARM_WAKEUP)
            .putExtra(ChargePointUnlockService.EXTRA_DEVICE_NAME, "CP46"), 0, 1)
        assertTrue(shadowOf(woken).isStoppedBySelf)
    }

    @Test
    fun stoppingAllEndsTheServiceAndItsTasks() {
        val points = arrayListOf(UnlockChargePoint("CPOFF1", null, 1), UnlockChargePoint("CPOFF2", null, 1))
        val start = Intent(app, ChargePointUnlockService::class.java).setAction(ChargePointUnlockService.ACTION_START_UNLOCK)
            .putParcelableArrayListExtra(ChargePointUnlockService.EXTRA_UNLOCK_CHARGE_POINTS, points)
        val controller = Robolectric.buildService(ChargePointUnlockService::class.java, start).create().startCommand(0, 1)
        idleFor(600)
        val service = controller.get()
        // Both devices appear in unlockTasks even though neither charger exists.
        assertEquals(setOf("CPOFF1", "CPOFF2"), service.unlockTasks.keys)
        service.onStartCommand(Intent(ChargePointUnlockService.ACTION_STOP_UNLOCK), 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        // Destroying the service after ACTION_STOP_UNLOCK leaves unlockTasks empty.
        controller.destroy()
        assertTrue(service.unlockTasks.isEmpty())
    }

    @Test
    fun firmwareUploadGivesUpOnARefusedChunk() {
        val charger = ChargerStandIn("CP43", "AA:BB:CC:DD:EE:43")
        val client = BleClient(app)
        val outcome = mutableListOf<Any>()
        // One callback collects both the connect result and the update result in order.
        val done = object : ConnectCallback {
            override fun onSuccess() { outcome += "ok" }
            override fun onError(throwable: Throwable) { outcome += throwable }
        }
        client.connect(charger.device, done)
        Backend.until { outcome.isNotEmpty() }
        // The connect's "ok" is removed so the next wait sees only the update's outcome.
        assertEquals("ok", outcome.removeAt(0))
        // From here the charger refuses every firmware chunk.
        charger.refuseChunks = true
        val updater = FirmwareUpdater(client, done)
        // 450 zero bytes as the image; the progress callback is ignored.
        updater.start(ByteArray(450)) {}
        Backend.until { outcome.isNotEmpty() }
        assertTrue(outcome.single() is FirmwareException)
        // The updater is left at stage 6 when it gives up.
        assertEquals(6, updater.stage)
        // The first chunk is sent once and resent five times, then the update fails.
        assertEquals(6, charger.received.count { it == 121 })
    }

    @Test
    fun locationPromptOpensTheSettingsAndStaysUntilLocationIsOn() {
        // A real activity hosts the fragment so it can start the settings screen and receive its
        // result.
        val host = Robolectric.buildActivity(BelraRiaActivity::class.java).setup().get()
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setLocationEnabled(false)
        val answers = mutableListOf<Boolean>()
        // Each answer the prompt gives is recorded, in order.
        LocationSettingsFragment.show(host.supportFragmentManager) { answers += it }
        Backend.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // Presses the positive button, checks that the location settings screen was started, and
        // returns from it with RESULT_CANCELED.
        fun openSettingsAndReturn() {
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val settings = shadowOf(host).nextStartedActivityForResult
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
            shadowOf(host).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        }

        // Back from the settings with location still off: the prompt stays.
        openSettingsAndReturn()
        // The first return, with location still off, answers false.
        Backend.until { answers.isNotEmpty() }
        assertTrue(prompt.isShowing)
        location.setLocationEnabled(true)
        openSettingsAndReturn()
        Backend.until { answers.size == 2 }
        assertEquals(listOf(false, true), answers)
        // Once location is on, the prompt answers true and closes.
        assertFalse(prompt.isShowing)
    }
}
