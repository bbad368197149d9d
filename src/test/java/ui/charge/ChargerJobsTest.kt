/*
 * Drives the charger screens end to end under Robolectric: adding a charger picked from a
 * Bluetooth scan or read from a QR code, a PIN the charger refuses, the network check with its
 * Bluetooth setup and polling, the charger info screen's firmware upgrade and photo upload, and
 * the records and monthly stats pages. Each test signs in through Backend and seeds its stub, plus
 * a ChargerStandIn where Bluetooth is involved. It then clicks the real views and waits with
 * Backend.until for the asynchronous outcome before asserting. Shared helpers add an owned
 * charger, make it the current charger in ChargerManager and record charging sessions, so screens
 * opened later without extras read that state.
 */
package ui.charge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.ui.binding.ListPageBinding
import app.util.ChargeStatusHelper
import app.util.EnergyFormatter
import app.util.PreferenceKeys
import java.time.LocalDate
import top.melvibex.charge.ui.charge.activity.MonthlyStatsActivity
import top.melvibex.charge.ui.charge.activity.RecordActivity
import android.provider.MediaStore
import app.charge.viewmodel.ChargeViewModel
import app.charger.ChargerManager
import app.ui.binding.CropImageActivityBinding
import app.ui.binding.ChargerInfoBinding
import top.melvibex.charge.component.image.crop.CropImageActivity
import top.melvibex.charge.ui.charge.activity.ChargerInfoActivity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.charge.viewmodel.AddChargeViewModel
import app.charge.viewmodel.CheckChargerNetworkViewModel
import app.dialog.ConfirmDialog
import app.ui.binding.TitleBarButtonsBinding
import java.time.Duration
import top.melvibex.charge.ui.belraria.activity.BleSetParamsActivity
import android.util.Base64
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.SecureStorage
import app.viewmodel.Backend
import app.viewmodel.Backend.stub
import charger.ChargerStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import top.melvibex.charge.ui.common.activity.ScanActivity
import android.content.DialogInterface
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.ui.charge.activity.AddYourChargerActivity
import top.melvibex.charge.ui.charge.activity.CheckChargerNetworkActivity

/** J29-J33 through the real screens, against the backend stand-in and the charger stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ChargerJobsTest {
    /**
     * Runs Backend.settle after every test, whether it passed or failed, the same call the records
     * test uses to let pending backend work finish before asserting.
     */
    @After
    fun settle() = Backend.settle()

    /**
     * Used to read strings and preferences and, through shadowOf(app), the activities the screens
     * start.
     */
    private val app = MainApplication.instance

    /**
     * Before every test, Backend.bluetooth is handed the camera permission.
     */
    @Before
    fun setUp() {
        // Every test gets this call, including the QR test, which opens the scan screen.
        Backend.bluetooth(Manifest.permission.CAMERA)
    }

    /**
     * Runs the tasks already due on the paused main looper without moving the clock; helpers call
     * it so posted dialog and list work is done before views or fragments are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen's view binding (a private field of each screen). */
    private inline fun <reified B> binding(act: Any): B =
        act.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(act) as B

    /** A signed-in user who has added a charger of their own: its id. */
    private fun owned(): String {
        // The second element of the sign-in pair serves as the charger id, so each owned charger
        // is tied to that sign-in.
        val id = Backend.signIn().second
        val add = AddChargeViewModel()
        // Adds the charger with code "1234" and name "Garage", which the info test later reads
        // back; the test stops here unless the first element of what Backend.result yields for
        // addResult is true.
        assertTrue(Backend.result(add.addResult) { add.addCharger(id, "1234", "Garage") }.first)
        return id
    }

    /** The charger picked on the dashboard, as the screens behind it read it. */
    private fun select(id: String) {
        // Loads the list the dashboard would show, so the charger handed to ChargerManager is the
        // backend's own object.
        val vm = ChargeViewModel()
        val list = Backend.result(vm.chargerListLiveData) { vm.loadChargerList() }.first!!
        // first throws if no charger in the list has this id; RecordActivity, MonthlyStatsActivity
        // and ChargerInfoActivity are opened without extras and rely on this selection.
        ChargerManager.instance.setCurrentCharger(list.first { it.chargerId == id })
    }

    /** [times] finished charging sessions on connector 1 of charger [id]. */
    private fun charge(id: String, times: Int) {
        // All sessions go to connector "1" of the given charger.
        val vm = ChargeViewModel().apply { setChargerId(id); setConnectorId("1") }
        repeat(times) {
            // Each session is two startOrStopCharge calls, with the transaction paths for status 2
            // and then 3, so charge(id, 11) makes 22 calls.
            for (status in listOf(2, 3)) {
                // Backend.result waits for startStopLiveData after each call, so the sessions are
                // recorded in order before the helper returns.
                Backend.result(vm.startStopLiveData) { vm.startOrStopCharge(ChargeStatusHelper.getTransactionPath(status)) }
            }
        }
    }

    /** Picks an item of the records screen's menu (opened from the title bar's right image). */
    private fun pick(act: RecordActivity, item: Int) {
        // Inflates recordMenu into a throwaway PopupMenu only to obtain real MenuItem objects with
        // the screen's ids; findItem gives null for an id not in that menu.
        val menu = PopupMenu(act, act.window.decorView).apply { menuInflater.inflate(R.menu.recordMenu, menu) }.menu
        // Calls the screen's private onMenuItemSelected through reflection, bypassing the popup
        // that the title bar image would open.
        RecordActivity::class.java.getDeclaredMethod("onMenuItemSelected", MenuItem::class.java)
            .apply { isAccessible = true }.invoke(act, menu.findItem(item))
    }

    /**
     * Clicks infoTextTwo in the newest ConfirmDialog, the view these tests treat as its confirm
     * button.
     */
    private fun confirm(act: AppCompatActivity) {
        dialog<ConfirmDialog>(act).requireView().findViewById<View>(R.id.infoTextTwo).performClick()
    }

    /**
     * Idles first so a dialog that was just shown has been committed to the fragment manager.
     */
    private inline fun <reified T : DialogFragment> dialog(act: AppCompatActivity): T {
        idle()
        // last() picks the most recently added dialog of the type and throws if none is showing.
        return act.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    @Test
    fun addsChargerPickedFromTheBluetoothListAndBindsIt() {
        // The "-BLE" suffix keeps this charger's id apart from the ones the other tests create.
        val id = Backend.signIn().second.let { "$it-BLE" }
        // Registers the charger in the stub with password "4321", the code typed later.
        stub.addCharger(id, "4321")
        val charger = ChargerStandIn(id, "AA:BB:CC:DD:EE:29")
        charger.advertise(-60)
        val act = Robolectric.buildActivity(AddYourChargerActivity::class.java).setup().get()
        val save = act.findViewById<TextView>(R.id.saveButton)
        // Saving before a charger is picked shows the missing serial toast.
        save.performClick()
        assertEquals(app.getString(R.string.error_charger_sn_missing), ShadowToast.getTextOfLatestToast())

        pickFromScan(act)
        // Picking from the scan list fills the name input with the charger id.
        assertEquals(id, act.findViewById<TextView>(R.id.nameInput).text.toString())
        save.performClick()
        // With an id but no code, the missing password toast is shown instead.
        assertEquals(app.getString(R.string.error_charger_pwd_missing), ShadowToast.getTextOfLatestToast())

        act.findViewById<TextView>(R.id.codeInput).text = "4321"
        save.performClick()
        // The screen finishes only after the Bluetooth exchange and the backend call complete.
        Backend.until { act.isFinishing }
        // The charger must have received exactly this sequence of values, in this order.
        assertEquals(listOf(33, 37, 35, 137), charger.received)
        // The key is stored Base64 with NO_WRAP; decoded, it must equal the unlock key the charger
        // was given.
        val key = Base64.decode(SecureStorage.get("charger_key_$id", null), Base64.NO_WRAP)
        assertArrayEquals(key, charger.unlockKey)
        assertTrue(app.storageService.getBoolean("bluetooth_bound_$id", false))
        // The screen hands off to the network check for the same charger id.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(CheckChargerNetworkActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getStringExtra("chargerId"))
    }

    /** Scans for chargers and picks the first one listed. */
    private fun pickFromScan(act: AddYourChargerActivity) {
        // In this helper, cancelButton is the control that opens the scan list.
        act.findViewById<TextView>(R.id.cancelButton).performClick()
        idle()
        val list = act.findViewById<RecyclerView>(R.id.formItemList)
        // Robolectric gives the list no size until it is measured and laid out; without this no
        // row is bound, findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun aPinTheChargerRefusesAsksAgainAndBindsNothing() {
        val id = Backend.signIn().second.let { "$it-PIN" }
        stub.addCharger(id, "4321")
        // The charger's PIN "87654321" differs from the default, so the first attempt is refused.
        val charger = ChargerStandIn(id, "AA:BB:CC:DD:EE:35").apply { pin = "87654321" }
        charger.advertise(-60)
        val act = Robolectric.buildActivity(AddYourChargerActivity::class.java).setup().get()
        pickFromScan(act)
        act.findViewById<TextView>(R.id.codeInput).text = "4321"
        act.findViewById<TextView>(R.id.saveButton).performClick()
        // The default PIN is refused, then the one typed into the PIN dialog; cancel sends the reset,
        // which a charger that no longer answers lets time out.
        val pinDialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.tv_OK) != null } }
        // asked(n) waits until the charger has received value 35 n times and a dialog with an OK
        // button is showing, then returns that dialog.
        val asked = { n: Int -> Backend.until { charger.received.count { it == 35 } == n && pinDialog() != null }; pinDialog()!! }
        // "11111111" is wrong too, so the charger refuses again and the dialog comes back a second
        // time.
        asked(1).apply { findViewById<TextView>(R.id.edt_PIN).text = "11111111" }.findViewById<View>(R.id.tv_OK).performClick()
        // From here the charger stops answering, so the request sent on cancel can only time out.
        charger.silent = true
        asked(2).findViewById<View>(R.id.tv_cancel).performClick()
        Backend.until { ShadowToast.getTextOfLatestToast() == "Timed out" }
        assertEquals("Timed out", ShadowToast.getTextOfLatestToast())
        // The sequence shows one 35 per PIN attempt, then a 34 after cancel.
        assertEquals(listOf(33, 37, 35, 35, 34), charger.received)
        // The stored password stays the default, and no key or bound flag is written.
        assertEquals(AddYourChargerActivity.DEFAULT_PASSWORD, SecureStorage.get("cp-pwd-$id", null))
        assertNull(SecureStorage.get("charger_key_$id", null))
        assertNull(charger.unlockKey)
        assertFalse(app.storageService.getBoolean("bluetooth_bound_$id", false))
        // The screen stays open and starts nothing else.
        assertFalse(act.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun addsChargerWithIdAndPinFromAQrScan() {
        val id = Backend.signIn().second.let { "$it-QR" }
        stub.addCharger(id, "4321")
        val act = Robolectric.buildActivity(AddYourChargerActivity::class.java).setup().get()
        // clearButton raises an AlertDialog; its positive button leads to the scan screen.
        act.findViewById<View>(R.id.clearButton).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val request = shadowOf(act).nextStartedActivityForResult
        assertEquals(ScanActivity::class.java.name, request.intent.component!!.className)
        // The scan screen is built from the very intent the add screen started, so its result
        // matches the request.
        val scan = Robolectric.buildActivity(ScanActivity::class.java, request.intent).setup().get()
        scan.onScanResult("sn:$id, PIN: 4321")
        // Relays the scan screen's result code and intent back as the add screen's activity
        // result.
        shadowOf(act).receiveResult(request.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        assertEquals(listOf(id, "4321"), listOf(R.id.nameInput, R.id.codeInput).map { act.findViewById<TextView>(it).text.toString() })

        act.findViewById<View>(R.id.saveButton).performClick()
        Backend.until { act.isFinishing }
        // Saving gives the stub's charger an owner.
        assertNotNull(stub.charger(id)!!.ownerId)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(CheckChargerNetworkActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getStringExtra("chargerId"))
    }

    @Test
    fun networkCheckOffersBluetoothSetupWhenOfflineThenPolls() {
        val id = owned()
        // Network status 0 makes the screen show the abnormal title.
        stub.setNetworkStatus(id, 0)
        ChargerStandIn(id, "AA:BB:CC:DD:EE:30").advertise(-60)
        val intent = Intent(app, CheckChargerNetworkActivity::class.java).putExtra("chargerId", id)
        val act = Robolectric.buildActivity(CheckChargerNetworkActivity::class.java, intent).setup().get()
        val b = binding<TitleBarButtonsBinding>(act)
        // ViewModelProvider scoped to the activity returns the instance the screen itself uses.
        val vm = ViewModelProvider(act)[CheckChargerNetworkViewModel::class.java]
        Backend.until { vm.chargerInfo.value != null }
        assertEquals(app.getString(R.string.network_abnormal_title), b.titleText.text)

        // Setup over Bluetooth: the confirm dialog, the scan for the charger, its parameter screen;
        // back from it, the check polls every 10 s while offline, at most 9 times.
        setUpOverBluetooth(act, b)
        // Each round moves the clock 10 s and waits for chargerInfo to hold a new object (!==
        // compares identity); nine rounds make nine polls.
        repeat(9) {
            val before = vm.chargerInfo.value
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            Backend.until { vm.chargerInfo.value !== before }
        }
        assertEquals(app.getString(R.string.network_abnormal_title), b.titleText.text)
        // After the ninth poll, 30 s more produce no new value, so polling has stopped.
        val last = vm.chargerInfo.value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertSame(last, vm.chargerInfo.value)

        // With status 1, one poll after the second setup switches the title to normal and shows
        // the center button, which closes the screen.
        stub.setNetworkStatus(id, 1)
        setUpOverBluetooth(act, b)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        Backend.until { b.centerButton.isVisible }
        assertEquals(app.getString(R.string.network_normal_title), b.titleText.text)
        b.centerButton.performClick()
        assertTrue(act.isFinishing)
    }

    private fun setUpOverBluetooth(act: CheckChargerNetworkActivity, b: TitleBarButtonsBinding) {
        // leftButton opens the confirm dialog; confirming starts BleSetParamsActivity with request
        // code 101.
        b.leftButton.performClick()
        confirm(act)
        idle()
        val setup = shadowOf(act).nextStartedActivityForResult
        assertEquals(BleSetParamsActivity::class.java.name, setup.intent.component!!.className)
        assertEquals(101, setup.requestCode)
        // A RESULT_OK with no data is enough for the screen to start checking again.
        shadowOf(act).receiveResult(setup.intent, Activity.RESULT_OK, null)
        assertEquals(app.getString(R.string.network_checking_title), b.titleText.text)
    }

    @Test
    fun chargerInfoShowsTheChargerUpgradesFirmwareAndUploadsAPhoto() {
        val id = owned()
        select(id)
        // The version is "2.0." plus nanoTime mod 1000, e.g. "2.0.417", so it always differs from
        // the charger's "1.0.0".
        val latest = "2.0.${System.nanoTime() % 1000}"
        stub.releaseFirmware(latest)
        val act = Robolectric.buildActivity(ChargerInfoActivity::class.java).setup().get()
        val b = binding<ChargerInfoBinding>(act)
        // The three items show the nickname, the charger id and the firmware version in subName.
        assertEquals(listOf("Garage", id, "1.0.0"), listOf(b.notificationItem, b.accountItem, b.privacyItem).map { it.subName })
        // The upgrade button turns on once the latest version has loaded.
        Backend.until { b.logoutButton.isEnabled }
        assertEquals(app.getString(R.string.latest_firmware_version, latest), b.nicknameText.text)
        // After confirming, the stub's charger reports the released version.
        b.logoutButton.performClick()
        confirm(act)
        Backend.until { stub.charger(id)!!.firmwareVersion == latest }
        assertEquals(latest, stub.charger(id)!!.firmwareVersion)

        // The photo: the camera writes the picture, the crop screen crops it, the screen uploads it.
        b.avatarImage.performClick()
        idle()
        val camera = shadowOf(act).nextStartedActivityForResult
        val picture = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The test writes a 64x64 JPEG to that uri and returns RESULT_OK with no data, so the
        // screen must read the file it handed out.
        app.contentResolver.openOutputStream(picture)!!.use {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, null)
        val crop = shadowOf(act).nextStartedActivityForResult
        // The screen then starts the crop screen with request code 203.
        assertEquals(203, crop.requestCode)
        val cropScreen = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        // The title bar's third child is clicked to confirm the crop.
        binding<CropImageActivityBinding>(cropScreen).titleBar.getChildAt(2).performClick()
        shadowOf(act).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        Backend.until { act.currentCharger?.photoUrl != null }
        // The uploaded photo's url on the screen's charger must match the stub's.
        assertEquals(stub.charger(id)!!.photoUrl, act.currentCharger?.photoUrl)

        // Once the charger runs the latest firmware, no upgrade is offered.
        select(id)
        val again = binding<ChargerInfoBinding>(Robolectric.buildActivity(ChargerInfoActivity::class.java).setup().get())
        Backend.until { again.nicknameText.text == app.getString(R.string.latest_firmware_version, latest) }
        assertEquals(listOf(latest, false), listOf(again.privacyItem.subName, again.logoutButton.isEnabled))
    }

    @Test
    fun recordsPageWithCostRefreshFromPageOneAndExport() {
        val id = owned()
        select(id)
        // A price of 2 per kWh; each row's label4 shows formatKwhValue(energy * 2), e.g. 3.5 kWh
        // gives formatKwhValue(7.0).
        app.storageService.putFloat(PreferenceKeys.priceKey(), 2f)
        // Eleven sessions fill one page of 10 and leave one for page 2.
        charge(id, 11)
        val act = Robolectric.buildActivity(RecordActivity::class.java).setup().get()
        val b = binding<ListPageBinding>(act)
        Backend.until { act.adapter.dataList.size == 10 }
        // The loading row at the end asks for page 2. That fails; a tap on the retry row asks once more.
        val exactly = { n: Int -> View.MeasureSpec.makeMeasureSpec(n, View.MeasureSpec.EXACTLY) }
        val lay = { b.listView.measure(exactly(1000), exactly(100000)); b.listView.layout(0, 0, 1000, 100000) }
        // While offline, laying out binds the loading row, whose page 2 request fails and leaves
        // loadState at 2.
        Backend.offline()
        lay()
        Backend.until { act.adapter.loadState == 2 }
        Backend.connect()
        lay()
        // After reconnecting, tapping row 10 (now the retry row) requests page 2 once more.
        b.listView.findViewHolderForAdapterPosition(10)!!.itemView.performClick()
        lay()
        Backend.settle()
        // The eleventh record is appended to the first ten.
        assertEquals(11, act.adapter.dataList.size)
        lay()
        val row = b.listView.findViewHolderForAdapterPosition(0)!!.itemView
        val energy = act.adapter.dataList[0].energyKWH.toDouble()
        assertEquals(EnergyFormatter.formatKwhValue(energy * 2), row.findViewById<TextView>(R.id.label4).text.toString())
        row.performClick()
        // Tapping a record row starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)

        // Pull to refresh starts again from page 1, which replaces the list.
        val page1 = act.viewModel.transactionPage.value
        b.refreshLayout.autoRefresh()
        // Two seconds on the clock let the refresh animation reach the point where the reload
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Backend.until { act.viewModel.transactionPage.value !== page1 }
        assertEquals(1, act.viewModel.transactionPage.value!!.first!!.pageNow)
        // Page 1 replaces the list, so it holds 10 rows again.
        assertEquals(10, act.adapter.dataList.size)

        // Export asks for confirmation and then opens the file with ACTION_VIEW; its name ends in
        // "export-" plus the id and ".csv".
        pick(act, R.id.actionExport)
        Backend.until { act.supportFragmentManager.fragments.any { it is ConfirmDialog } }
        confirm(act)
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertTrue(open.dataString!!.endsWith("export-$id.csv"))
    }

    @Test
    fun monthlyStatsShowTheMonthOfTheCharger() {
        val id = owned()
        select(id)
        // Two sessions, both in the current month.
        charge(id, 2)
        val records = Robolectric.buildActivity(RecordActivity::class.java).setup().get()
        pick(records, R.id.actionMonthlyStats)
        // The stats screen is built from the intent the records menu started.
        val act = Robolectric.buildActivity(MonthlyStatsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val count = act.findViewById<TextView>(R.id.tv_stats_count)
        Backend.until { count.text.isNotEmpty() }
        assertEquals(app.getString(R.string.monthly_stats_count, 2), count.text)
        // The month is the first seven characters of today's ISO date, in yyyy-MM form.
        assertEquals(app.getString(R.string.monthly_stats_month, LocalDate.now().toString().take(7)),
            act.findViewById<TextView>(R.id.tv_stats_month).text)
    }
}
