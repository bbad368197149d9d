/*
 * Exercises the charging dashboard, ChargeActivity, end to end under Robolectric against the
 * Backend stub. It covers charger and connector switching, polling and STOMP pushes, start and
 * stop, the meter chart, the phase and price dialogs, the schedule and update prompts, and config
 * switches. Tests seed the stub through signIn, open the screen with open(), then move the main
 * looper on with idleFor so that timed polls and delayed reads fire. The local until wraps
 * Backend.until with an assertion, so a timeout fails the test. charging() brings a screen to a
 * settled charging state that three tests then build on.
 */
package ui.charge

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.charge.viewmodel.AddChargeViewModel
import android.view.View
import app.storage.StorageService as DefaultStorageService
import app.ui.binding.DataItemsBinding
import app.ui.binding.InputDialogBinding
import app.ui.binding.LinearInfoBinding
import app.viewmodel.Backend
import viewmodel.ScheduledChargeViewModel
import org.robolectric.shadows.ShadowToast
import app.viewmodel.Backend.stub
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.ui.charge.activity.AddYourChargerActivity
import top.melvibex.charge.ui.charge.activity.ChargeActivity
import top.melvibex.charge.ui.charge.monitor.ChargeActivityMonitor
import top.melvibex.charge.ui.mine.activity.LoginActivity
import top.melvibex.charge.view.ItemRow
import top.melvibex.lib.service.account.User

/** The charging dashboard's jobs (J23-J28), run through ChargeActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ChargeJobsTest {
    /**
     * Runs after every test, whether it passed or failed, and hands the cleanup to Backend.settle.
     */
    @After
    fun settle() = Backend.settle()

    /**
     * A getter, so each use reads MainApplication.instance afresh.
     */
    private val app get() = MainApplication.instance

    /** A signed-in user (as the login screen leaves it) who owns [chargers] chargers; returns their ids. */
    private fun signIn(connectors: Int = 1, chargers: List<String> = listOf("Garage")): List<String> {
        // The sign-in supplies the first charger, and its id is the base for the ids of the rest.
        val (email, first) = Backend.signIn(connectors)
        app.accountService.saveUser(User().apply { this.email = email })
        return chargers.mapIndexed { i, alias ->
            val id = if (i == 0) first else "$first-$i".also { stub.addCharger(it, "1234") }
            val add = AddChargeViewModel()
            // The add result is awaited but not checked, so the id is returned even if the add was
            // refused.
            Backend.result(add.addResult) { add.addCharger(id, "1234", alias) }
            id
        }
    }

    /** Backend.until, failing when [done] is still false. */
    private fun until(done: () -> Boolean) {
        Backend.until(done)
        assertTrue(done())
    }

    private fun open(): ActivityController<ChargeActivity> = Robolectric.buildActivity(ChargeActivity::class.java).setup()

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The last attached DialogFragment whose dialog is showing; it is null when none shows, which
     * tests use to check that a dialog closed.
     */
    private fun ChargeActivity.dialog(): DialogFragment? =
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }

    /** Taps row [which] of the list dialog that is showing. */
    private fun ChargeActivity.pick(which: Int) {
        // Waits for an AlertDialog before clicking, using the row index as both position and id.
        until { dialog()?.dialog is AlertDialog }
        (dialog()!!.dialog as AlertDialog).listView.let { it.performItemClick(it, which, which.toLong()) }
    }

    /**
     * The value is the row's third child; the cast throws if the row is laid out differently.
     */
    private fun ItemRow.value() = (getChildAt(2) as TextView).text.toString()

    /** The colour at the middle of [this], or of the picture it shows (null while it shows none). */
    private fun Bitmap.centre() = getPixel(width / 2, height / 2)
    /**
     * Null when the drawable is not a bitmap, so a comparison with a real colour stays false until
     * a picture is shown.
     */
    private fun ImageView.centre() = (drawable as? BitmapDrawable)?.bitmap?.centre()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to tell the status pictures apart
    fun dashboardShowsChargerAndConnectorSwitchesAndPolls() {
        // The first charger's second connector is set to status 1 before the screen opens.
        val (id, other) = signIn(2, listOf("Garage", "Carport"))
        stub.setConnectorStatus(id, 2, 1)
        val screen = open().get()
        val b = screen.binding
        // The screen opens on the first charger and connector 1, whose subtitle reads Preparing.
        until { b.textSubtitle.text == "Preparing" }
        assertEquals("Garage", b.textStation.text)
        assertEquals("Connector 1", b.textOrder.text)

        b.textOrder.performClick()
        // Row 1 is connector 2, which holds status 1 and reads as Reserved.
        screen.pick(1)
        until { b.textSubtitle.text == "Reserved" }
        assertEquals("Connector 2", b.textOrder.text)

        // Polled every 10 s while resumed.
        stub.charger(id)!!.connectors[1].status = 3
        // Moving the clock ten seconds fires the next poll, which reads status 3 as Charging.
        idleFor(10)
        until { b.textSubtitle.text == "Charging" }
        // While charging, the status picture follows the charge level (here level 50's picture).
        val level = BitmapFactory.decodeResource(app.resources, R.drawable.chargingLevel50)
        until { b.iconStart.centre() == level.centre() }

        // A charger picked while STOMP is connected gets all three of its topics.
        until { stub.subscribers("/topic/meterValues/$id") == 1 }
        // Waiting first for the first charger's meter subscription means STOMP is connected before
        // the charger is switched.
        b.textStation.performClick()
        screen.pick(1)
        until { b.textStation.text == "Carport" && b.textSubtitle.text == "Preparing" }
        // The view model now points at the second charger.
        assertEquals(other, screen.chargeViewModel.chargerId)
        until { stub.subscribers("/topic/networkStatus/$other") == 1 && stub.subscribers("/topic/meterValues/$other") == 1 }

        // The pick stays through a pull-to-refresh and a new dashboard.
        val list = screen.chargeViewModel.chargerListLiveData.value
        // The refresh runs during the two idle seconds; the new list is a different object, which
        // shows that a reload happened.
        b.refreshLayout.autoRefresh()
        idleFor(2)
        until { screen.chargeViewModel.chargerListLiveData.value !== list }
        assertEquals(other, screen.chargeViewModel.chargerId)
        assertEquals("Carport", b.textStation.text)
        // A second dashboard must also start on Carport, so the pick outlives this screen
        // instance.
        val again = open().get().binding
        until { again.textStation.text == "Carport" && again.textSubtitle.text == "Preparing" }
    }

    @Test
    fun withoutChargerAddChargerOpensOnceAndGuestsGoToLogin() {
        // With no chargers, the dashboard must start AddYourChargerActivity, which is tracked on
        // the application's shadow.
        signIn(1, emptyList())
        val screen = open().get()
        val started = shadowOf(app)
        until { started.peekNextStartedActivity() != null }
        assertEquals(AddYourChargerActivity::class.java.name, started.nextStartedActivity.component!!.className)
        // A charger-change notice reloads the list; it stays empty, shows No charger and must not
        // open the add screen a second time.
        Backend.result(screen.chargeViewModel.chargerListLiveData) { ChargeActivityMonitor.notifyChargerChanged() }
        assertEquals("No charger", screen.binding.textCost.text)
        assertNull(started.nextStartedActivity)

        // Without an account the avatar leads to LoginActivity, and the dashboard finishes.
        app.accountService.clear()
        screen.binding.avatarImage.performClick()
        assertEquals(LoginActivity::class.java.name, started.nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    /** The confirm dialog (ConfirmDialog) that is showing: taps its confirm button. */
    private fun ChargeActivity.confirm(): String {
        until { dialog() != null }
        // The showing dialog is bound as LinearInfoBinding; textTwo confirms and textFour holds
        // the message that is returned.
        val info = LinearInfoBinding.bind(dialog()!!.requireView())
        info.textTwo.performClick()
        return info.textFour.text.toString()
    }

    @Test
    fun startAndStopFollowTheStatusWithConfirmWhenAuthorised() {
        val (id) = signIn()
        val connector = stub.charger(id)!!.connectors[0]
        // Authorisation on makes the start ask for confirmation first.
        connector.authorize = 1
        val screen = open().get()
        val b = screen.binding
        until { b.textSubtitle.text == "Preparing" }
        b.iconStop.performClick()
        assertEquals("Start charging now?", screen.confirm())
        until { connector.status == 3 }
        // Three seconds after the stub reaches status 3, the delayed read updates the subtitle and
        // footer.
        idleFor(3)
        until { b.textSubtitle.text == "Charging" && b.textFooter.text == "Stop charging" }

        // Stop needs no confirmation, as the final null check shows.
        b.iconStop.performClick()
        until { connector.status == 6 }
        idleFor(3)
        until { b.textSubtitle.text == "Finishing" }
        assertNull(screen.dialog())
    }

    /** Opens the dashboard on the first charger and starts charging from it. */
    private fun charging(controller: ActivityController<ChargeActivity>, id: String) {
        val vm = controller.get().chargeViewModel
        val b = controller.get().binding
        until { b.textSubtitle.text == "Preparing" }
        // The status push that follows the start needs the STOMP subscription in place.
        until { stub.subscribers("/topic/hardwareStatus/$id") == 1 }
        // The view model must hold the start reply and charge state 3 before the reads are
        // counted.
        b.iconStop.performClick()
        // The start's reply and the status push each have the charge info read again (3 s and 1 s
        // later): both reads are waited for, so none answered before a later change is still coming.
        until { vm.startStopLiveData.value != null && vm.chargeState == 3 }
        var reads = 0
        // LiveData hands a new observer the current value at once, so the count is reset after
        // registering.
        vm.transactionLiveData.observeForever { reads++ }
        reads = 0
        idleFor(3)
        // 7360.00W is 32 A times 230 V, the phase values that the phase dialog test reads.
        until { reads == 2 && b.textSubtitle.text == "Charging" && b.powerItem.value() == "7360.00W" }
    }

    @Test
    fun liveStatusArrivesOverStompWhileStarted() {
        val (id) = signIn()
        val controller = open()
        val b = controller.get().binding
        val meterTopic = "/topic/meterValues/$id"
        until { stub.subscribers(meterTopic) == 1 }
        charging(controller, id)

        // Sets the energy and ticks the stub; the energy row must then start with 12.0.
        stub.charger(id)!!.connectors[0].tx!!.energyKWH = 12.0
        stub.tick()
        until { b.energyItem.value().startsWith("12.0") }
        until { stub.subscribers("/topic/networkStatus/$id") == 1 }
        // Status 5 reads as Paused by the car, and network status 0 as Offline.
        stub.setConnectorStatus(id, 1, 5)
        until { b.textSubtitle.text == "Paused by the car" }
        stub.setNetworkStatus(id, 0)
        until { b.textSubtitle.text == "Offline" }

        // Stopping the screen drops the meter subscription and restarting brings back exactly one.
        controller.pause().stop()
        until { stub.subscribers(meterTopic) == 0 }
        controller.restart().resume()
        until { stub.subscribers(meterTopic) == 1 }
    }

    @Test
    fun meterChartReloadsOncePerMinuteOrAfterSuspension() {
        val (id) = signIn()
        // A solar power value gives the chart a second data set, Solar power.
        stub.charger(id)!!.solarPowerKW = 2.5
        val controller = open()
        val chart = controller.get().binding.chart
        charging(controller, id)
        until { chart.data?.dataSets?.map { it.label } == listOf("Power", "Solar power") }
        val first = chart.data
        // The first entries are 7.36 for power, which is 7360 W in kW, and 2.5 for solar.
        assertEquals(7.36f, first.dataSets[0].getEntryForIndex(0).y, 0.01f)
        assertEquals(2.5f, first.dataSets[1].getEntryForIndex(0).y, 0.01f)
        // Ten more seconds with no status change leave the very same chart data object: there is
        // no reload within the minute.
        idleFor(10)
        assertTrue(chart.data === first)

        // Status 4 arrives with the next poll, and five seconds later the chart is replaced with
        // more power entries.
        stub.setConnectorStatus(id, 1, 4)
        idleFor(10)
        until { controller.get().chargeViewModel.transactionLiveData.value?.first?.status == 4 }
        idleFor(5)
        until { chart.data !== first }
        assertTrue(chart.data.dataSets[0].entryCount > first.dataSets[0].entryCount)
    }

    @Test
    fun pricePerKwhGivesTheCostAndPhasesShowInTheDialog() {
        val (id) = signIn()
        val controller = open()
        val screen = controller.get()
        val b = screen.binding
        charging(controller, id)
        // The power row opens the phase dialog; single phase shows phase 1's current and voltage
        // with layoutOne hidden.
        b.powerItem.performClick()
        until { screen.dialog() != null }
        val phases = DataItemsBinding.bind(screen.dialog()!!.requireView())
        assertEquals("32.00A" to "230.00V", phases.itemOne.value() to phases.itemFour.value())
        assertEquals(View.GONE, phases.layoutOne.visibility)
        screen.dialog()!!.dismiss()
        // A three-phase supply: each phase has a row of its own.
        stub.charger(id)!!.connectors[0].tx!!.apply { current2 = 31.0; current3 = 30.0 }
        // The next poll brings the second and third currents, and current3Formatted turning
        // non-null shows the view model has them.
        idleFor(10)
        until { screen.chargeViewModel.current3Formatted != null }
        b.powerItem.performClick()
        until { screen.dialog()?.view?.let { DataItemsBinding.bind(it).layoutTwo.visibility } == View.VISIBLE }
        val three = DataItemsBinding.bind(screen.dialog()!!.requireView())
        assertEquals(listOf("32.00A", "31.00A", "30.00A", "230.00V", "230.00V", "230.00V"),
            listOf(three.itemOne, three.itemTwo, three.itemThree, three.itemFour, three.itemFive, three.itemSix).map { it.value() })
        screen.dialog()!!.dismiss()

        // After the stop, the next poll shows the 10 kWh energy set here.
        b.iconStop.performClick()
        until { stub.charger(id)!!.connectors[0].status == 6 }
        stub.charger(id)!!.connectors[0].tx!!.energyKWH = 10.0
        idleFor(10)
        until { b.energyItem.value() == "10.000kWh" }
        // Cancel closes the price dialog and keeps the price.
        b.costItem.performClick()
        until { screen.dialog() != null }
        InputDialogBinding.bind(screen.dialog()!!.requireView()).inputField.setText("0.9")
        screen.dialog()!!.requireView().findViewById<View>(R.id.input_cancel).performClick()
        until { screen.dialog() == null }
        // No price is stored, so the default of 0 comes back.
        assertEquals(0f, app.storageService.getFloat(DefaultStorageService.powerPriceKey, 0f))
        b.costItem.performClick()
        until { screen.dialog() != null }
        val input = InputDialogBinding.bind(screen.dialog()!!.requireView())
        input.inputField.setText("0.5")
        input.actionText.performClick()
        // The price is saved on the tap without a wait; the cost of 5.000 is 10 kWh times 0.5.
        assertEquals(0.5f, app.storageService.getFloat(DefaultStorageService.powerPriceKey, 0f))
        assertEquals("5.000", b.costItem.value())
        // A lone sign is no price: the old one stays.
        b.costItem.performClick()
        until { screen.dialog() != null }
        // A lone minus sign does not parse as a price, so nothing is saved.
        InputDialogBinding.bind(screen.dialog()!!.requireView()).apply { inputField.setText("-"); actionText.performClick() }
        assertEquals(0.5f, app.storageService.getFloat(DefaultStorageService.powerPriceKey, 0f))
    }

    @Test
    fun updatePromptScheduleSwitchAndTriggerCommandReachTheServer() {
        val (id) = signIn()
        val schedule = ScheduledChargeViewModel()
        // Saves a schedule window, which the dashboard then shows in textTime.
        Backend.result(schedule.saveResultData) { schedule.saveSchedule("08:00-18:00", "16", id, "1", "0", "0", "UTC") }
        // A latest version code of 99 makes the dashboard prompt App update; confirming it opens
        // the market page for the app.
        stub.latestAppVersionCode = "99"
        val screen = open().get()
        val b = screen.binding
        assertEquals("App update", screen.confirm())
        assertEquals("market://details?id=top.melvibex.charge", shadowOf(app).nextStartedActivity.dataString)
        stub.latestAppVersionCode = "1"

        until { b.textTime.text == "08:00-18:00" && b.checkAll.visibility == View.VISIBLE }
        // Marked as pressed before the click, the way a finger would leave it; the saved schedule
        // status then reads 1.
        b.checkAll.isPressed = true
        b.checkAll.performClick()
        until { ShadowToast.getTextOfLatestToast() == "Saved" }
        assertEquals("1", Backend.result(schedule.scheduleData) { schedule.loadSchedule(id, "1") }.second!!.status)

        // The footer asks Charger command, and confirming it ends in the status-reported toast.
        b.textFooter.performClick()
        assertEquals("Charger command", screen.confirm())
        until { ShadowToast.getTextOfLatestToast() == "The charger has reported its status" }
    }

    /** The config switches belong to the reseller brand: its package name is set where Android keeps it. */
    @Test
    fun resellerBrandSwitchesReadAndChangeTheChargerConfig() {
        val (id) = signIn()
        val config = stub.charger(id)!!.config
        config["SolarMode"] = "1"
        // Only created, so the package name can be swapped before start and resume read it.
        val controller = Robolectric.buildActivity(ChargeActivity::class.java).create()
        // Reads the package name from the context's package info by reflection; finally restores
        // it, so later tests see the real name.
        val apk = ReflectionHelpers.getField<Any>(controller.get().baseContext, "mPackageInfo")
        val own = ReflectionHelpers.getField<String>(apk, "mPackageName")
        try {
            ReflectionHelpers.setField(apk, "mPackageName", "uk.co.nrgcharge.charging")
            val screen = controller.start().postCreate(null).resume().visible().get()
            val b = screen.binding
            // Waits until both switches, the seek bar and layoutCharge reflect the loaded config
            // with SolarMode 1.
            until { b.checkNotify.isChecked && b.seekBar.progress == 6 && b.layoutCharge.visibility == View.VISIBLE }
            assertTrue(!b.checkRemember.isChecked)
            val changed = screen.settingsViewModel.changeResult
            // Toggling notify reports SolarMode as the changed key and hides layoutCharge.
            assertEquals("SolarMode", Backend.result(changed) { b.checkNotify.performClick() }.second)
            assertEquals(View.GONE, b.layoutCharge.visibility)
            Backend.result(changed) { b.checkRemember.performClick() }
            // Both switches wrote their off values, SolarMode 0 and
            // UnlockConnectorOnEVSideDisconnect false.
            assertEquals(listOf("0", "false"), listOf(config["SolarMode"], config["UnlockConnectorOnEVSideDisconnect"]))
        } finally {
            ReflectionHelpers.setField(apk, "mPackageName", own)
        }
    }
}
