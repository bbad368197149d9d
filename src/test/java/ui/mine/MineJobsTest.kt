/*
 * Drives the personal hub and the screens it leads to (personal info, country and time zone
 * pickers, phone binding, password change, third-party account, QR code) under Robolectric, and
 * checks both the screens and the stub's records. signIn makes a fresh numbered user for each test
 * and stores its token, profile and charger list by running the real view models through
 * Backend.result, so screens start from the same state the app keeps. runForResult hands a started
 * screen's result back to its caller the way the platform would. row forces a fixed-size layout so
 * view holders exist, and dialogView finds the newest dialog fragment. Backend.offline and
 * Backend.connect switch between failing and working requests, and Backend.until polls for
 * asynchronous results.
 */
package ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.net.Uri
import android.os.Environment
import java.io.File
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.charge.viewmodel.ChargeViewModel
import app.charger.ChargerManager
import app.account.AccountService
import app.viewmodel.Backend
import app.viewmodel.Backend.result
import app.viewmodel.Backend.stub
import forgotpwd.PersonalInfoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.component.image.crop.CropImageActivity
import top.melvibex.charge.ui.mine.activity.MineActivity
import top.melvibex.charge.ui.mine.activity.PersonalInfoActivity
import top.melvibex.charge.ui.mine.activity.UserQRCodeActivity
import top.melvibex.charge.stub.BackendStub
import java.util.concurrent.atomic.AtomicInteger
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.umeng.socialize.UMShareAPI
import forgotpwd.LoginViewModel
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import top.melvibex.charge.model.Country
import top.melvibex.charge.ui.mine.activity.CountryPickerActivity
import top.melvibex.charge.ui.mine.activity.ModifyPasswordActivity
import top.melvibex.charge.ui.mine.activity.PhoneOrEmailBindActivity
import top.melvibex.charge.ui.mine.activity.ThirdPartyAccountActivity
import top.melvibex.charge.ui.mine.activity.TimeZoneActivity
import java.util.TimeZone

/** Jobs J8-J15 through the real screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MineJobsTest {
    /**
     * Runs after every test in this class.
     */
    @After
    fun settle() = Backend.settle()

    /**
     * Read on each access, so it is always the running test's application.
     */
    private val app get() = MainApplication.instance

    /** A user of its own, owning [chargers], signed in with the user and the charger list stored as the app keeps them. */
    private fun signIn(vararg chargers: String, password: String = "secret1"): BackendStub.User {
        // Connects first, since every later step in this helper sends a request.
        Backend.connect()
        // The class-wide counter makes each call's email and charger ids unique. For example, on
        // the third call signIn("MA", "MB") adds chargers MA3 and MB3.
        val n = next.incrementAndGet()
        val user = stub.addUser("i2user$n@test.example", password).apply { name = "Ann$n" }
        // Each listed charger gets the new user as its owner in the stub.
        chargers.forEach { stub.addCharger("$it$n", "1234").ownerId = user.id }
        app.accountService.saveToken(stub.issueToken(user.email))
        val info = PersonalInfoViewModel()
        // result triggers the load and waits for the LiveData. first must be non-null, or the !!
        // throws and the test stops here.
        app.accountService.saveUser(result(info.userInfo) { info.loadUserInfo() }.first!!)
        val charge = ChargeViewModel()
        // MineActivity and the charger taps read this shared ChargerManager list, so it must hold
        // the loaded chargers.
        ChargerManager.instance.setChargers(result(charge.chargerListLiveData) { charge.loadChargerList() }.first!!)
        return user
    }

    /** The row at [position], scrolled into view. */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        // With no window, the RecyclerView lays out its rows only when measured and laid out by
        // hand. The fixed 480 by 200 size limits the rows to those near the scrolled position, and
        // without this pass findViewHolderForAdapterPosition returns null and the !! throws.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 200)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Runs every main-looper task that is due now, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * T comes from the caller, and the cast is unchecked.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    private fun FragmentActivity.dialogView(id: Int): View {
        // Idles first so that a dialog shown through a fragment transaction is committed. The last
        // DialogFragment in the list is taken as the newest.
        idle()
        val dialog = supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        // The declared non-null return makes a missing id throw at the call site.
        return dialog.requireView().findViewById(id)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to tell the photo from the placeholder
    fun j8MineHub() {
        // Three chargers, so the removal below can check that the first and third remain in order.
        val user = signIn("MA", "MB", "MC")
        // The unread message is expected to make the last child of aboutItem visible.
        stub.addMessage(user.email, "Hello", "Unread")
        // The camera permission is granted up front, so the avatar tap goes straight to the
        // capture intent.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        var controller = Robolectric.buildActivity(MineActivity::class.java).setup()
        var mine = controller.get()
        idle()
        assertEquals(user.name, mine.view<TextView>(R.id.titleText).text)
        assertEquals(app.getString(R.string.mine_username_format, user.email), mine.view<TextView>(R.id.footerText).text)
        val about = mine.view<ViewGroup>(R.id.aboutItem)
        assertEquals(View.VISIBLE, about.getChildAt(about.childCount - 1).visibility)
        // Each link opens its screen.
        val links = mapOf(R.id.accountItem to "AddYourChargerActivity", R.id.privacyItem to "AuthListActivity",
            R.id.languageItem to "IdTagsActivity", R.id.logoutItem to "PersonalInfoActivity", R.id.notifyItem to "HelpSupportActivity",
            R.id.helpItem to "OtherActivity", R.id.aboutItem to "MessagesActivity", R.id.backButton to "UserQRCodeActivity")
        links.forEach { (id, screen) ->
            mine.view<View>(id).performClick()
            // substringAfterLast drops the package, so only the simple class name is compared.
            assertEquals(screen, shadowOf(mine).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
        }

        // Long-press on the second charger removes that one, on the server and in the list.
        val list = mine.view<RecyclerView>(R.id.itemList)
        // Ids are captured before the removal, in list order.
        val ids = ChargerManager.instance.getChargers().map { it.chargerId!! }
        list.row(1).performLongClick()
        // The dialog's infoTextTwo view carries the removal action.
        mine.dialogView(R.id.infoTextTwo).performClick()
        Backend.until { list.adapter!!.itemCount == 2 }
        // The stub clears the owner of the removed charger, and the adapter keeps ids[0] and
        // ids[2] in that order.
        assertNull(stub.charger(ids[1])!!.ownerId)
        assertEquals(listOf(ids[0], ids[2]), (list.adapter as MineActivity.ChargerAdapter).chargeList.map { it.chargerId })

        // Avatar: camera, crop, upload.
        mine.view<View>(R.id.avatarImage).performClick()
        idle()
        val camera = shadowOf(mine).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera writes the picture into the offered file; the crop screen reads it back (as a
        // file URI: content streams need java.io opened to Robolectric, which this JVM does not do).
        val photo = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        // A 40 by 40 all-red PNG, so the uploaded avatar can later be told apart from the
        // placeholder by its colour.
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // RESULT_OK with no data, since the picture travels through the output file, not the
        // result intent.
        shadowOf(mine).receiveResult(camera.intent, Activity.RESULT_OK, null)
        idle()
        val crop = shadowOf(mine).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
        crop.intent.putExtra("crop_source", Uri.fromFile(photo))
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        // The third child of the crop title bar confirms the crop and finishes the screen.
        cropper.findViewById<ViewGroup>(R.id.cropTitleBar).getChildAt(2).performClick()
        assertTrue(cropper.isFinishing)
        // The crop screen's own result code and intent are handed back to the hub for that
        // request.
        shadowOf(mine).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        Backend.until { app.accountService.currentUser()?.avatarPath != null }
        // The local user's avatarPath must equal the one the stub recorded for the upload.
        assertEquals(user.avatarPath, app.accountService.currentUser()!!.avatarPath)
        // The hub shows the uploaded photo (red) in place of the placeholder.
        Backend.until { mine.view<ImageView>(R.id.avatarImage).showsRed() }
        assertTrue(mine.view<ImageView>(R.id.avatarImage).showsRed())

        // Tapping a charger makes it current and closes the hub.
        list.row(1).performClick()
        assertEquals(ids[2], ChargerManager.instance.getCurrentCharger()!!.chargerId)
        assertTrue(mine.isFinishing)

        // Logout ends the session and opens the login screen.
        mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        mine.view<View>(R.id.actionButton).performClick()
        idle()
        assertNull(app.accountService.getToken())
        assertNull(app.accountService.currentUser())
        assertEquals(AccountService.LOGIN_ACTIVITY, shadowOf(mine).nextStartedActivity.component!!.className)
    }

    /** Whether the middle of the picture [this] shows is red, as the uploaded photo (nearly: the crop saves it as JPEG). */
    private fun ImageView.showsRed() = (drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
        ?.let { Color.red(it) > 240 && Color.green(it) < 16 && Color.blue(it) < 16 } == true

    /** A finger's tap at the middle of [this], delivered to its window as a touch. */
    private fun View.tap() {
        // Window coordinates, because the events are sent to the root view and routed down from
        // there like a real touch.
        val at = IntArray(2).also { getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // A click fires only on the up event, and View posts it, so the idle below runs it.
            rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + width / 2f, at[1] + height / 2f, 0))
        idle()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * False when no dialog has been shown at all.
     */
    private fun loading() = ShadowDialog.getLatestDialog()?.isShowing == true

    /** The screen [request] opened, run to its end, its result handed back to [caller]. */
    private fun <T : Activity> Activity.runForResult(request: Intent, cls: Class<T>, use: (T) -> Unit) {
        // The screen is built from the request intent, so it sees the same extras its caller sent.
        val screen = Robolectric.buildActivity(cls, request).setup().get()
        idle()
        use(screen)
        // The screen's result is read only after it has finished.
        Backend.until { screen.isFinishing }
        // The result is matched to the caller through the same request intent, as the platform
        // would deliver it.
        shadowOf(this).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
    }

    @Test
    fun j9PersonalInfoEditsAndSaves() {
        val user = signIn()
        val info = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        val b = info.binding
        // Each of the two rows opens a text dialog. The text typed into actv_input is confirmed
        // with tv_label and must then show as the row's subName.
        for ((row, text) in listOf(b.secondItem to "Bea", b.fourthItem to "Lyon")) {
            row.performClick()
            (info.dialogView(R.id.actv_input) as EditText).setText(text)
            info.dialogView(R.id.tv_label).performClick()
            assertEquals(text, row.subName)
        }
        // Phone goes through binding (J12); country and time zone through their pickers.
        b.thirdItem.performClick()
        // The phone row only starts the binding screen, and here only that is checked.
        assertEquals(PhoneOrEmailBindActivity::class.java.name, shadowOf(info).nextStartedActivity.component!!.className)
        b.fifthItem.performClick()
        info.runForResult(shadowOf(info).nextStartedActivityForResult.intent, CountryPickerActivity::class.java) {
            // The first country in the picker is the one asserted below as Afghanistan.
            it.findViewById<RecyclerView>(R.id.list).row(0).performClick()
        }
        b.sixthItem.performClick()
        info.runForResult(shadowOf(info).nextStartedActivityForResult.intent, TimeZoneActivity::class.java) {
            // The first entry in the time zone list is expected to be the smallest available zone
            // id.
            it.findViewById<ListView>(R.id.time_zone_list).performItemClick(null, 0, 0)
        }
        assertEquals("Afghanistan", b.fifthItem.subName)
        assertEquals(TimeZone.getAvailableIDs().min(), b.sixthItem.subName)

        // A failed save shows the error and hides the loading view; the screen stays.
        Backend.offline()
        // While offline, the save shows the loading dialog at once and hides it once the request
        // fails. The screen does not finish.
        b.button.performClick()
        assertTrue(loading())
        Backend.until { !loading() }
        assertFalse(info.isFinishing)
        Backend.connect()
        b.button.performClick()
        // Once reconnected, the same save finishes the screen with RESULT_OK.
        Backend.until { info.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(info).resultCode)
        // The stub user carries every edit, including the country code AF that comes from the
        // picked country.
        assertEquals(listOf("Bea", "Lyon", "Afghanistan", "AF", TimeZone.getAvailableIDs().min()),
            listOf(user.name, user.city, user.country, user.countryCode, user.timeZone))
        assertEquals("Bea", app.accountService.currentUser()!!.name)
    }

    @Test
    fun j10CountryPickerFiltersAndReturnsTheCountry() {
        val picker = Robolectric.buildActivity(CountryPickerActivity::class.java).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.list)
        // The unfiltered count, used to check that clearing the filter restores the full list.
        val all = list.adapter!!.itemCount
        // A lower-case fragment still matches, leaving Germany as the only row.
        picker.type(R.id.input, "germ")
        Backend.until { list.adapter!!.itemCount == 1 }
        list.row(0).performClick()
        // The picked Country is returned in the result intent under SELECTED_COUNTRY_EXTRA.
        assertEquals(Country("DE", "Germany"), shadowOf(picker).resultIntent.getParcelableExtra<Country>(CountryPickerActivity.SELECTED_COUNTRY_EXTRA))
        picker.type(R.id.input, "")
        Backend.until { list.adapter!!.itemCount == all }
        // Clearing the filter brings back all entries, more than 200 of them.
        assertTrue(all > 200)
    }

    @Test
    fun j11TimeZonePickerFiltersAndReturnsTheZone() {
        val picker = Robolectric.buildActivity(TimeZoneActivity::class.java).setup().get()
        val list = picker.findViewById<ListView>(R.id.time_zone_list)
        picker.type(R.id.time_zone_filter, "Europe/Berl")
        // The filter leaves one zone, and clicking it returns RESULT_OK with the zone id under the
        // key timeZone.
        Backend.until { list.adapter.count == 1 }
        list.performItemClick(null, 0, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("Europe/Berlin", shadowOf(picker).resultIntent.getStringExtra("timeZone"))
    }

    @Test
    fun j12BindPhoneWithANewPassword() {
        // A user without a password (signed in with WeChat) binds a phone number and sets a password.
        val user = signIn(password = "")
        val info = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        // firstItem is hidden for this user.
        assertEquals(View.GONE, info.binding.firstItem.visibility)
        info.binding.thirdItem.performClick()
        // Offline before the binding screen starts, so its first captcha fetch fails.
        Backend.offline()
        // The phone row uses a plain start, so the intent is taken from nextStartedActivity.
        info.runForResult(shadowOf(info).nextStartedActivity, PhoneOrEmailBindActivity::class.java) { bind ->
            val captcha = bind.findViewById<ImageView>(R.id.avatar_image)
            // The picture could not be fetched: an answer typed then fetches one instead of being checked.
            Backend.settle()
            Backend.connect()
            bind.type(R.id.name_input, "0000")
            bind.findViewById<View>(R.id.cancel_button).performClick()
            // With no picture loaded, the typed answer starts a new fetch instead of being
            // checked. The tag set on the image is the key that stub.captchaCode uses to find the
            // right answer.
            Backend.until { captcha.tag != null }
            bind.type(R.id.model_input, "13900139000")
            bind.type(R.id.name_input, "0000")
            // A phone number plus a wrong answer gives the server's wrong-captcha toast.
            bind.findViewById<View>(R.id.cancel_button).performClick()
            Backend.until { ShadowToast.getTextOfLatestToast() == "Wrong captcha" }
            bind.type(R.id.name_input, stub.captchaCode(captcha.tag as String)!!)
            bind.findViewById<View>(R.id.cancel_button).performClick()
            // The right answer disables the button, and a verification code is then available in
            // stub.lastVerificationCode.
            Backend.until { !bind.findViewById<View>(R.id.cancel_button).isEnabled }
            // The new password goes in twice, along with the verification code.
            bind.type(R.id.plate_input, "newpass12")
            bind.type(R.id.address_input, "newpass12")
            bind.type(R.id.remark_input, stub.lastVerificationCode!!)
            bind.findViewById<View>(R.id.submit_button).performClick()
        }
        // The stub user now has the phone number and the new password, and both the stored user
        // and the row show the number.
        assertEquals(listOf("13900139000", "newpass12"), listOf(user.phoneNum, user.password))
        assertEquals("13900139000", app.accountService.currentUser()!!.phoneNum)
        assertEquals("13900139000", info.binding.thirdItem.subName)
    }

    @Test
    fun j13ChangePasswordEndsTheSessionAndTheNewOneSignsIn() {
        val user = signIn()
        val screen = Robolectric.buildActivity(ModifyPasswordActivity::class.java).setup().get()
        screen.type(R.id.second_input, "wrong")
        // The seven-character new password is refused before any request, with the too-short
        // toast.
        screen.type(R.id.first_input, "short7!")
        screen.type(R.id.third_input, "short7!")
        screen.findViewById<View>(R.id.submit_button).performClick()
        assertEquals(app.getString(R.string.password_too_short), ShadowToast.getTextOfLatestToast())
        screen.type(R.id.first_input, "newpass12")
        screen.type(R.id.third_input, "newpass12")
        screen.findViewById<View>(R.id.submit_button).performClick()
        // With a valid new password, the wrong old one reaches the server, whose message is shown.
        // The screen does not finish.
        Backend.until { ShadowToast.getTextOfLatestToast() == "The old password is incorrect" }
        assertFalse(screen.isFinishing)
        screen.type(R.id.second_input, "secret1")
        screen.findViewById<View>(R.id.submit_button).performClick()
        // The correct old password finishes the screen, clears the token and starts the login
        // activity.
        Backend.until { screen.isFinishing }
        assertNull(app.accountService.getToken())
        assertEquals(AccountService.LOGIN_ACTIVITY, shadowOf(screen).nextStartedActivity.component!!.className)
        val login = LoginViewModel()
        // A fresh LoginViewModel signs in with the new password and gets back the same email.
        assertEquals(user.email, result(login.loginResult) { login.login(user.email, "newpass12") }.first!!.email)
    }

    @Test
    fun j14WeChatAccountBindsAndUnbinds() {
        val user = signIn()
        // Sets the account that the share API returns for the login, which the bind step then
        // sends.
        UMShareAPI.setAccount(mapOf("openid" to "wx-i2", "name" to "Wei", "iconurl" to ""))
        val info = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        val wechat = info.binding.seventhItem
        // Waits for the status to load before reading it.
        Backend.until { wechat.subName.isNotEmpty() }
        assertEquals(app.getString(R.string.not_bound), wechat.subName)
        // Bind, then unbind. Each pass checks the action button's label and the status the row
        // shows afterwards.
        for ((action, shown) in listOf(R.string.bind to "Wei", R.string.unbind to app.getString(R.string.not_bound))) {
            wechat.performClick()
            info.runForResult(shadowOf(info).nextStartedActivityForResult.intent, ThirdPartyAccountActivity::class.java) {
                val button = it.findViewById<TextView>(R.id.btn_action)
                assertEquals(app.getString(action), button.text)
                button.performClick()
            }
            Backend.until { wechat.subName == shown }
            assertEquals(shown, wechat.subName)
        }
        // A tap on the word Close leaves the screen and changes nothing.
        wechat.performClick()
        info.runForResult(shadowOf(info).nextStartedActivityForResult.intent, ThirdPartyAccountActivity::class.java) {
            // The second child of close_frame gets a real touch, not performClick, so the touch
            // routing is exercised too.
            it.findViewById<ViewGroup>(R.id.close_frame).getChildAt(1).tap()
            assertTrue(it.isFinishing)
        }
        assertEquals(app.getString(R.string.not_bound), wechat.subName)
        // After the unbind and the close, the stub user has no linked accounts.
        assertTrue(user.oauth.isEmpty())
    }

    @Test
    fun j15UserQrCodeDecodesToTheUsername() {
        val user = signIn()
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // backButton is the hub view that starts the QR screen, as in the link map of the hub
        // test.
        mine.view<View>(R.id.backButton).performClick()
        val screen = Robolectric.buildActivity(UserQRCodeActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        val bitmap = (screen.findViewById<ImageView>(R.id.qr_image).drawable as BitmapDrawable).bitmap
        // getPixels fills ARGB ints row by row, which is the layout RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // The bitmap is binarized and decoded as a QR code. decode throws if no code is found.
        val decoded = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(user.email, decoded.text)
        assertEquals(user.email, screen.findViewById<TextView>(R.id.qr_name).text)
    }

    companion object {
        /**
         * Shared by every test in the class and starting at 0, so the first signIn uses 1. It is
         * atomic, so each call takes its own number.
         */
        private val next = AtomicInteger()
    }
}
