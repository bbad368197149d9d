/*
 * Exercises the dialogs, permission request and paging adapter that sit on BaseActivity, using a
 * Host activity built and set up for each test instance. Each dialog is opened through its
 * companion show on the host's fragment manager. It is found again by its class-name tag once the
 * main looper is idled, and it is driven by clicking its views, after which the test checks which
 * callbacks ran and in what order. The paging test walks PagingAdapter's footer row through its
 * loading, retry and end states and counts loadData calls.
 */
package app.ui.base

import agreement.AgreementDialog
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialog.ButtonDialog
import app.dialog.ConfirmDialog
import app.dialog.ListDialog
import app.dialog.TimePickerDialog
import app.dialog.TimeSetListener
import app.permission.PermissionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.ui.launch.monitor.UserAgreementMonitor
import top.melvibex.lib.service.http.PageModel

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BaseUiTest {

    /**
     * The theme is set before super.onCreate, so it is already in place for anything BaseActivity
     * does in its own onCreate.
     */
    class Host : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * setup() takes the activity through create, start and resume; JUnit makes a new test instance
     * per method, so each test gets a fresh Host.
     */
    private val host = Robolectric.buildActivity(Host::class.java).setup().get()
    private val fm = host.supportFragmentManager

    /**
     * show commits its fragment transaction asynchronously, so the looper is idled before the
     * lookup; if no fragment carries the tag, the cast fails.
     */
    private inline fun <reified T : DialogFragment> shown(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return fm.findFragmentByTag(T::class.java.name) as T
    }

    private fun text(dialog: DialogFragment, id: Int) = dialog.requireView().findViewById<TextView>(id)

    @Test
    fun acceptingTheAgreementStoresItAndReleasesTheWatchers() {
        val answers = mutableListOf<Boolean>()
        UserAgreementMonitor.watch { agreed, monitor -> answers += agreed; monitor.unWatch() }
        AgreementDialog.show(fm)
        shown<AgreementDialog>().requireView().findViewById<TextView>(R.id.agreement_accept).performClick()

        val storage = host.storageService
        assertTrue(storage.getBoolean(AgreementDialog.KEY_AGREED, false))
        // Accepting stores both the agreed flag and the device's current version code.
        assertEquals(host.deviceService.getVersionCode(), storage.getInt(AgreementDialog.KEY_VERSION_CODE, -1))
        assertEquals(listOf(true), answers)
        UserAgreementMonitor.notifyAgreed(true)
        assertEquals("a watcher that unwatched hears nothing more", listOf(true), answers)

        // This second watcher stays registered, so declining the new dialog reports false to it
        // and finishes the host.
        UserAgreementMonitor.watch { agreed, _ -> answers += agreed }
        AgreementDialog.show(fm)
        shown<AgreementDialog>().requireView().findViewById<TextView>(R.id.agreement_decline).performClick()
        assertEquals(listOf(true, false), answers)
        assertTrue(host.isFinishing)
    }

    @Test
    fun confirmAndButtonDialogsCallTheCallbackOfTheTappedButton() {
        val calls = mutableListOf<String>()
        host.showResultDialog("Saved", { calls += "cancel" }, { calls += "confirm" })
        var dialog = shown<ConfirmDialog>()
        // The result is the body, "Tip" the title, and the buttons read Cancel and Confirm.
        assertEquals("Saved", text(dialog, R.id.infoTextThree).text)
        assertEquals(host.getString(R.string.tip), text(dialog, R.id.infoTextFour).text)
        assertEquals(host.getString(R.string.cancel), text(dialog, R.id.infoTextOne).text)
        // Tapping infoTextOne, the Cancel button, runs only the first callback given to
        // showResultDialog.
        text(dialog, R.id.infoTextOne).performClick()
        assertEquals(listOf("cancel"), calls)

        // infoTextTwo is the confirm button; tapping it runs only the trailing lambda, adding
        // "yes".
        ConfirmDialog.show(fm, "Delete?", "No", "Yes", null, { calls += "no" }) { calls += "yes" }
        dialog = shown()
        text(dialog, R.id.infoTextTwo).performClick()
        assertEquals(listOf("cancel", "yes"), calls)

        // The gray callback receives the text typed into the input field, not the initial "0.30".
        ButtonDialog.show(fm, "0.30", "Save", "Reset", "Price", { calls += "red" }, { text -> calls += "gray:$text" })
        var buttons = shown<ButtonDialog>()
        text(buttons, R.id.actv_input).text = "0.42"
        text(buttons, R.id.tv_label).performClick()
        // The dialog dismisses itself after the label tap; idling lets the removal commit before
        // the tag lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fm.findFragmentByTag(ButtonDialog::class.java.name))
        // With no gray callback given, tapping tv_current runs only the red callback.
        ButtonDialog.show(fm, "0.30", "Save", "Reset", "Price", { calls += "red" }, null)
        buttons = shown()
        text(buttons, R.id.tv_current).performClick()
        assertEquals(listOf("cancel", "yes", "gray:0.42", "red"), calls)
    }

    @Test
    fun timePickerAndListDialogHandBackTheChosenValue() {
        var time: Pair<Int, Int>? = null
        // The picker opens at 07:05; the listener fires only when the positive button is pressed.
        TimePickerDialog.show(fm, 7, 5, object : TimeSetListener {
            override fun onTimeSet(hour: Int, min: Int) { time = hour to min }
        })
        val picker = shown<TimePickerDialog>().requireDialog() as android.app.TimePickerDialog
        // The time changed on the platform dialog is what reaches the listener, 21:30 here rather
        // than the initial 07:05.
        picker.updateTime(21, 30)
        picker.getButton(android.app.TimePickerDialog.BUTTON_POSITIVE).performClick()
        assertEquals(21 to 30, time)

        var which = -1
        ListDialog.show(fm, arrayOf("A", "B", "C"), "Pick") { which = it }
        val list = shown<ListDialog>().requireDialog() as androidx.appcompat.app.AlertDialog
        // Clicking row 2 hands back its index, 2, which is "C".
        list.listView.performItemClick(null, 2, 2L)
        assertEquals(2, which)
    }

    @Test
    fun aDeniedPermissionReportsFalseAndExplainsIt() {
        val results = mutableListOf<Boolean>()
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        PermissionFragment.request(fm, Manifest.permission.CAMERA) { results += it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("granted already: no prompt", listOf(true), results)
        // A permission already granted is reported at once, and no PermissionFragment remains
        // attached.
        assertNull(fm.findFragmentByTag(PermissionFragment::class.java.name))

        // One permission is granted and one is not, so the combined answer must be false.
        val asked = arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        PermissionFragment.request(fm, *asked) { results += it }
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the request the fragment made; its code and permissions are fed back
        // by hand, since no real prompt is shown.
        val request = shadowOf(host).lastRequestedPermission
        assertEquals(asked.toList(), request.requestedPermissions.toList())
        host.onRequestPermissionsResult(
            request.requestCode, asked,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        )
        shadowOf(Looper.getMainLooper()).idle()
        // The callback ran once per request: true for the first, false for the mixed result.
        assertEquals(listOf(true, false), results)
        val rationale = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(rationale.isShowing)
        // While the rationale dialog is showing, the PermissionFragment stays attached.
        assertFalse(fm.findFragmentByTag(PermissionFragment::class.java.name) == null)
    }

    /**
     * Numbers counts loadData calls and binds nothing, so only the footer logic of PagingAdapter
     * is observed.
     */
    class Numbers : PagingAdapter<Int>() {
        var loads = 0
        override fun loadData() { loads++ }
        override fun onLoadPaused() {}
        override fun createItemViewHolder(parent: android.view.ViewGroup, viewType: Int) = BaseViewHolder(TextView(parent.context))
        override fun bindItem(holder: BaseViewHolder, position: Int) {}
    }

    @Test
    fun pagingAdapterLoadsOnTheFooterRetriesAfterAFailureAndStopsAtTheLastPage() {
        val parent = FrameLayout(host)
        val adapter = Numbers()
        // Two items plus one footer row give itemCount 3, with the footer at position 2 in the
        // loading state.
        adapter.onPageLoaded(PageModel(1, 2, 4, 2, arrayOf(1, 2)))
        assertEquals(3, adapter.itemCount)
        assertEquals(PagingAdapter.TYPE_LOADING, adapter.getItemViewType(2))

        // Binding the loading footer asks for the next page; a failure turns it into a retry row.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, PagingAdapter.TYPE_LOADING), 2)
        assertEquals(1, adapter.loads)
        adapter.pauseLoading()
        assertEquals("no refresh while a page loads", 3, adapter.itemCount)
        // Finishing a load without a page arriving turns the footer into a retry row.
        adapter.finishLoading()
        assertEquals(PagingAdapter.TYPE_RETRY, adapter.getItemViewType(2))
        // Clicking a retry row calls loadData again, 2 calls in all, and sets the footer back to
        // loading.
        adapter.onCreateViewHolder(parent, PagingAdapter.TYPE_RETRY).itemView.performClick()
        assertEquals(2, adapter.loads)
        assertEquals(PagingAdapter.TYPE_LOADING, adapter.getItemViewType(2))

        // The second page is appended after the first, and the footer at position 4 then reports
        // the end.
        adapter.onPageLoaded(PageModel(2, 2, 4, 2, arrayOf(3, 4)))
        assertEquals(listOf(1, 2, 3, 4), adapter.dataList)
        assertEquals(PagingAdapter.TYPE_END, adapter.getItemViewType(4))
        // At the end state loadMore does not call loadData, so the count stays 2.
        adapter.loadMore()
        assertEquals(2, adapter.loads)

        // A refresh hides the rows until page 1 comes again and replaces them.
        adapter.pauseLoading()
        assertEquals(0, adapter.itemCount)
        // Page 1 replaces the old rows rather than appending, leaving [9] with the end footer at
        // position 1.
        adapter.onPageLoaded(PageModel(1, 2, 2, 1, arrayOf(9)))
        assertEquals(listOf(9), adapter.dataList)
        assertEquals(PagingAdapter.TYPE_END, adapter.getItemViewType(1))
    }
}
