package ui.belraria

import android.Manifest
import android.os.Looper
import java.time.Duration
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import charger.ChargerStandIn
import entry.CheckEntry
import entry.ChooseEntry
import entry.InputEntry
import app.model.ItemEntry
import top.melvibex.charge.ui.belraria.activity.BleSetParamsActivity
import top.melvibex.charge.ui.belraria.adapter.ItemSettingAdapter
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.charge.viewmodel.AddChargeViewModel
import app.charger.ChargerManager
import app.dialog.ButtonDialog
import app.dialog.ConfirmDialog
import app.dialog.ListDialog
import androidx.appcompat.app.AlertDialog
import app.ui.binding.SettingPageBinding
import app.ui.binding.SettingsBinding
import app.viewmodel.Backend
import app.viewmodel.Backend.result
import app.viewmodel.Backend.stub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.ChargerModel
import top.melvibex.charge.ui.authorize.activity.AuthListActivity
import top.melvibex.charge.ui.authorize.activity.GunAuthActivity
import top.melvibex.charge.ui.belraria.activity.BelraRiaActivity
import top.melvibex.charge.ui.belraria.activity.ConfigurationViaServerActivity
import top.melvibex.charge.ui.belraria.activity.GeneralChargerSettingsActivity
import top.melvibex.charge.ui.charge.activity.ChargeActivity
import top.melvibex.charge.ui.charge.monitor.ChargeActivityMonitor
import top.melvibex.charge.ui.common.activity.ScanActivity
import top.melvibex.lib.service.account.User

/** J39-J41: authorisation management, the charger settings hub and its screens, Bluetooth setup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ChargerSettingsJobsTest {
    /**
     * Runs after every test, whether it passed or failed, and hands the cleanup to Backend.settle.
     */
    @After
    fun settle() = Backend.settle()

    /** A signed-in user who added a charger (current on the dashboard); returns its id. */
    private fun owner(connectors: Int = 1): String {
        // Only the charger id from the sign-in pair is kept, and the connector count is passed
        // through to the sign-in.
        val (_, id) = Backend.signIn(connectors)
        val add = AddChargeViewModel()
        // Adds the charger as Garage with code 1234 and waits for addResult; the first element
        // must be true, so a refused add fails here and not in a later step.
        assertTrue(result(add.addResult) { add.addCharger(id, "1234", "Garage") }.first)
        // Sets the current charger directly, so screens that read ChargerManager see it without a
        // list load; connectorNum must match the count given to signIn.
        ChargerManager.instance.setCurrentCharger(ChargerModel(chargerId = id, alias = "Garage", connectorNum = connectors))
        return id
    }

    /**
     * The tag defaults to the dialog class's full name, which is how these tests find the app's
     * dialogs; other tags, such as BleConnectFragment, are passed in explicitly.
     */
    private inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity, tag: String = T::class.java.name): T {
        // If the wait gives up, the lookup below returns null and the cast to the non-null T
        // throws, failing the test at this point.
        Backend.until { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * requireView throws when the dialog has no view yet, so call this only on a dialog returned
     * by dialog().
     */
    private fun DialogFragment.tap(id: Int) = requireView().findViewById<TextView>(id).performClick()

    /**
     * Searches only the row's direct children; first() throws when the row holds no SwitchCompat.
     */
    private fun switchOf(row: View) = (row as ViewGroup).children.filterIsInstance<SwitchCompat>().first()

    @Test
    fun grantsAreAddedListedAndRemovedAndConnectorAuthorisationChanges() {
        // Two connectors, so the connector part below can pick connector 2 at list index 1.
        val id = owner(2)
        // This user exists so that the scanned email later resolves to an account that can be
        // granted.
        stub.addUser("friend@test.example", "pw")
        // Ten grants fill the first page; the eleventh, added from a scanned name, goes to a second.
        repeat(10) { stub.charger(id)!!.grants += stub.addUser("g$it-$id@test.example", "pw").id }
        val screen = Robolectric.buildActivity(AuthListActivity::class.java).setup().get()
        val list = screen.findViewById<ListView>(R.id.auth_list)
        val more = screen.findViewById<Button>(R.id.auth_more)
        // The spinner must list one charger and the list its full first page of ten before More is
        // checked; checking earlier could see More as GONE only because nothing had loaded yet.
        Backend.until { screen.findViewById<Spinner>(R.id.auth_charger).adapter.count == 1 && list.adapter.count == 10 }
        assertEquals(View.GONE, more.visibility)
        screen.findViewById<Button>(R.id.auth_scan).performClick()
        // The scan must be started for a result; the same intent is used below to hand the scanned
        // text back.
        val scan = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(ScanActivity::class.java.name, scan.component!!.className)
        // Delivers the email as if the scanner had read it; the Add tap below grants the charger
        // to that user.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(ScanActivity.KEY_CODE_TEXT, "friend@test.example"))
        screen.findViewById<Button>(R.id.auth_add).performClick()
        // The eleventh grant makes More visible while the list still holds only the first page of
        // ten.
        Backend.until { more.visibility == View.VISIBLE }
        assertEquals(10, list.adapter.count)
        more.performClick()
        Backend.until { list.adapter.count == 11 }
        // A row reads as the charger id, two spaces, then the email; the new grant sits last, at
        // index 10.
        assertEquals("$id  friend@test.example", list.adapter.getItem(10))
        assertEquals(View.GONE, more.visibility)
        // Tapping the row opens a ConfirmDialog whose infoTextTwo confirms the removal; the list
        // then drops back to ten rows with More hidden.
        list.performItemClick(null, 10, 10)
        dialog<ConfirmDialog>(screen).tap(R.id.infoTextTwo)
        Backend.until { list.adapter.count == 10 && more.visibility == View.GONE }
        assertEquals(10, stub.charger(id)!!.grants.size)

        // Connector 2 needs authorisation: picked, it reads as on, then is switched off and on again.
        stub.charger(id)!!.connectors[1].authorize = 1
        val gun = Robolectric.buildActivity(GunAuthActivity::class.java).setup().get()
        val switch = gun.findViewById<SwitchCompat>(R.id.sw_gun_auth)
        gun.findViewById<TextView>(R.id.tv_gun_auth_connector).performClick()
        // The picker's AlertDialog lists the connectors; row 1 is connector 2.
        val picker = dialog<ListDialog>(gun).dialog as AlertDialog
        picker.listView.performItemClick(null, 1, 1L)
        // The switch turning on shows that the screen read authorize 1 for the picked connector.
        Backend.until { switch.isChecked }
        assertTrue(gun.findViewById<TextView>(R.id.tv_gun_auth_connector).text.contains("2"))
        // The first pass switches authorisation off (0) and the second back on (1); each pass
        // waits for the stub to hold the value before reading the switch.
        for (on in listOf(0, 1)) {
            switch.performClick()
            Backend.until { stub.charger(id)!!.connectors[1].authorize == on }
            // The change is answered, then the screen reads the status again: both replies are handled here.
            Backend.until { ShadowDialog.getLatestDialog()?.isShowing != true }
            // The switch must end up matching the stored value: checked for 1, unchecked for 0.
            assertEquals(on == 1, switch.isChecked)
        }
        // Connector 1 is never touched and stays 0; connector 2 ends on 1 after the off and on
        // cycle.
        assertEquals(listOf(0, 1), stub.charger(id)!!.connectors.map { it.authorize })
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun settingsHubOpensItsScreensRenamesAndSwitchesLoadBalancing() {
        val id = owner()
        MainApplication.instance.accountService.saveUser(User().apply { email = "owner@test.example" })
        // The dashboard offers the hub for an offline charger; the hub then shows its Bluetooth tips.
        stub.charger(id)!!.networkStatus = 0
        val dashboard = Robolectric.buildActivity(ChargeActivity::class.java).setup().get()
        // With networkStatus 0 the dashboard shows a ConfirmDialog, and confirming it must start
        // BelraRiaActivity.
        dialog<ConfirmDialog>(dashboard).tap(R.id.infoTextTwo)
        Backend.until { shadowOf(dashboard).peekNextStartedActivity()?.component?.className == BelraRiaActivity::class.java.name }
        // The hub is built from the intent the dashboard started, so any extras the dashboard set
        // reach it.
        val hub = Robolectric.buildActivity(BelraRiaActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        BelraRiaActivity.start(null, true) // without a context nothing opens, and nothing fails
        val tips = dialog<ConfirmDialog>(hub)
        // The hub's dialog carries the Bluetooth tips text in infoTextFour.
        assertEquals(hub.getString(R.string.ble_tips), tips.requireView().findViewById<TextView>(R.id.infoTextFour).text)
        tips.tap(R.id.infoTextTwo)
        Backend.until { hub.supportFragmentManager.findFragmentByTag(ConfirmDialog::class.java.name) == null }
        // Confirming the tips only closes the dialog; no activity is started.
        assertEquals(null, shadowOf(hub).nextStartedActivity)
        // Back online, so the rename and the load-balancing change below are accepted.
        stub.charger(id)!!.networkStatus = 1

        // Binds the hub's root content view to reach its setting rows.
        val rows = SettingsBinding.bind(hub.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals("no server row for the default brand", View.GONE, rows.thirdSetting.visibility)
        rows.firstSetting.performClick()
        assertEquals(GeneralChargerSettingsActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        rows.secondSetting.performClick()
        // infoTextOne cancels here; the check below relies on no BleConnectFragment having been
        // added.
        dialog<ConfirmDialog>(hub).tap(R.id.infoTextOne)
        Backend.until { hub.supportFragmentManager.findFragmentByTag(ConfirmDialog::class.java.name) == null }
        assertEquals("Cancel starts no Bluetooth setup", null, hub.supportFragmentManager.findFragmentByTag("BleConnectFragment"))

        var changes = 0
        // Counts the charger-changed notices the hub sees; the rename below must raise exactly
        // one.
        ChargeActivityMonitor.observe(hub, { changes++ }) {}
        val rename = Robolectric.buildActivity(GeneralChargerSettingsActivity::class.java).setup().get()
        val page = SettingPageBinding.bind(rename.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The setting row opens a ButtonDialog with an input; tv_label confirms the typed name,
        // and the page button then submits it.
        page.settingItem.performClick()
        val edit = dialog<ButtonDialog>(rename)
        edit.requireView().findViewById<EditText>(R.id.actv_input).setText("Carport")
        edit.tap(R.id.tv_label)
        page.button.performClick()
        // The screen finishes only after the rename went through, so the checks below see the
        // stored result.
        Backend.until { rename.isFinishing }
        assertEquals("Carport", stub.charger(id)!!.alias)
        // Both the stub and the in-memory current charger carry the new alias.
        assertEquals("Carport", ChargerManager.instance.getCurrentCharger()!!.alias)
        assertEquals(1, changes)

        // DlbMode 1 in the stub config must show the load-balancing switch as checked once it has
        // loaded.
        stub.charger(id)!!.config["DlbMode"] = "1"
        val dlb = Robolectric.buildActivity(ConfigurationViaServerActivity::class.java).setup().get()
        val check = switchOf(dlb.findViewById(R.id.setting_check))
        Backend.until { check.isChecked }
        check.performClick()
        // Turning the switch off writes DlbMode 0 to the stub.
        Backend.until { stub.charger(id)!!.config["DlbMode"] == "0" }
        assertFalse(check.isChecked)
        stub.charger(id)!!.networkStatus = 0
        check.performClick()
        // The offline charger refuses: the switch goes back to what the server holds.
        Backend.until { !check.isChecked }
        // The refused change leaves DlbMode at 0.
        assertEquals("0", stub.charger(id)!!.config["DlbMode"])
    }

    @Test
    fun bluetoothSetupReadsWritesParametersAndBindsUnlock() {
        val app = MainApplication.instance
        Backend.bluetooth()
        val charger = ChargerStandIn("CPB41", "AA:BB:CC:DD:EE:41")
        // Thirteen parameters are set, while the parameter list below is expected to hold twelve
        // rows.
        charger.params += mapOf("LowerLimitProtectionVoltage" to "180", "UpperLimitProtectionVoltage" to "260",
            "CTClampRatio" to "1000", "PowerSupplyMode" to "1", "ScreensaverTime" to "60", "LcdPin" to "4321",
            "TimeZone" to "UTC+1", "DateTime" to "2026-12-12 23:00", "TimedChargeTime" to "22:00-06:00",
            "Toggle_Bluetooth_Unlock_feature" to "1", "ScheduleMode" to "0", "UnlockConnectorOnEVSideDisconnect" to "1",
            "HomePowerCurrent" to "12")
        charger.advertise(-60)
        ChargerManager.instance.setCurrentCharger(ChargerModel(chargerId = "CPB41"))

        val hub = Robolectric.buildActivity(BelraRiaActivity::class.java).setup().get()
        SettingsBinding.bind(hub.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).secondSetting.performClick()
        // Confirming the hub's dialog starts the Bluetooth setup; the test waits until an activity
        // is started, which must be BleSetParamsActivity.
        dialog<ConfirmDialog>(hub).tap(R.id.infoTextTwo)
        Backend.until { shadowOf(hub).peekNextStartedActivity() != null }
        val started = shadowOf(hub).nextStartedActivity
        assertEquals(BleSetParamsActivity::class.java.name, started.component!!.className)

        // Built from the started intent, so the screen gets whatever the hub passed to it.
        val screen = Robolectric.buildActivity(BleSetParamsActivity::class.java, started).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_params)
        val adapter = list.adapter as ItemSettingAdapter
        Backend.until { adapter.data.size == 12 }
        // Indexes the rows by key; the waits below read these same entry objects, so the screen is
        // expected to update them in place.
        val rows = adapter.data.associate { it.key to it }
        assertEquals("4321", (rows["KEY_LCD_PIN"] as InputEntry).value)
        assertEquals("1", (rows["KEY_POWER_SUPPLY_MODE"] as ChooseEntry).selectedValue)
        assertFalse("1 shows the cable lock unchecked", (rows["KEY_CABLE_LOCK_MODE"] as CheckEntry).checked)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_home_power_current).visibility)
        // The unlock toggle value 1 is stored as a flag whose key ends in the charger id.
        assertTrue(app.storageService.getBoolean("bluetooth_unlock_enabled_CPB41", false))

        // Each kind of row writes its new value; the row shows what the charger then holds.
        fun row(entry: ItemEntry): View {
            // Measures the RecyclerView and lays it out at 1000 by 4000 so that its row views
            // exist; without a layout there are no children to search.
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            // Picks the row in which any TextView shows the entry's title; first() throws when no
            // row matches.
            return list.children.first { (it as ViewGroup).descendants.any { v -> (v as? TextView)?.text == entry.title } }
        }
        val schedule = rows["KEY_SCHEDULE_CHARGING"] as CheckEntry
        row(schedule).findViewById<View>(R.id.layout_check).performClick()
        Backend.until { schedule.checked }
        assertEquals("1", charger.params["ScheduleMode"])
        val pin = rows["KEY_LCD_PIN"] as InputEntry
        row(pin).performClick()
        // The PIN row opens a plain AlertDialog; its first EditText takes the new PIN and the
        // positive button sends it.
        val input = ShadowDialog.getLatestDialog() as AlertDialog
        input.window!!.decorView.let { it as ViewGroup }.descendants.filterIsInstance<EditText>().first().setText("9876")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Backend.until { pin.value == "9876" }
        assertEquals("9876", charger.params["LcdPin"])
        val supply = rows["KEY_POWER_SUPPLY_MODE"] as ChooseEntry
        // The first choice must map to value 0 and the name Single phase.
        row(supply).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0L)
        Backend.until { supply.selectedValue == "0" }
        assertEquals("0", charger.params["PowerSupplyMode"])
        assertEquals("Single phase", supply.selectedName)

        val bind = screen.findViewById<Button>(R.id.btn_bind)
        bind.performClick()
        Backend.until { app.storageService.getBoolean("bluetooth_bound_CPB41", false) }
        assertEquals(16, charger.unlockKey.size)
        assertEquals(screen.getString(R.string.btn_reset_bound), bind.text)
        // The second tap clears the flag at once, with no wait.
        bind.performClick()
        // The default of true makes this pass only if the flag is stored as false, not if it is
        // simply missing.
        assertFalse(app.storageService.getBoolean("bluetooth_bound_CPB41", true))
    }

    @Test
    fun bluetoothSetupTellsWhenTheChargerIsNotFoundOrRefuses() {
        Backend.bluetooth()
        val charger = ChargerStandIn("CPB42", "AA:BB:CC:DD:EE:42")
        ChargerManager.instance.setCurrentCharger(ChargerModel(chargerId = "CPB42"))
        val hub = Robolectric.buildActivity(BelraRiaActivity::class.java).setup().get()
        val rows = SettingsBinding.bind(hub.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The same hub runs both passes; the second pass turns advertising on and sets failNext to
        // 1 before the tap.
        for ((advertising, message) in listOf(false to R.string.no_bluetooth_nearby, true to R.string.bluetooth_connect_error2)) {
            if (advertising) { charger.advertise(-60); charger.failNext = 1 }
            rows.secondSetting.performClick()
            dialog<ConfirmDialog>(hub).tap(R.id.infoTextTwo)
            // Not seen: the scan ends after 30 s. Seen but refusing the handshake: the connection fails.
            if (!advertising) {
                // Waits for BleConnectFragment before moving the clock on, so the 30 s scan is
                // already running when time advances.
                dialog<DialogFragment>(hub, "BleConnectFragment")
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
            }
            Backend.until { ShadowToast.getTextOfLatestToast() == hub.getString(message) }
            assertEquals(hub.getString(message), ShadowToast.getTextOfLatestToast())
            // After either failure the connect fragment has been removed.
            assertEquals(null, hub.supportFragmentManager.findFragmentByTag("BleConnectFragment"))
        }
        // Neither pass starts the parameter screen.
        assertEquals(null, shadowOf(hub).nextStartedActivity)
    }
}
