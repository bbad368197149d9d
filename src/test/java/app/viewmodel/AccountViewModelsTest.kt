/*
 * Drives the account, message, feedback and charger view models against the BackendStub shared
 * through Backend. Each test signs in a user of its own so their data do not collide. Most steps
 * call a view model method inside Backend.result, which runs it, pumps the main looper until the
 * watched LiveData takes a new value, and returns that value. Many of those values pair the data
 * or a success flag with an error message. Values the server generated, such as captcha and
 * verification codes, are read back from the stub. The last test covers the error branches: a
 * refused token, an expired session and an unreachable host.
 */
package app.viewmodel

import android.net.Uri
import app.charge.viewmodel.AddChargeViewModel
import app.charge.viewmodel.ChargeViewModel
import app.ui.base.LoadState
import app.viewmodel.Backend.result
import app.viewmodel.Backend.stub
import forgotpwd.ChangePasswordViewModel
import forgotpwd.FeedbackViewModel
import forgotpwd.ForgotPwdViewModel
import forgotpwd.LoginViewModel
import forgotpwd.MessagesViewModel
import forgotpwd.OtherViewModel
import forgotpwd.PersonalInfoViewModel
import forgotpwd.PhoneOrEmailBindViewModel
import forgotpwd.RegisterViewModel
import forgotpwd.ResultState
import forgotpwd.SettingViewModel
import forgotpwd.ThirdPartyBindViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AccountViewModelsTest {
    private val app get() = MainApplication.instance

    @Test
    fun registersWithCaptchaAndCodeThenResetsThePasswordAndLogsIn() {
        // Registration needs no signed-in user, so only the base URL is pointed at the stub.
        Backend.connect()
        val register = RegisterViewModel()
        val captcha = result(register.captchaResult) { register.genCaptcha() }.second!!
        // A wrong captcha answer gives false; the right one is then read from the stub by captcha
        // id.
        assertEquals(false, result(register.verifyResult) { register.verifyCaptcha(captcha.captchaId!!, "x") }.first)
        assertEquals(true, result(register.verifyResult) { register.verifyCaptcha(captcha.captchaId!!, stub.captchaCode(captcha.captchaId!!)!!) }.first)
        // Sending the code makes the stub remember it as lastVerificationCode, which register and
        // resetPassword read back.
        assertEquals(true, result(register.sendCodeResult) { register.fetchVerifyCode("new@test.example") }.first)
        val (user, error) = result(register.userResult) {
            register.register("new@test.example", "pw1", "Germany", "Berlin", "", "Europe/Berlin", stub.lastVerificationCode!!)
        }
        assertNull(error)
        assertEquals("new@test.example", user!!.email)

        val forgot = ForgotPwdViewModel()
        // An unknown address gives false together with the server's message.
        assertEquals(false to "No account with this email or phone number", result(forgot.sendCodeResult) { forgot.fetchVerifyCode("none@test.example") })
        assertEquals(true, result(forgot.sendCodeResult) { forgot.fetchVerifyCode("new@test.example") }.first)
        assertEquals(true, result(forgot.passwordResult) { forgot.resetPassword("new@test.example", stub.lastVerificationCode!!, "pw2") }.first)

        val login = LoginViewModel()
        // A 401 on login is shown as the credentials message.
        assertEquals(null to "The email or password is incorrect", result(login.loginResult) { login.login("new@test.example", "pw1") })
        assertEquals("new@test.example", result(login.loginResult) { login.login("new@test.example", "pw2") }.first!!.email)
        val token = app.accountService.getToken()!!
        assertNotNull(result(login.loginResult) { login.newToken() }.first)
        // newToken replaces the stored token, so it must differ from the one saved at login.
        assertTrue(token != app.accountService.getToken())
        // A WeChat login with an unseen openid returns a user named from the map's "name".
        val wechat = result(login.loginResult) { login.wxLogin(mapOf("openid" to "wx9", "name" to "Wei")) }.first!!
        assertEquals("Wei", wechat.name)
    }

    @Test
    fun profileBindingsAndAccountRemoval() {
        // signIn numbers the email, the password secretN and the charger CPn with one counter.
        val (email, id) = Backend.signIn()
        val info = PersonalInfoViewModel()
        // modifyResult holds three parts: the updated user, a message and the success flag.
        val (user, _, ok) = result(info.modifyResult) { info.modifyUserInfo("Ann", "", "France", "Lyon", "Europe/Paris", "FR") }
        assertTrue(ok)
        assertEquals("Ann", user!!.name)
        assertEquals("Lyon", result(info.userInfo) { info.loadUserInfo() }.first!!.city)
        val photo = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(9)) }
        // The returned avatar location must contain "/files/".
        assertTrue(result(info.avatarResult) { info.uploadUserAvatar(photo.path) }.first!!.contains("/files/"))

        val password = ChangePasswordViewModel()
        assertEquals(false to "The old password is incorrect", result(password.result) { password.changePassword("bad", "new") })
        // The password is rebuilt from the charger id: CP3 gives secret3.
        assertEquals(true, result(password.result) { password.changePassword("secret${id.removePrefix("CP")}", "new") }.first)
        // A token freshly issued by the stub for this user is stored, so the later calls run
        // signed in.
        app.accountService.saveToken(stub.issueToken(email))

        val bind = PhoneOrEmailBindViewModel()
        assertEquals(true, result(bind.verifyCodeResult) { bind.fetchVerifyCode("5550100") }.first)
        // The code sent to the phone number is the one passed to bindPhoneNumber, and the returned
        // user carries the bound number.
        assertEquals("5550100", result(bind.bindResult) { bind.bindPhoneNumber("5550100", "new", stub.lastVerificationCode!!) }.first!!.phoneNum)

        val third = ThirdPartyBindViewModel()
        assertEquals(true, result(third.bindResult) { third.bindWechat(mutableMapOf<String?, String?>("openid" to "wx1", "name" to "Ann")) }.first)
        // After binding, the OAuth list read through PersonalInfoViewModel shows exactly one
        // provider, wechat.
        assertEquals(listOf("wechat"), result(info.oauthAccounts) { info.loadOAuthAccounts() }.first!!.map { it.provider })
        assertEquals(true, result(third.unbindResult) { third.unbind("wechat") }.first)

        val setting = SettingViewModel()
        val add = AddChargeViewModel()
        // Its result is not checked; setting.delete(id) is what the next lines test.
        result(add.addResult) { add.addCharger(id, "1234", "") }
        assertEquals(true, result(setting.deleteResult) { setting.delete(id) }.first)
        // Deleting the charger clears its owner in the stub while the charger itself remains.
        assertEquals(null, stub.charger(id)!!.ownerId)
        val other = OtherViewModel()
        assertEquals(email, result(other.userResult) { other.deleteUser() }.first!!.email)
        // logout clears the stored token.
        setting.logout()
        assertNull(app.accountService.getToken())
    }

    @Test
    fun messagesPageMarkReadDeleteAndUnreadCount() {
        val (email, _) = Backend.signIn()
        // Three unread messages are added straight to the stub for this user.
        repeat(3) { stub.addMessage(email, "T$it", "C$it") }
        val vm = MessagesViewModel()
        assertEquals(3, result(vm.unreadCountLiveData) { vm.fetchUnreadCount() })
        // Titles are sorted before comparing, so the order the server returns is not relied on.
        assertEquals(listOf("T0", "T1", "T2"), result(vm.messagesLiveData) { vm.loadMessages(reset = true) }.mapNotNull { it.title }.sorted())
        assertEquals(LoadState.Loaded, vm.loadStateLiveData.value)
        val first = vm.messagesLiveData.value!![0]
        // Marking one message read updates it in the list LiveData and drops the unread count from
        // 3 to 2.
        assertTrue(result(vm.messagesLiveData) { vm.markMessageAsRead(first) }[0].isRead)
        assertEquals(2, result(vm.unreadCountLiveData) { vm.fetchUnreadCount() })
        // A delete loads the list again from page 1.
        assertEquals(2, result(vm.messagesLiveData) { vm.deleteMessage(first.id) }.size)
        assertEquals(R.string.delete_success, vm.toastEventsLiveData.value!!.content.messageRes)
        // A refusal (no such message) toasts the failure.
        assertEquals(R.string.operation_failed, result(vm.toastEventsLiveData) { vm.deleteMessage(first.id) }.content.messageRes)
        // Marking all read toasts success and brings the count to 0.
        assertEquals(R.string.mark_all_read_success, result(vm.toastEventsLiveData) { vm.markAllMessagesAsRead() }.content.messageRes)
        assertEquals(0, result(vm.unreadCountLiveData) { vm.fetchUnreadCount() })
    }

    @Test
    fun feedbackIsSubmittedWithItsAttachment() {
        Backend.signIn()
        val vm = FeedbackViewModel(app)
        // Submitting with no text and no file ends in an Error state.
        assertTrue(result(vm.resultStateLive) { vm.submitFeedback() }.content is ResultState.Error)
        val file = File(app.cacheDir, "log.txt").apply { writeText("log") }
        vm.setText("The cable is short")
        vm.addFile(Uri.fromFile(file), "text/plain")
        vm.submitFeedback()
        // Submission runs asynchronously, so the main looper is pumped until it reports Success.
        Backend.until { vm.resultStateLive.value!!.content is ResultState.Success }
        assertTrue(vm.resultStateLive.value!!.content is ResultState.Success)
        // The stub records each submission; the last one carries the text and one attached file.
        assertEquals("The cable is short", stub.feedback.last()["content"])
        assertEquals(1, (stub.feedback.last()["files"] as List<*>).size)

        // An attachment that can no longer be read fails the submission; nothing is sent.
        val sent = stub.feedback.size
        val again = FeedbackViewModel(app)
        again.setText("The cable is short")
        again.addFile(Uri.fromFile(File(app.cacheDir, "gone.txt")), "text/plain")
        again.submitFeedback()
        // settle waits for any HTTP call still running to finish before the stub's record count is
        // compared.
        Backend.until { again.resultStateLive.value!!.content !is ResultState.Idle }
        Backend.settle()
        assertTrue(again.resultStateLive.value!!.content is ResultState.Error)
        assertEquals(sent, stub.feedback.size)
    }

    /** Error paths the view models branch on: transport failure, 401 (session ended) and refusal. */
    @Test
    fun transportFailureAndExpiredSessionReachTheViewModels() {
        val (_, id) = Backend.signIn()
        val charge = ChargeViewModel()
        app.accountService.saveToken("expired")
        // The stub refuses the token "expired"; the view model reports login_expired with no data
        // and clears the stored token.
        assertEquals(null to app.getString(R.string.login_expired), result(charge.chargerListLiveData) { charge.loadChargerList() })
        assertNull(app.accountService.getToken())

        app.accountService.saveToken("expired")
        val login = LoginViewModel()
        // A refused token request leaves an error in the second part of the result.
        assertNotNull(result(login.loginResult) { login.newToken() }.second)
        // The token endpoint's 401 ends the session through the view model.
        assertNull(app.accountService.getToken())

        // The base URL now points at a closed port, so every request fails at the transport level.
        Backend.offline()
        val add = AddChargeViewModel()
        // A transport failure reaches addCharger as false with the network_error text.
        assertEquals(false to app.getString(R.string.network_error), result(add.addResult) { add.addCharger(id, "1234", "") })
        val messages = MessagesViewModel()
        messages.loadMessages()
        Backend.until { messages.loadStateLiveData.value is LoadState.Error }
        // A failed message load ends in an Error state carrying load_failed.
        assertEquals(LoadState.Error(messageRes = R.string.load_failed), messages.loadStateLiveData.value)
    }
}
