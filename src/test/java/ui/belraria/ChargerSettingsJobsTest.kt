package ui.belraria

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.charge.viewmodel.AddChargeViewModel
import app.charger.ChargerManager
import app.dialog.ButtonDialog
import app.dialog.ConfirmDialog
import app.dialog.ListDialog
import androidx.appcompat.app.AlertDialog
import app.ui.binding.SettingPageBinding
import app.viewmodel.Backend
import app.viewmodel.Backend.result
import app.viewmodel.Backend.stub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.ChargerModel
import top.melvibex.charge.ui.authorize.activity.AuthListActivity
import top.melvibex.charge.ui.authorize.activity.GunAuthActivity
import top.melvibex.charge.ui.belraria.activity.BelraRiaActivity
import top.melvibex.charge.ui.belraria.activity.ConfigurationViaServerActivity
import top.melvibex.charge.ui.belraria.activity.GeneralChargerSettingsActivity
import top.melvibex.charge.ui.charge.monitor.ChargeActivityMonitor

/** J39-J41: authorisation management, the charger settings hub and its screens, Bluetooth setup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ChargerSettingsJobsTest {

    /** A signed-in user who added a charger (current on the dashboard); returns its id. */
    private fun owner(connectors: Int = 1): String {
        val (_, id) = Backend.signIn(connectors)
        val add = AddChargeViewModel()
        assertTrue(result(add.addResult) { add.addCharger(id, "1234", "Garage") }.first)
        ChargerManager.instance.setCurrentCharger(ChargerModel(chargerId = id, alias = "Garage", connectorNum = connectors))
        return id
    }

    private inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity, tag: String = T::class.java.name): T {
        Backend.until { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    private fun DialogFragment.tap(id: Int) = requireView().findViewById<TextView>(id).performClick()

    private fun switchOf(row: View) = (row as ViewGroup).children.filterIsInstance<SwitchCompat>().first()

    @Test
    fun grantsAreAddedListedAndRemovedAndConnectorAuthorisationChanges() {
        val id = owner(2)
        stub.addUser("friend@test.example", "pw")
        val screen = Robolectric.buildActivity(AuthListActivity::class.java).setup().get()
        val list = screen.findViewById<ListView>(R.id.auth_list)
        Backend.until { screen.findViewById<Spinner>(R.id.auth_charger).adapter.count == 1 }
        screen.findViewById<EditText>(R.id.auth_username).setText("friend@test.example")
        screen.findViewById<Button>(R.id.auth_add).performClick()
        Backend.until { list.adapter.count == 1 }
        assertEquals("$id  friend@test.example", list.adapter.getItem(0))
        list.performItemClick(null, 0, 0)
        dialog<ConfirmDialog>(screen).tap(R.id.infoTextTwo)
        Backend.until { list.adapter.count == 0 }
        assertTrue(stub.charger(id)!!.grants.isEmpty())

        val gun = Robolectric.buildActivity(GunAuthActivity::class.java).setup().get()
        val switch = gun.findViewById<SwitchCompat>(R.id.sw_gun_auth)
        gun.findViewById<TextView>(R.id.tv_gun_auth_connector).performClick()
        // Connector 2 is picked, then its authorisation is switched on.
        val picker = dialog<ListDialog>(gun).dialog as AlertDialog
        picker.listView.performItemClick(null, 1, 1L)
        Backend.until { gun.findViewById<TextView>(R.id.tv_gun_auth_connector).text.contains("2") }
        switch.performClick()
        Backend.until { stub.charger(id)!!.connectors[1].authorize == 1 }
        assertEquals(listOf(0, 1), stub.charger(id)!!.connectors.map { it.authorize })
        assertTrue(switch.isChecked)
    }

    @Test
    fun settingsHubOpensItsScreensRenamesAndSwitchesLoadBalancing() {
        val id = owner()
        val hub = Robolectric.buildActivity(BelraRiaActivity::class.java).setup().get()
        val rows = app.ui.binding.SettingsBinding.bind(hub.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals("no server row for the default brand", View.GONE, rows.thirdSetting.visibility)
        rows.firstSetting.performClick()
        assertEquals(GeneralChargerSettingsActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        rows.secondSetting.performClick()
        dialog<ConfirmDialog>(hub).tap(R.id.infoTextOne)
        Backend.until { hub.supportFragmentManager.findFragmentByTag(ConfirmDialog::class.java.name) == null }
        assertEquals("Cancel starts no Bluetooth setup", null, hub.supportFragmentManager.findFragmentByTag("BleConnectFragment"))

        var changes = 0
        ChargeActivityMonitor.observe(hub, { changes++ }) {}
        val rename = Robolectric.buildActivity(GeneralChargerSettingsActivity::class.java).setup().get()
        val page = SettingPageBinding.bind(rename.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        page.settingItem.performClick()
        val edit = dialog<ButtonDialog>(rename)
        edit.requireView().findViewById<EditText>(R.id.actv_input).setText("Carport")
        edit.tap(R.id.tv_label)
        page.button.performClick()
        Backend.until { rename.isFinishing }
        assertEquals("Carport", stub.charger(id)!!.alias)
        assertEquals("Carport", ChargerManager.instance.getCurrentCharger()!!.alias)
        assertEquals(1, changes)

        stub.charger(id)!!.config["DlbMode"] = "1"
        val dlb = Robolectric.buildActivity(ConfigurationViaServerActivity::class.java).setup().get()
        val check = switchOf(dlb.findViewById(R.id.setting_check))
        Backend.until { check.isChecked }
        check.performClick()
        Backend.until { stub.charger(id)!!.config["DlbMode"] == "0" }
        assertFalse(check.isChecked)
        stub.charger(id)!!.networkStatus = 0
        check.performClick()
        // The offline charger refuses: the switch goes back to what the server holds.
        Backend.until { !check.isChecked }
        assertEquals("0", stub.charger(id)!!.config["DlbMode"])
    }
}
