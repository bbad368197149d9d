/*
 * Drives the smart-price, off-peak, scheduled-charging and ID-tag screens end to end under
 * Robolectric. Each test first signs in through the backend and view models, so that one charger
 * is current and a user is stored. Screens are built and resumed by open and tapped through their
 * real views. The main looper is run by idle or polled through until before each assertion.
 * Dialogs are found as fragments tagged with their class name, RecyclerView rows are forced into
 * layout by row, and saved settings are checked by reopening the screen.
 */
package ui.smartcharge

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.charge.viewmodel.AddChargeViewModel
import app.charge.viewmodel.ChargeViewModel
import app.charger.ChargerManager
import app.dialog.ConfirmDialog
import app.dialog.SingleChoiceDialog
import app.dialog.TimePickerDialog
import app.viewmodel.Backend
import app.viewmodel.Backend.result
import app.viewmodel.Backend.until
import forgotpwd.LoginViewModel
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import idtag.AddIdTagViewModel
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.lib.service.account.User
import top.melvibex.charge.ui.idtag.activity.AddIdTagActivity
import top.melvibex.charge.ui.idtag.activity.IdTagsActivity
import top.melvibex.charge.ui.smartcharge.OffpeakActivity
import top.melvibex.charge.ui.smartcharge.ScheduledChargeActivity
import top.melvibex.charge.ui.smartcharge.SmartChargingActivity
import top.melvibex.charge.view.CheckItemView
import top.melvibex.charge.view.TitleBarLayout

/** J34-J38 through the real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SmartIdTagJobsTest {
    @After
    fun settle() = Backend.settle()

    /** A signed-in user (stored as the splash stores it) whose one charger is the current one. */
    private fun signedIn(connectors: Int = 1): String {
        // The connector count goes to Backend.signIn; the second value it returns is the charger
        // id that addCharger registers and that this function returns.
        val (_, id) = Backend.signIn(connectors)
        val add = AddChargeViewModel()
        result(add.addResult) { add.addCharger(id, "1234", "Garage") }
        val charge = ChargeViewModel()
        // single() throws unless the loaded list holds exactly one charger, so the charger added
        // above must be the only one; it is then made current through ChargerManager.
        ChargerManager.instance.setCurrentCharger(result(charge.chargerListLiveData) { charge.loadChargerList() }.first!!.single())
        val login = LoginViewModel()
        MainApplication.instance.accountService.saveUser(result(login.loginResult) { login.newToken() }.first as User)
        return id
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and view
     * model exist on return; the two branches differ only in passing the intent.
     */
    private inline fun <reified A : Activity> open(intent: Intent? = null): A =
        (if (intent == null) Robolectric.buildActivity(A::class.java) else Robolectric.buildActivity(A::class.java, intent)).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : View> Activity.v(id: Int): T = findViewById(id)

    private fun TitleBarLayout.tapRight(index: Int = 2) = getChildAt(index).performClick()

    /**
     * Finds a fragment by a tag equal to the class's full name, so it sees only dialogs shown
     * under that tag and gives null when none is showing, which the off-peak test asserts.
     */
    private fun AppCompatActivity.fragment(c: Class<*>): Fragment? = supportFragmentManager.findFragmentByTag(c.name)

    /** Waits for the result dialog, returns its text and taps its confirm button. */
    private fun AppCompatActivity.confirmResult(): String {
        // Polls until the dialog fragment has created its view, because requireView below throws
        // before then.
        until { fragment(ConfirmDialog::class.java)?.view != null }
        val view = fragment(ConfirmDialog::class.java)!!.requireView()
        val text = view.findViewById<TextView>(R.id.infoTextThree).text.toString()
        // infoTextTwo serves as the confirm button and infoTextThree holds the message; the text
        // is read before the click, and idle then runs what the click posted to the main looper.
        view.findViewById<View>(R.id.infoTextTwo).performClick()
        idle()
        return text
    }

    /** Taps [cell] and picks [h]:00 in the time picker it opens. */
    private fun AppCompatActivity.pickTime(cell: View, h: Int) {
        cell.performClick()
        idle()
        val picker = (fragment(TimePickerDialog::class.java) as DialogFragment).dialog as android.app.TimePickerDialog
        // Minutes are always 0, so pickTime(cell, 22) sets 22:00; the positive button then applies
        // it.
        picker.updateTime(h, 0)
        picker.getButton(android.app.TimePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun RecyclerView.row(i: Int): View {
        idle()
        // When position i has no bound view holder, an exact 1000 by 4000 pixel measure and layout
        // pass binds the rows that fit; a position still unbound after it fails at the !! below.
        if (findViewHolderForAdapterPosition(i) == null) {
            forceLayout()
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1000, 4000)
        }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun toasts() = ShadowToast.shownToastCount()

    @Test
    fun smartPriceChargingPicksAreaDrawsPricesAndSavesSettings() {
        val id = signedIn()
        val start = Intent(MainApplication.instance, SmartChargingActivity::class.java)
            .putExtra("ChargerId", id).putExtra("ConnectorId", "1")
        // Each open gets its own copy of start, so the second instance below starts from the same
        // unmodified extras.
        val a = open<SmartChargingActivity>(Intent(start))
        until { a.viewModel.areaCodes.value != null }
        a.binding.toggle.isChecked = true
        a.binding.fourthButton.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // performItemClick with a null view picks position 5 (id 0) as a tap would; the chart's
        // dataset label and labelFive then show which area was applied.
        picker.listView.performItemClick(null, 5, 0)   // PL: prices in PLN
        until { a.binding.chart.data?.getDataSetByIndex(0)?.label == "Price (PLN/kWh)" }
        assertEquals("PL", a.binding.labelFive.text.toString())
        assertEquals(24, a.binding.chart.data.getDataSetByIndex(0).entryCount)
                // An empty price is refused; a valid one is saved with the area.
        a.binding.amountInput.setText("")
        a.binding.thirdButton.performClick()
        assertEquals(a.getString(R.string.invalidPriceError), a.binding.inputLayout.error)
        a.binding.amountInput.setText("0.25")
        a.binding.thirdButton.performClick()
        until { ShadowToast.getTextOfLatestToast() == "Saved" }
        // Reopened, the saved settings come back and pick the saved area.
        val b = open<SmartChargingActivity>(Intent(start))
        until { b.binding.labelFive.text.toString() == "PL" && b.binding.toggle.isChecked }
        assertEquals("0.25", b.binding.amountInput.text.toString())
    }

    @Test
    fun offPeakPeriodsAreEditedSavedAndReloaded() {
        signedIn()
        val a = open<OffpeakActivity>()
        val add = a.v<View>(R.id.check_list_button)
        val list = a.v<RecyclerView>(R.id.recycler_view)
        val zone = a.v<TextView>(R.id.check_list_text)
        // The zone label shows R.string.title until a value replaces it, and the wait puts every
        // tap after that.
        until { zone.text.toString() != a.getString(R.string.title) }
        repeat(3) { add.performClick() }
        // After three added rows the add button is GONE; it is VISIBLE again once row 2 is removed
        // below, so its visibility follows the row count.
        assertEquals(View.GONE, add.visibility)
        // An incomplete row stops the save.
        a.v<TitleBarLayout>(R.id.title_bar_layout).tapRight()
        assertEquals(a.getString(R.string.invalidTime), ShadowToast.getTextOfLatestToast())
        assertEquals(null, a.fragment(ConfirmDialog::class.java))
        list.row(2).findViewById<View>(R.id.icon).performClick()
        assertEquals(View.VISIBLE, add.visibility)
        add.performClick()
        // Each pair is a start and end hour: the first goes to secondary_text, the second to
        // primary_text, so row 0 gets 22:00 to 06:00, a period across midnight that the reload
        // must keep.
        for ((i, t) in listOf(22 to 6, 12 to 14, 3 to 4).withIndex()) {
            a.pickTime(list.row(i).findViewById(R.id.secondary_text), t.first)
            a.pickTime(list.row(i).findViewById(R.id.primary_text), t.second)
        }
        a.v<CheckItemView>(R.id.check_item_view).performClick()
        a.v<View>(R.id.list_container).performClick()
        val picked = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(picked.intent, Activity.RESULT_OK, Intent().putExtra("timeZone", "Europe/Paris"))
        a.v<TitleBarLayout>(R.id.title_bar_layout).tapRight()
        assertEquals("Saved", a.confirmResult())

        val b = open<OffpeakActivity>()
        val rows = b.v<RecyclerView>(R.id.recycler_view)
        until { rows.adapter!!.itemCount == 3 }
        // Row 0's secondary and primary texts joined by a space: the pair 22 to 6 from the loop
        // above reads back as 22:00 06:00.
        assertEquals("22:00 06:00", rows.row(0).let { it.findViewById<TextView>(R.id.secondary_text).text.toString() + " " + it.findViewById<TextView>(R.id.primary_text).text })
        assertEquals("Europe/Paris", b.v<TextView>(R.id.check_list_text).text.toString())
        assertTrue(b.v<CheckItemView>(R.id.check_item_view).isChecked)
        assertEquals(View.GONE, b.v<View>(R.id.check_list_button).visibility)
    }

    @Test
    fun scheduledChargingOnTheSecondConnectorIsSavedAndReloaded() {
        signedIn(connectors = 2)
        val start = Intent(MainApplication.instance, ScheduledChargeActivity::class.java).putExtra("ConnectorId", "1")
        val a = open<ScheduledChargeActivity>(Intent(start))
        val zone = a.v<TextView>(R.id.tv_start_time_content)
        until { zone.text.toString() != a.getString(R.string.time_zone_placeholder) }
        a.v<View>(R.id.ll_query_start).performClick()
        idle()
        // ll_query_start opens a SingleChoiceDialog fragment; position 1 (id 1) in its AlertDialog
        // list is the second connector.
        val connectors = (a.fragment(SingleChoiceDialog::class.java) as DialogFragment).dialog as AlertDialog
        connectors.listView.performItemClick(null, 1, 1)
        Backend.settle() // connector 2's (empty) schedule has loaded
        assertEquals("Connector 2", a.v<TextView>(R.id.tv_start_time).text.toString())
        val add = a.v<View>(R.id.btn_loading)
        val list = a.v<RecyclerView>(R.id.recycler_view)
        // Four taps fill the list and hide the add button; saving with empty periods then stops
        // with the period_incomplete toast.
        repeat(4) { add.performClick() }
        assertEquals(View.GONE, add.visibility)
        a.v<TitleBarLayout>(R.id.title_bar).tapRight()
        assertEquals(a.getString(R.string.period_incomplete), ShadowToast.getTextOfLatestToast())
        list.row(3).findViewById<View>(R.id.search_icon).performClick()
        assertEquals(View.VISIBLE, add.visibility)
        add.performClick()
        // Row i runs from 2i:00 to (2i+1):00 with 6 + i in its input, so row 3 is 06:00, 07:00 and
        // 9, the values the reload checks.
        for (i in 0 until 4) {
            a.pickTime(list.row(i).findViewById(R.id.search_second_text), 2 * i)
            a.pickTime(list.row(i).findViewById(R.id.search_first_text), 2 * i + 1)
            list.row(i).findViewById<EditText>(R.id.search_input).setText("${6 + i}")
        }
        a.v<CheckItemView>(R.id.si_card_number).performClick()
        a.v<CheckItemView>(R.id.item_query_start).performClick()
        a.v<TitleBarLayout>(R.id.title_bar).tapRight()
        assertEquals("Saved", a.confirmResult())

        // putExtra replaces ConnectorId 1 with 2, so this instance starts on the second connector
        // and loads the schedule just saved.
        val b = open<ScheduledChargeActivity>(Intent(start).putExtra("ConnectorId", "2"))
        val rows = b.v<RecyclerView>(R.id.recycler_view)
        until { rows.adapter!!.itemCount == 4 }
        assertEquals("06:00 07:00 9", rows.row(3).let { r ->
            listOf(R.id.search_second_text, R.id.search_first_text, R.id.search_input).joinToString(" ") { r.findViewById<TextView>(it).text }
        })
        assertTrue(b.v<CheckItemView>(R.id.si_card_number).isChecked() && b.v<CheckItemView>(R.id.item_query_start).isChecked())
        assertEquals(View.GONE, b.v<View>(R.id.btn_loading).visibility)

        // Connector 1 has no schedule: none of connector 2's rows stay, and periods can be added.
        b.v<View>(R.id.ll_query_start).performClick()
        idle()
        ((b.fragment(SingleChoiceDialog::class.java) as DialogFragment).dialog as AlertDialog).listView.performItemClick(null, 0, 0)
        Backend.settle()
        assertEquals(0, rows.adapter!!.itemCount)
        assertEquals(View.VISIBLE, b.v<View>(R.id.btn_loading).visibility)
    }

    @Test
    fun idTagListRefreshesAndEachDeleteReportsOnce() {
        signedIn()
        val add = AddIdTagViewModel()
        result(add.result) { add.addIdTags(listOf("T1", "T2", "T3")) }
        val a = open<IdTagsActivity>()
        val list = a.v<RecyclerView>(R.id.recycler_view)
        until { list.adapter!!.itemCount == 4 }   // three tags and the end row
        assertEquals("T1", list.row(0).findViewById<TextView>(R.id.swipe_item_first_text).text.toString())
        // Each pass deletes the first row: with three tags and the end row the count goes from 4
        // to 3, then from 3 to 2, leaving T3 and the end row.
        for (left in listOf(3, 2)) {
            val before = toasts()
            list.row(0).findViewById<View>(R.id.swipe_item_button).performClick()
            until { list.adapter!!.itemCount == left }
            // Exactly one new toast per delete, reading Deleted; a second toast from the same
            // delete would break the before + 1 check.
            assertEquals(before + 1, toasts())
            assertEquals("Deleted", ShadowToast.getTextOfLatestToast())
        }
        // A tag added elsewhere shows after a pull to refresh.
        result(add.result) { add.addIdTags(listOf("T4")) }
        a.v<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        // idleFor advances the main looper clock in 30 steps of 100 ms, 3 s in all, so posts that
        // autoRefresh delays can run.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        until { list.adapter!!.itemCount == 3 }
        assertEquals("T4", list.row(1).findViewById<TextView>(R.id.swipe_item_first_text).text.toString())
    }

    @Test
    fun idTagsAreAddedTypedFromAnNfcCardAndFromAFile() {
        signedIn()
        val tags = open<IdTagsActivity>()
        idle()
        tags.v<TitleBarLayout>(R.id.title_bar).tapRight(3)
        val addIntent = shadowOf(tags).nextStartedActivityForResult
        // NFC hardware and the FEATURE_NFC system feature are turned on before the add screen is
        // built, so it is created with NFC present and getDefaultAdapter returns a shadowed
        // adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(tags.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val a = open<AddIdTagActivity>(addIntent.intent)
        val nfc = NfcAdapter.getDefaultAdapter(a)
        shadowOf(nfc).setEnabled(true)
        // Typed.
        a.v<EditText>(R.id.editText).setText(" TYPED1 ")
        a.v<View>(R.id.leftButton).performClick()
        assertEquals("Added", a.confirmResult())
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // An NFC card's UID, read while the screen is resumed.
        val b = open<AddIdTagActivity>(addIntent.intent)
        val id = byteArrayOf(0x04, 0xA1.toByte(), 0x2B)
        // Tag.createMockTag is a hidden static factory, called by reflection with the UID, a
        // one-entry tech list, one empty extras Bundle and a cookie of 0.
        val tag = ReflectionHelpers.callStaticMethod<Tag>(Tag::class.java, "createMockTag",
            ClassParameter(ByteArray::class.java, id), ClassParameter(IntArray::class.java, intArrayOf(1)),
            ClassParameter(Array<Bundle>::class.java, arrayOf(Bundle())), ClassParameter(Long::class.javaPrimitiveType, 0L))
        // dispatchTagDiscovered hands the tag to the resumed screen, which writes the UID as
        // upper-case hex: bytes 04, A1, 2B give 04A12B.
        shadowOf(nfc).dispatchTagDiscovered(tag)
        idle()
        assertEquals("04A12B", b.v<EditText>(R.id.editText).text.toString())
        b.v<View>(R.id.leftButton).performClick()
        assertEquals("Added", b.confirmResult())
        // A text file, one tag per line, after a confirm.
        val c = open<AddIdTagActivity>(addIntent.intent)
        c.v<View>(R.id.rightButton).performClick()
        val pick = shadowOf(c).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // F1 ends in CRLF, a blank line follows, then F2 with two leading spaces; the dialog lists
        // F1 and F2, so line endings, blank lines and outer spaces are dropped.
        val file = File.createTempFile("tags", ".txt").apply { writeText("F1\r\n\n  F2\n") }
        shadowOf(c).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("F1\nF2", confirm.findViewById<TextView>(R.id.idTagListTextView).text.toString())
        confirm.findViewById<View>(R.id.confirmTextView).performClick()
        assertEquals("Added", c.confirmResult())
        // Back on the list, the returned RESULT_OK reloads it.
        shadowOf(tags).receiveResult(addIntent.intent, Activity.RESULT_OK, null)
        val list = tags.v<RecyclerView>(R.id.recycler_view)
        // Five items are the four added tags and the end row, in the order TYPED1, 04A12B, F1, F2.
        until { list.adapter!!.itemCount == 5 }
        assertEquals(listOf("TYPED1", "04A12B", "F1", "F2"), (0 until 4).map { list.row(it).findViewById<TextView>(R.id.swipe_item_first_text).text.toString() })
    }
}
