/*
 * Walks the account flows through real activities: splash routing, the agreement dialog, the
 * guide, login by email, phone or WeChat, registration and password reset. Helpers build
 * activities with Robolectric, type into EditText ids, and tap views before idling the main
 * looper. Outcomes are read from the next started activity, the latest toast or the latest
 * dialog's text. Replies from the server arrive asynchronously, so checks wait through
 * Backend.until, and Backend.settle runs after every test. stub adds users, issues and ends
 * tokens, and hands out the captcha and verification codes the forms need.
 */
package ui.account

import agreement.AgreementDialog
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.tools.FormPrefill
import app.viewmodel.Backend
import app.viewmodel.Backend.stub
import com.umeng.socialize.UMShareAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.ui.charge.activity.ChargeActivity
import top.melvibex.charge.ui.guide.activity.GuideActivity
import top.melvibex.charge.ui.launch.activity.SplashActivity
import top.melvibex.charge.ui.mine.activity.ForgotPasswordActivity
import top.melvibex.charge.ui.mine.activity.LoginActivity
import top.melvibex.charge.ui.mine.activity.RegisterActivity
import top.melvibex.lib.service.account.User
import java.time.Duration

/** Jobs J1-J7 through the real screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Runs after every test.
     */
    @After
    fun settle() = Backend.settle()

    /**
     * A getter, so the application is read again on each use.
     */
    private val app get() = MainApplication.instance

    /**
     * setup takes the activity through create, start and resume to visible, as Robolectric's
     * ActivityController does.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    /** Runs the main looper (clock included) until the app starts an activity; returns its class. */
    private fun started(): Class<*>? = startedIntent()?.component?.className?.let { Class.forName(it) }

    /**
     * The loop only peeks and runs the looper 100 ms per try, so the intent is still there when
     * nextStartedActivity takes it; each call therefore returns the next activity started.
     */
    private fun startedIntent(): Intent? {
        Backend.until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * After the click the main looper is idled, so work the click posts runs before the next
     * check.
     */
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Null when no toast has been shown since the last ShadowToast.reset.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match.
     */
    private fun <T : View> View.find(type: Class<T>, match: (T) -> Boolean = { true }): T? =
        if (type.isInstance(this) && match(type.cast(this))) type.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type, match) } }

    private fun dialogText(text: String): TextView? {
        // Waits until the latest dialog is showing and holds a TextView with exactly this text.
        Backend.until { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.window!!.decorView.find(TextView::class.java) { v -> v.text.toString() == text } != null } == true }
        return ShadowDialog.getLatestDialog()?.window?.decorView?.find(TextView::class.java) { it.text.toString() == text }
    }

    /**
     * Clicks the dialog text found by dialogText, which fails if none appears, then idles the
     * looper.
     */
    private fun tapDialog(text: String) = dialogText(text)!!.performClick().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun j1StartGoesToGuideThenLoginThenDashboardAndBackToLoginWhenExpired() {
        Backend.connect()
        // The agreement is marked accepted at version 23, the value j2 shows accepting stores, so
        // the splash moves on without the dialog.
        app.storageService.putBoolean(AgreementDialog.KEY_AGREED, true)
        app.storageService.putInt(AgreementDialog.KEY_VERSION_CODE, 23)
        open(SplashActivity::class.java)
        // With app_first never set, the first start goes to the guide.
        val guide = startedIntent()!!
        assertEquals(GuideActivity::class.java.name, guide.component!!.className)
        // CLEAR_TASK takes effect only with NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, guide.flags)

        // With the first run over and nobody signed in, the splash opens login.
        app.storageService.putBoolean("app_first", false)
        open(SplashActivity::class.java)
        assertEquals(LoginActivity::class.java, started())

        val (email, _) = Backend.signIn()
        // Saving the signed-in user makes the splash open the dashboard.
        app.accountService.saveUser(User().apply { this.email = email })
        open(SplashActivity::class.java)
        assertEquals(ChargeActivity::class.java, started())

        // Without a token the splash goes back to login.
        app.accountService.clearToken()
        open(SplashActivity::class.java)
        assertEquals(LoginActivity::class.java, started())

        // A token ended elsewhere (status 90001) signs out, says so and still opens login.
        app.accountService.saveToken(stub.issueToken(email))
        // The stub ends the saved token before the splash checks it.
        stub.kick(email)
        open(SplashActivity::class.java)
        assertEquals(LoginActivity::class.java, started())
        assertEquals("Your account has signed in on another device", toast())
        // The signed-out user is cleared.
        assertNull(app.accountService.currentUser())
    }

    @Test
    fun j2AcceptingTheAgreementStoresItAndReleasesTheStart() {
        Backend.connect()
        open(SplashActivity::class.java)
        assertNotNull(dialogText(app.getString(R.string.agreement_format, app.getString(R.string.user_agreement), app.getString(R.string.privacy_policy))))
        // Three seconds pass with the dialog open and no activity is started: the start waits for
        // acceptance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(app).nextStartedActivity)

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agreement_accept).performClick()
        assertEquals(GuideActivity::class.java, started())
        assertTrue(app.isAgreedAgreement)
        // Accepting stores both the flag and version 23.
        assertEquals(23, app.getAgreedVersionCode())
    }

    @Test
    fun j3FinishingTheGuideOpensLoginAndClearsFirstRun() {
        val guide = open(GuideActivity::class.java)
        val pager = guide.window.decorView.find(ViewPager::class.java)!!
        // The guide has four pages; the button that finishes it is found on the last, index 3.
        assertEquals(4, pager.adapter!!.count)
        pager.currentItem = 3
        shadowOf(Looper.getMainLooper()).idle()
        pager.find(Button::class.java)!!.performClick()
        assertEquals(LoginActivity::class.java, started())
        // app_first is stored as false, so later starts skip the guide.
        assertFalse(app.storageService.getBoolean("app_first", true))
        assertTrue(guide.isFinishing)
    }

    @Test
    fun j4LoginChecksItsFieldsRefusesAWrongPasswordAndSignsInByEmailOrPhone() {
        Backend.connect()
        stub.addUser("ann@test.example", "password1", "13800138000")
        val login = open(LoginActivity::class.java)
        // Each entry is typed with the password still empty, so the message shows which check
        // comes first: empty name, then email form, phone form, then empty password.
        val checks = listOf(
            "" to R.string.username_empty, "ann@test" to R.string.email_invalid, "12345" to R.string.phone_invalid,
            "ann@test.example" to R.string.password_empty
        )
        for ((name, message) in checks) {
            login.type(R.id.phone_input, name)
            login.tap(R.id.confirm_button)
            assertEquals(app.getString(message), toast())
        }
        login.type(R.id.code_input, "wrong")
        login.tap(R.id.confirm_button)
        // Until clear_code_icon is tapped, a submit stops at agree_terms_first and does not reach
        // the server.
        assertEquals(app.getString(R.string.agree_terms_first), toast())
        login.tap(R.id.clear_code_icon)
        login.tap(R.id.confirm_button)
        // The wrong password reaches the server, whose refusal shows in a dialog that is closed
        // with its comfir button.
        assertNotNull(dialogText("The email or password is incorrect"))
        tapDialog(app.getString(R.string.comfir))

        login.type(R.id.code_input, "password1")
        login.tap(R.id.confirm_button)
        assertEquals(ChargeActivity::class.java, started())
        assertEquals("ann@test.example", app.accountService.currentUser()!!.email)
        assertTrue(login.isFinishing)

        val byPhone = open(LoginActivity::class.java)
        // A new login screen is prefilled with the last email used.
        assertEquals("ann@test.example", byPhone.findViewById<EditText>(R.id.phone_input).text.toString())
        byPhone.type(R.id.phone_input, "13800138000")
        byPhone.type(R.id.code_input, "password1")
        // The new screen needs clear_code_icon tapped again before it will submit.
        byPhone.tap(R.id.clear_code_icon)
        byPhone.tap(R.id.confirm_button)
        assertEquals(ChargeActivity::class.java, started())
        assertEquals("13800138000", app.accountService.currentUser()!!.phoneNum)
    }

    @Test
    fun j5WeChatLoginSignsInWithTheWeChatProfile() {
        Backend.connect()
        // UMShareAPI.setAccount supplies the WeChat profile that login receives.
        UMShareAPI.setAccount(mapOf("openid" to "wx-j5", "name" to "Wei", "iconurl" to "http://127.0.0.1/wei.png"))
        val login = open(LoginActivity::class.java)
        login.tap(R.id.clear_code_icon)
        // cancel_button starts the WeChat login here.
        login.tap(R.id.cancel_button)
        assertEquals(ChargeActivity::class.java, started())
        assertEquals("Wei", app.accountService.currentUser()!!.name)
        // The profile is cleared so later tests get none.
        UMShareAPI.setAccount(null)
    }

    @Test
    fun j6RegisterWithCaptchaAndCodeThenSignsIn() {
        // The account is prefilled from storage.
        app.storageService.putString(FormPrefill.KEY, "reg@test.example")
        // Offline when the screen opens, so the captcha picture fails to load.
        Backend.offline()
        val register = open(RegisterActivity::class.java)
        val captcha = register.findViewById<ImageView>(R.id.iv_confirm_pwd)
        // The picture could not be fetched: an answer typed then fetches one instead of being checked.
        Backend.settle()
        Backend.connect()
        // The typed answer is not checked; the tap fetches a captcha, and its tag names it for the
        // stub.
        register.type(R.id.edt_start_time, "x")
        register.tap(R.id.btn_start)
        Backend.until { captcha.tag != null }
        // Toasts are reset so the next one read is the answer to this check.
        ShadowToast.reset()
        register.type(R.id.edt_start_time, "x")
        register.tap(R.id.btn_start)
        Backend.until { toast() != null }
        assertEquals("Wrong captcha", toast())

        // stub.captchaCode gives the right answer for the captcha named by the tag.
        register.type(R.id.edt_start_time, stub.captchaCode(captcha.tag as String)!!)
        register.tap(R.id.btn_start)
        Backend.until { toast() == "The verification code has been sent" }
        val getCode = register.findViewById<Button>(R.id.btn_start)
        assertFalse(getCode.isEnabled)
        // The send button stays disabled and shows a 120 s countdown.
        assertEquals(app.getString(R.string.resend_countdown, 120L), getCode.text.toString())

        // iv_user is tapped before the password checks.
        register.tap(R.id.iv_user)
        register.type(R.id.edt_power, "short")
        register.type(R.id.edt_quantity, "short")
        register.tap(R.id.btn_next)
        // Password length is checked before the two fields are compared.
        assertEquals(app.getString(R.string.password_too_short), toast())
        register.type(R.id.edt_power, "password1")
        register.type(R.id.edt_quantity, "password2")
        register.tap(R.id.btn_next)
        assertEquals(app.getString(R.string.password_mismatch), toast())

        register.type(R.id.edt_quantity, "password1")
        register.type(R.id.edt_end_rating, "Berlin")
        register.type(R.id.edt_end_time, "Germany")
        // The code last sent by the stub completes the form.
        register.type(R.id.edt_rating, stub.lastVerificationCode!!)
        register.tap(R.id.btn_next)
        assertEquals(ChargeActivity::class.java, started())
        assertEquals("reg@test.example", app.accountService.currentUser()!!.email)
        assertTrue(register.isFinishing)
    }

    @Test
    fun j7ForgotPasswordSetsANewPasswordThatSignsIn() {
        Backend.connect()
        // The account exists with its old password before the reset.
        stub.addUser("fp@test.example", "oldpass12")
        Backend.offline()
        val forgot = open(ForgotPasswordActivity::class.java)
        val captcha = forgot.findViewById<ImageView>(R.id.iv_captcha)
        // The picture could not be fetched: an answer typed then fetches one instead of being checked.
        Backend.settle()
        Backend.connect()
        forgot.type(R.id.et_captcha, "x")
        forgot.tap(R.id.btn_send_code)
        Backend.until { captcha.tag != null }
        // The account is typed before the captcha answer, so the code is sent to it.
        forgot.type(R.id.et_account, "fp@test.example")
        forgot.type(R.id.et_captcha, stub.captchaCode(captcha.tag as String)!!)
        forgot.tap(R.id.btn_send_code)
        Backend.until { toast() == "The verification code has been sent" }
        // A wrong code is refused and the form stays as it was.
        forgot.type(R.id.et_verify_code, "000000")
        forgot.type(R.id.et_password, "newpass12")
        forgot.type(R.id.et_confirm_password, "newpass12")
        forgot.tap(R.id.btn_confirm)
        assertNotNull(dialogText("The verification code is incorrect"))
        tapDialog(app.getString(R.string.comfir))
        assertFalse(forgot.isFinishing)
        // The refused code leaves the typed password in place.
        assertEquals("newpass12", forgot.findViewById<EditText>(R.id.et_password).text.toString())
        // The right code from the stub resets the password, and the dialog's button closes the
        // screen.
        forgot.type(R.id.et_verify_code, stub.lastVerificationCode!!)
        forgot.tap(R.id.btn_confirm)
        assertNotNull(dialogText("The password has been reset"))
        tapDialog(app.getString(R.string.comfir))
        assertTrue(forgot.isFinishing)

        val login = open(LoginActivity::class.java)
        login.type(R.id.phone_input, "fp@test.example")
        login.type(R.id.code_input, "newpass12")
        // As in j4, clear_code_icon is tapped before submit, and the new password signs in.
        login.tap(R.id.clear_code_icon)
        login.tap(R.id.confirm_button)
        assertEquals(ChargeActivity::class.java, started())
    }
}
