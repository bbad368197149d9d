/*
 * Runs the forgot-password screen: the user requests a verification code for an email or phone
 * account, optionally after passing an image captcha, then submits a new password with that code.
 * Clicks go through onClick to validation methods that call ForgotPwdViewModel. The view model's
 * four LiveData results come back to handler methods that hide the loading indicator and update
 * the UI. The send-code cooldown is stored as an end time under VERIFY_CODE_KEY, so onResume reads
 * it back and the countdown continues when the screen is recreated. The captcha id travels from
 * showCaptcha to verifyCaptchaAndRequest as the image view's tag.
 */
package top.melvibex.charge.ui.mine.activity

import app.util.EmailValidator
import app.util.PhoneValidator
import app.util.VerifyCodeCountdown
import app.util.getTrimmedText
import app.util.ToastHelper
import app.config.AppConfig
import app.ui.base.BaseActivity
import databinding.ForgotPasswordBinding
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import forgotpwd.ForgotPwdViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import top.melvibex.charge.R
import top.melvibex.charge.model.Captcha

class ForgotPasswordActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ForgotPasswordBinding
    val viewModel: ForgotPwdViewModel by viewModels()
    /**
     * The running countdown loop; it is replaced on every start and cancelled in onDestroy.
     */
    private var countDownJob: Job? = null

    companion object {
        /**
         * Cooldown length: 2 * 60 = 120 seconds. A successful send turns it into an end time of
         * now plus 120000 ms.
         */
        const val COUNTDOWN_SECONDS = 2 * 60
        const val VERIFY_CODE_KEY = "forgot_password_verify_code"

        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, ForgotPasswordActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        updateCaptchaVisibility()
        observeViewModel()
        bindClickListeners()
    }

    override fun onDestroy() {
        countDownJob?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        restoreCountDown()
    }

    private fun updateCaptchaVisibility() {
        if (AppConfig.captchaEnabled) {
            binding.captchaLayout.setVisibility(View.VISIBLE)
            binding.captchaLabel.setVisibility(View.VISIBLE)
        } else {
            binding.captchaLayout.setVisibility(View.GONE)
            binding.captchaLabel.setVisibility(View.GONE)
        }
    }

    fun refreshCaptcha() {
        viewModel.genCaptcha()
    }

    private fun bindClickListeners() {
        binding.btnSendCode.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)
        binding.ivCaptcha.setOnClickListener(this)
    }

    private fun observeViewModel() {
        // 验证码发送结果观察
        viewModel.sendCodeResult.observe(this) { result -> handleSendCodeResult(result) }
        // 重置密码结果观察
        viewModel.passwordResult.observe(this) { result -> showSuccessThenFinish(result) }
        // 验证码刷新结果观察
        viewModel.captchaResult.observe(this) { result -> showCaptcha(result) }
        // 验证码校验结果观察
        viewModel.verifyCaptchaResult.observe(this) { result -> handleVerifyCaptchaResult(result) }
        // Requests the first captcha picture once all result handlers are attached.
        refreshCaptcha()
    }

    private fun handleSendCodeResult(result: Pair<Boolean, String>) {
        hideLoading()
        ToastHelper.show(result.second)
        // Only a successful send saves and starts the cooldown; on failure the message is shown
        // and no end time is stored.
        if (result.first) saveCountDownAndStart()
    }

    private fun showSuccessThenFinish(result: Pair<Boolean, String>) {
        hideLoading()
        // The dialog shows the message; only a success closes the activity, a refusal keeps the form.
        showResultDialog(result.second, null) { if (result.first) finishSelf() }
    }

    private fun finishSelf() {
        finish()
    }

    private fun showCaptcha(result: Pair<Boolean, Captcha?>) {
        hideLoading()
        if (result.first) {
            val captcha = result.second
            if (captcha != null) {
                // captcha.image holds Base64 text; decoding it gives the bytes that BitmapFactory
                // turns into the displayed bitmap.
                val imageBytes = Base64.decode(captcha.image, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                binding.ivCaptcha.setImageBitmap(bitmap)
                // The id is kept as the view's tag so verifyCaptchaAndRequest can send it with the
                // typed answer; each new captcha overwrites it.
                binding.ivCaptcha.setTag(captcha.captchaId)
            }
        }
    }

    private fun handleVerifyCaptchaResult(result: Pair<Boolean, String>) {
        hideLoading()
        if (result.first) {
            requestVerifyCode()
        } else {
            ToastHelper.show(result.second)
        }
    }

    fun startCountDown() {
        countDownJob?.cancel()
        // The earlier job is cancelled first, so two loops never write the button at once. Each
        // tick re-reads the remaining time from the saved end time instead of counting down
        // locally. The label therefore stays correct after recreation, and late delays do not add
        // up.
        countDownJob = lifecycleScope.launch {
            binding.btnSendCode.setEnabled(false)
            while (true) {
                val remainingMs = VerifyCodeCountdown.getRemainingMs(this@ForgotPasswordActivity, VERIFY_CODE_KEY)
                // round up to whole seconds
                val seconds = (remainingMs + 999) / 1000

                // Zero or less means the cooldown has ended: the button is re-enabled with the
                // resend label and the loop exits.
                if (seconds <= 0) {
                    binding.btnSendCode.setEnabled(true)
                    binding.btnSendCode.setText(getString(R.string.resend_code))
                    break
                }

                binding.btnSendCode.setText(getString(R.string.resend_countdown, seconds))
                delay(1000L)
            }
        }
    }

    fun restoreCountDown() {
        val remainingMs = VerifyCodeCountdown.getRemainingMs(this, VERIFY_CODE_KEY)
        // A running cooldown resumes its loop. Otherwise the label depends on hasCountdown for the
        // key: the resend text when it is true, the first-request text when it is not.
        if (remainingMs > 0) {
            startCountDown()
            return
        }
        if (VerifyCodeCountdown.hasCountdown(this, VERIFY_CODE_KEY)) {
            binding.btnSendCode.setEnabled(true)
            binding.btnSendCode.setText(getString(R.string.resend_code))
        } else {
            binding.btnSendCode.setEnabled(true)
            binding.btnSendCode.setText(getString(R.string.get_verify_code))
            countDownJob?.cancel()
            return
        }
    }

    fun saveCountDownAndStart() {
        val endTimeMs = System.currentTimeMillis() + COUNTDOWN_SECONDS * 1000L
        VerifyCodeCountdown.saveEndTimeMs(this, VERIFY_CODE_KEY, endTimeMs)
        startCountDown()
    }

    fun verifyCaptchaAndRequest() {
        if (!AppConfig.captchaEnabled) {
            requestVerifyCode()
        } else {
            // With the captcha on, an empty answer is refused locally. A filled answer is checked
            // by the view model, and only a success in handleVerifyCaptchaResult goes on to
            // requestVerifyCode.
            if (TextUtils.isEmpty(getTrimmedText(binding.etCaptcha))) {
                ToastHelper.show(getString(R.string.captcha_empty))
            } else {
                // No picture has arrived yet, so there is no id to check against: one is fetched.
                val captchaId = binding.ivCaptcha.getTag() as String? ?: return refreshCaptcha()
                viewModel.verifyCaptcha(captchaId, getTrimmedText(binding.etCaptcha))
            }
        }
    }

    fun requestVerifyCode() {
        val account = binding.etAccount.getText().toString().trim()
        if (TextUtils.isEmpty(account)) {
            ToastHelper.show(getString(R.string.account_empty))
            return
        }

        val phoneAccountEnabled = AppConfig.phoneAccountEnabled
        // With phone accounts enabled, text without "@" is treated as a phone number and must pass
        // PhoneValidator; anything else must be a valid email. For example, "12345678" goes to the
        // phone check when enabled but fails as an email when disabled.
        if (!(phoneAccountEnabled && !account.contains("@")) && !EmailValidator.isValidEmail(account)) {
            ToastHelper.show(getString(R.string.invalid_email))
            return
        }

        if (phoneAccountEnabled && !account.contains("@") && !PhoneValidator.isValidPhone(account)) {
            ToastHelper.show(getString(R.string.invalid_phone))
            return
        }

        showLoading()
        viewModel.fetchVerifyCode(account)
    }

    fun resetPassword() {
        val verifyCode = binding.etVerifyCode.getText().toString().trim()
        val account = binding.etAccount.getText().toString().trim()
        val pwd = binding.etPassword.getText().toString().trim()
        val confirmPwd = binding.etConfirmPassword.getText().toString().trim()

        if (TextUtils.isEmpty(account)) {
            ToastHelper.show(getString(R.string.account_empty))
            return
        }

        val phoneAccountEnabled = AppConfig.phoneAccountEnabled
        // The account is read and checked again here, since the field may have changed after the
        // code was requested.
        if (!(phoneAccountEnabled && !account.contains("@")) && !EmailValidator.isValidEmail(account)) {
            ToastHelper.show(getString(R.string.invalid_email))
            return
        }

        if (phoneAccountEnabled && !account.contains("@") && !PhoneValidator.isValidPhone(account)) {
            ToastHelper.show(getString(R.string.invalid_phone))
            return
        }

        // All fields are trimmed before checking. "abcd1234" with "abcd123" fails the length check
        // before the mismatch check is reached, and the verification code is checked last.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
            ToastHelper.show(getString(R.string.password_empty))
            return
        }

        if (pwd.length < 8 || confirmPwd.length < 8) {
            ToastHelper.show(getString(R.string.password_too_short))
            return
        }

        if (pwd != confirmPwd) {
            ToastHelper.show(getString(R.string.password_mismatch))
            return
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastHelper.show(getString(R.string.verify_code_empty))
            return
        }

        showLoading()
        viewModel.resetPassword(account, verifyCode, pwd)
    }

    /**
     * Dispatches by view identity; the captcha image doubles as its own refresh button.
     */
    override fun onClick(v: View?) {
        if (v == binding.btnSendCode) {
            verifyCaptchaAndRequest()
        } else if (v == binding.btnConfirm) {
            resetPassword()
        } else if (v == binding.ivCaptcha) {
            refreshCaptcha()
        }
    }
}
