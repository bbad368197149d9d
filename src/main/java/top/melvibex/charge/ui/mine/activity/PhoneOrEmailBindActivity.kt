/*
 * Shows a form that binds a phone number or an email address to the signed-in account, picking
 * which from the launch intent and falling back to phone. With captcha enabled, tapping send-code
 * first checks the typed captcha through the view model and requests a code only when it passes. A
 * successful code request stores an end time under a key for the type, and a loop drives the send
 * button from that stored time, so the countdown survives resumes and new instances. Submit checks
 * the fields locally, then calls the view model's bind method. LiveData observers hide loading,
 * show messages and, on success, save the returned user and finish with RESULT_OK.
 */
package top.melvibex.charge.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import app.config.AppConfig
import app.ui.binding.ChargeFormBinding
import forgotpwd.PhoneOrEmailBindViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.ToastHelper
import top.melvibex.charge.R
import top.melvibex.lib.service.account.User
import app.util.EmailValidator
import app.util.PhoneValidator
import app.util.VerifyCodeCountdown
import app.util.getTrimmedText

// The bind form's views, named after what each one holds or does.
private val ChargeFormBinding.etCaptcha get() = nameInput
private val ChargeFormBinding.etEmail get() = phoneInput
private val ChargeFormBinding.etPhone get() = modelInput
private val ChargeFormBinding.etNewPassword get() = plateInput
private val ChargeFormBinding.etConfirmPassword get() = addressInput
private val ChargeFormBinding.etVerifyCode get() = remarkInput
private val ChargeFormBinding.emailLayout get() = phoneLayout
private val ChargeFormBinding.phoneNumLayout get() = modelLayout
private val ChargeFormBinding.newPasswordLayout get() = plateLayout
private val ChargeFormBinding.confirmPasswordLayout get() = addressLayout
private val ChargeFormBinding.captchaLayout get() = contentLayout
private val ChargeFormBinding.captchaLabel get() = subtitleText
private val ChargeFormBinding.ivCaptcha get() = avatarImage
private val ChargeFormBinding.btnSendCode get() = cancelButton

/**
 * Registers itself as the click listener for the submit, send-code and captcha-image views, and
 * routes each click in onClick by comparing the view against the binding's fields.
 */
class PhoneOrEmailBindActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set once in onCreate before any view setup; it selects the visible field, the title, the
     * bind call and the countdown key.
     */
    private lateinit var type: String
    /**
     * Read from the cached user at creation and stays false when no user is cached; it decides
     * whether the password fields are shown and checked.
     */
    private var hasPassword = false
    /**
     * The one running countdown loop, cancelled before a new loop starts and when the activity is
     * destroyed, so a single loop updates the button.
     */
    private var countDownJob: Job? = null
    val viewModel: PhoneOrEmailBindViewModel by viewModels()
    private lateinit var binding: ChargeFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChargeFormBinding.inflate(layoutInflater)
        // Read before setupView and the observers run, so the layout and the countdown key match
        // the requested type from the start.
        type = intent.getStringExtra(EXTRA_TYPE) ?: "phone"
        accountService.getUser()?.let {
            hasPassword = it.hasPassword
        }

        setContentView(binding.root)
        setupView()
        setListeners()
        initObservers()
    }

    override fun onDestroy() {
        // Only the loop stops; the stored end time remains, so a later resume or a new instance
        // can pick the countdown up again.
        countDownJob?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just after creation, so the button reflects time that passed
        // in the background; startCountDownLoop cancels any job already running.
        restoreVerifyCodeCountdown()
    }

    private fun setupView() {
        // Captcha views follow a global config flag, and sendVerifyCode branches on the same flag.
        if (AppConfig.captchaEnabled) {
            binding.captchaLayout.visibility = View.VISIBLE
            binding.captchaLabel.visibility = View.VISIBLE
        } else {
            binding.captchaLayout.visibility = View.GONE
            binding.captchaLabel.visibility = View.GONE
        }
        if (type == "phone") {
            binding.emailLayout.visibility = View.GONE
            binding.phoneNumLayout.visibility = View.VISIBLE
            binding.titleText.text = getString(R.string.mine_phone_bind_title)
        } else {
            binding.emailLayout.visibility = View.VISIBLE
            binding.phoneNumLayout.visibility = View.GONE
            binding.titleText.text = getString(R.string.mine_email_bind_title)
        }
        if (hasPassword) {
            binding.newPasswordLayout.visibility = View.GONE
            binding.confirmPasswordLayout.visibility = View.GONE
        } else {
            binding.newPasswordLayout.visibility = View.VISIBLE
            binding.confirmPasswordLayout.visibility = View.VISIBLE
        }
    }

    private fun setListeners() {
        binding.submitButton.setOnClickListener(this)
        binding.btnSendCode.setOnClickListener(this)
        binding.ivCaptcha.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.submitButton -> submitForm()
            // The send-code button's text and enabled state follow the countdown.
            binding.btnSendCode -> sendVerifyCode()
            binding.ivCaptcha -> refreshCaptcha()
            else -> {}
        }
    }

    private fun refreshCaptcha() {
        // The result comes back through captchaResult, which puts the new image and its id on the
        // image view; this runs on creation and when the image is tapped.
        viewModel.genCaptcha()
    }

    private fun initObservers() {
        viewModel.bindResult.observe(this) { result -> handleBindResult(result) }
        // The pair holds a success flag and a message; the message is toasted either way, and only
        // success starts the countdown.
        viewModel.verifyCodeResult.observe(this) { result ->
            hideLoading()
            ToastHelper.showToast(result.second)
            if (result.first) {
                startCountDown()
            }
        }
        viewModel.captchaResult.observe(this) { result ->
            hideLoading()
            if (result.first) {
                val captcha = result.second
                captcha?.let {
                    // The image arrives as Base64 text whose decoded bytes go straight to
                    // BitmapFactory; the id saved as the view's tag is what sendVerifyCode later
                    // sends with the answer.
                    val decodedString = Base64.decode(it.image, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                    binding.ivCaptcha.setImageBitmap(bitmap)
                    binding.ivCaptcha.tag = it.captchaId
                }
            }
        }
        // A passed check leads to requestVerifyCode, which runs its own field checks before any
        // code is requested; a failed check only shows the message.
        viewModel.captchaVerifyResult.observe(this) { result ->
            hideLoading()
            if (result.first) {
                requestVerifyCode()
            } else {
                ToastHelper.showToast(result.second)
            }
        }
        // The first captcha is requested here, after the observers are attached.
        refreshCaptcha()
    }

    /**
     * 根据缓存的结束时间每秒刷新发送按钮文案，倒计时期间禁用按钮。
     */
    private fun startCountDownLoop() {
        // Cancelling first keeps a single loop even when onResume and a new code request both
        // start one.
        countDownJob?.cancel()
        countDownJob = lifecycleScope.launch {
            binding.btnSendCode.isEnabled = false
            while (true) {
                val remainingMs = VerifyCodeCountdown.getRemainingMs(this@PhoneOrEmailBindActivity, getVerifyCodeKey())
                // Rounds up to whole seconds: 1500 ms left shows 2, 1 ms shows 1, and only zero or
                // less ends the loop.
                val remainingSeconds = (remainingMs + 999) / 1000
                if (remainingSeconds <= 0) {
                    binding.btnSendCode.isEnabled = true
                    // When time runs out the button is enabled again with a different text from
                    // the one shown before any code was sent.
                    binding.btnSendCode.text = getString(R.string.common_forgot_pwd_dialog_ok)
                    break
                }
                binding.btnSendCode.text = getString(
                    R.string.common_forgot_pwd_send_verify_code_remaining,
                    remainingSeconds
                )
                // Each pass rereads the stored end time instead of subtracting from a counter, so
                // late ticks cannot drift; the loop also ends when the lifecycle scope is
                // cancelled.
                delay(1000)
            }
        }
    }

    private fun restoreVerifyCodeCountdown() {
        // Three cases: time left resumes the loop, an expired stored countdown shows the
        // end-of-countdown text, and no stored countdown shows the first-send label.
        if (VerifyCodeCountdown.getRemainingMs(this, getVerifyCodeKey()) > 0) {
            startCountDownLoop()
        } else if (VerifyCodeCountdown.hasCountdown(this, getVerifyCodeKey())) {
            // A countdown on record means a code was sent before, so the button matches what the
            // loop shows when it finishes.
            binding.btnSendCode.isEnabled = true
            binding.btnSendCode.text = getString(R.string.common_forgot_pwd_dialog_ok)
        } else {
            binding.btnSendCode.isEnabled = true
            binding.btnSendCode.text = getString(R.string.mine_send_verify_code)
            // With no countdown on record, any leftover loop is stopped so it cannot overwrite the
            // label.
            countDownJob?.cancel()
        }
    }

    private fun startCountDown() {
        // With CODE_VALID_SECONDS at 120 the end time is now plus 120000 ms; saving it before the
        // loop lets the loop and later resumes read the same value.
        val endTimeMs = System.currentTimeMillis() + CODE_VALID_SECONDS * 1000L
        VerifyCodeCountdown.saveEndTimeMs(this, getVerifyCodeKey(), endTimeMs)
        startCountDownLoop()
    }

    fun getVerifyCodeKey(): String {
        // The key includes type, so phone and email countdowns are stored apart, as
        // bind_verify_code_phone or bind_verify_code_email.
        return "bind_verify_code_$type"
    }

    private fun sendVerifyCode() {
        // Without captcha the code is requested at once; with it, the request waits for
        // captchaVerifyResult.
        if (!AppConfig.captchaEnabled) {
            requestVerifyCode()
            return
        }

        if (TextUtils.isEmpty(binding.etCaptcha.getTrimmedText())) {
            ToastHelper.showToast(getString(R.string.common_captcha_required))
            return
        }
        // The id is the one stored on the image when the last captcha arrived, so the typed answer
        // is checked against the picture on screen. Before any picture has arrived one is fetched.
        val captchaId = binding.ivCaptcha.tag as String? ?: return refreshCaptcha()
        viewModel.verifyCaptcha(captchaId, binding.etCaptcha.getTrimmedText())
    }

    private fun handleBindResult(result: Pair<*, *>) {
        hideLoading()
        // A non-null first element is the bound user: it replaces the cached account, RESULT_OK
        // goes back to the caller of start and the screen closes; otherwise the second element is
        // shown in a result dialog.
        if (result.first != null) {
            ToastHelper.showToast(result.second as String?)
            accountService.saveUser(result.first as User)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            showResultDialog(result.second as String, null, null)
        }
    }

    fun submitForm() {
        // Only the field that matches type is checked below.
        val email = binding.etEmail.text.toString().trim()
        val phone = binding.etPhone.text.toString().trim()
        val password = binding.etNewPassword.text.toString().trim()
        val confirmPassword = binding.etConfirmPassword.text.toString().trim()
        val verifyCode = binding.etVerifyCode.text.toString().trim()

        // Checks run in order and stop at the first failure, each with its own toast; emptiness is
        // tested before format, so an empty field gets the required message rather than the
        // invalid one.
        if (type == "email" && TextUtils.isEmpty(email)) {
            ToastHelper.showToast(getString(R.string.common_forgot_pwd_email_required))
            return
        }

        if (type == "email" && !EmailValidator.isValidEmail(email)) {
            ToastHelper.showToast(getString(R.string.common_forgot_pwd_email_invalid))
            return
        }

        if (type == "phone" && TextUtils.isEmpty(phone)) {
            ToastHelper.showToast(getString(R.string.common_forgot_pwd_phone_required))
            return
        }

        if (type == "phone" && !PhoneValidator.isValidPhone(phone)) {
            ToastHelper.showToast(getString(R.string.common_forgot_pwd_phone_invalid))
            return
        }

        // Without an existing password, a new password and its confirmation are required.
        // Both need at least 8 characters and must match.
        if (!hasPassword) {
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
                ToastHelper.showToast(getString(R.string.common_forgot_pwd_new_password_required))
                return
            }

            if (password.length < 8 || confirmPassword.length < 8) {
                ToastHelper.showToast(getString(R.string.common_password_min_length_hint))
                return
            }

            if (password != confirmPassword) {
                ToastHelper.showToast(getString(R.string.common_forgot_pwd_password_not_match))
                return
            }
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastHelper.showToast(getString(R.string.common_forgot_pwd_verify_code_required))
            return
        }

        // Loading stays on until bindResult arrives and handleBindResult hides it.
        showLoading()
        if ("phone" == type) {
            // When hasPassword is set, the password field is hidden and its text is sent as it
            // stands.
            viewModel.bindPhoneNumber(phone, password, verifyCode)
        } else {
            viewModel.bindEmail(email, password, verifyCode)
        }
    }

    fun requestVerifyCode() {
        // Reads the field that matches type and repeats the empty and format checks, because this
        // can run from the captcha observer as well as straight from the button.
        val target = if (type == "phone") binding.etPhone else binding.etEmail
        val value = target.getTrimmedText()

        if (TextUtils.isEmpty(value)) {
            ToastHelper.showToast(
                getString(
                    if (type == "phone") R.string.common_forgot_pwd_phone_required else R.string.common_forgot_pwd_email_required
                )
            )
            return
        }

        if (type == "phone" && !PhoneValidator.isValidPhone(value)) {
            ToastHelper.showToast(getString(R.string.common_forgot_pwd_phone_invalid))
            return
        }

        if (type == "email" && !EmailValidator.isValidEmail(value)) {
            ToastHelper.showToast(getString(R.string.common_forgot_pwd_email_invalid))
            return
        }

        // The outcome comes back through verifyCodeResult, which hides loading and starts the
        // countdown on success.
        showLoading()
        viewModel.fetchVerifyCode(value)
    }

    companion object {
        private const val EXTRA_TYPE = "type"
        /**
         * Seconds the send button stays disabled after a code is sent.
         */
        const val CODE_VALID_SECONDS = 120;

        /**
         * Opens the screen for a result with the given type; the caller receives RESULT_OK under
         * requestCode after a successful bind.
         */
        fun start(
            context: Activity, requestCode: Int,
            type: String
        ) {
            val intent = Intent(context, PhoneOrEmailBindActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
