/*
 * Routes a freshly launched app to the guide, the login screen or the charging screen. If the
 * agreement check is on and no agreement at version code 23 or above is stored, it shows the
 * agreement dialog and waits for the monitor's callback; otherwise it goes straight on. enterApp
 * sends first runs to the guide and missing or expired sessions to login. A remaining logged-in
 * user gets a token refresh, and the result observed from loginViewModel decides between login and
 * charging.
 */
package top.melvibex.charge.ui.launch.activity

import agreement.AgreementDialog
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import app.config.AppConfig
import app.ui.binding.PlainLayoutBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.ui.charge.activity.ChargeActivity
import top.melvibex.charge.ui.guide.activity.GuideActivity
import top.melvibex.charge.ui.launch.monitor.UserAgreementMonitor
import top.melvibex.charge.ui.mine.activity.LoginActivity
import top.melvibex.lib.service.account.User
import systembar.StatusBarUtils
import forgotpwd.LoginViewModel

class SplashActivity : BaseActivity() {
    private lateinit var splashBinding: PlainLayoutBinding
    private var startTime: Long = 0L

    private val loginViewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PlainLayoutBinding.inflate(layoutInflater).also { splashBinding = it }.root)
        StatusBarUtils.setLightStatusBar(this, true)
        StatusBarUtils.setLightNavigationBar(this, true)

        // && binds tighter than ||, so this reads: check disabled, or (agreed and stored version
        // code at least 23).
        if (!AppConfig.checkUserAgreement || MainApplication.instance.isAgreedAgreement && MainApplication.instance.getAgreedVersionCode() >= 23) {
            lifecycleScope.launch { enterApp(2000L) }
        } else {
            // Wait for the user to accept the agreement before entering the app
            UserAgreementMonitor.watch { success, monitor ->
                if (success) {
                    lifecycleScope.launch { enterApp(1000L) }
                }
                // The monitor is dropped after the first callback whether or not the user agreed,
                // so a refusal triggers no navigation from this screen.
                monitor.unWatch()
            }
            AgreementDialog.show(supportFragmentManager)
        }
    }

    private suspend fun enterApp(delayTimeMillis: Long) {
        // The key defaults to true, so a missing "app_first" entry counts as a first launch.
        if (MainApplication.instance.getStorageService().getBoolean("app_first", true)) {
            delay(delayTimeMillis)
            openGuideActivity()
            return
        }

        if (accountService.isLoginExpired() || accountService.currentUser() == null) {
            delay(delayTimeMillis)
            openLoginActivity()
            return
        }

        checkLoginAndEnter()
    }

    private fun checkLoginAndEnter() {
        if (accountService.currentUser() != null) {
            refreshToken()
            // The two-second minimum in handleLoginResult is measured from this moment, just after
            // the refresh is requested.
            startTime = System.currentTimeMillis()
            observeLoginResult()
        }
    }

    private fun refreshToken() = loginViewModel.newToken()

    private fun saveUser(user: User) {
        accountService.updateUser(user)
    }

    private fun observeLoginResult() {
        loginViewModel.loginResult.observe(this) { result ->
            handleLoginResult(result)
        }
    }

    // The splash stays visible for at least two seconds after the login check started
    private fun handleLoginResult(result: Pair<User?, String?>) {
        // Any non-null message counts as failure and leads to login; its text is not used.
        result.second?.let {
            if (System.currentTimeMillis() - startTime < 2000L) {
                lifecycleScope.launch {
                    // Example: a result arriving 600 ms after startTime waits 1400 ms more, so the
                    // splash closes at about 2000 ms.
                    delay(2000L - (System.currentTimeMillis() - startTime))
                    openLoginActivity()
                }
            } else {
                openLoginActivity()
            }
        } ?: run {
            // Reached only when result.second is null; result.first is then cast to User and stored
            // before leaving.
            saveUser(result.first as User)
            if (System.currentTimeMillis() - startTime < 2000L) {
                lifecycleScope.launch {
                    delay(2000L - (System.currentTimeMillis() - startTime))
                    openChargeActivity()
                }
            } else {
                openChargeActivity()
            }
        }
    }

    private fun openChargeActivity() {
        ChargeActivity.start(this)
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    private fun openGuideActivity() {
        GuideActivity.start(this)
        finish()
    }

    private fun openLoginActivity() {
        LoginActivity.start(this)
        finish()
    }
}
