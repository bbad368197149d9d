package ui.charge

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.util.Base64
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ble.UnlockHelper
import app.util.SecureStorage
import app.viewmodel.Backend
import app.viewmodel.Backend.stub
import charger.ChargerStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.ui.charge.activity.AddYourChargerActivity
import top.melvibex.charge.ui.charge.activity.CheckChargerNetworkActivity

/** J29-J33 through the real screens, against the backend stand-in and the charger stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ChargerJobsTest {
    private val app = MainApplication.instance

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        mapOf("GLOBAL_CONFIG" to "g", "CLIENT_METADATA" to "m", "firstValue" to "f", "secondValue" to "T2", "thirdValue" to "")
            .forEach { (k, v) -> System.setProperty("shared.$k", v) }
        UnlockHelper.unlock()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun addsChargerPickedFromTheBluetoothListAndBindsIt() {
        val id = Backend.signIn().second.let { "$it-BLE" }
        stub.addCharger(id, "4321")
        val charger = ChargerStandIn(id, "AA:BB:CC:DD:EE:29")
        charger.advertise(-60)
        val act = Robolectric.buildActivity(AddYourChargerActivity::class.java).setup().get()
        val save = act.findViewById<TextView>(R.id.saveButton)
        save.performClick()
        assertEquals(app.getString(R.string.error_charger_sn_missing), ShadowToast.getTextOfLatestToast())

        act.findViewById<TextView>(R.id.cancelButton).performClick()
        idle()
        val list = act.findViewById<RecyclerView>(R.id.formItemList)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(id, act.findViewById<TextView>(R.id.nameInput).text.toString())
        save.performClick()
        assertEquals(app.getString(R.string.error_charger_pwd_missing), ShadowToast.getTextOfLatestToast())

        act.findViewById<TextView>(R.id.codeInput).text = "4321"
        save.performClick()
        Backend.until { act.isFinishing }
        assertEquals(listOf(33, 37, 35, 137), charger.received)
        val key = Base64.decode(SecureStorage.get("charger_key_$id", null), Base64.NO_WRAP)
        assertArrayEquals(key, charger.unlockKey)
        assertTrue(app.storageService.getBoolean("bluetooth_bound_$id", false))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(CheckChargerNetworkActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getStringExtra("chargerId"))
    }
}
