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
import top.melvibex.charge.model.Captcha
import top.melvibex.lib.service.account.User
import app.util.EmailValidator
import app.util.PhoneValidator
import app.util.VerifyCodeCountdown
import app.util.getTrimmedText

// The form's captcha, e-mail and phone fields (the phone field sits in modelLayout).
private val ChargeFormBinding.etCaptcha get() = nameInput
private val ChargeFormBinding.etEmail get() = phoneInput
private val ChargeFormBinding.etPhone get() = modelInput

class PhoneOrEmailBindActivity : BaseActivity(), View.OnClickListener {
    private lateinit var type: String
    private var hasPassword = false
    private var countDownJob: Job? = null
    val viewModel: PhoneOrEmailBindViewModel by viewModels()
    private lateinit var binding: ChargeFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChargeFormBinding.inflate(layoutInflater)
        // A missing extra falls back to phone binding.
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
        countDownJob?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The end time is saved outside the activity, so a countdown started earlier resumes when
        // the screen comes back.
        restoreVerifyCodeCountdown()
    }

    private fun setupView() {
        if (AppConfig.captchaEnabled) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.VISIBLE
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
        }
        if (type == "phone") {
            binding.phoneLayout.visibility = View.GONE
            binding.modelLayout.visibility = View.VISIBLE
            binding.titleText.text = getString(R.string.mine_phone_bind_title)
        } else {
            binding.phoneLayout.visibility = View.VISIBLE
            binding.modelLayout.visibility = View.GONE
            binding.titleText.text = getString(R.string.mine_email_bind_title)
        }
        if (hasPassword) {
            binding.plateLayout.visibility = View.GONE
            binding.addressLayout.visibility = View.GONE
        } else {
            binding.plateLayout.visibility = View.VISIBLE
            binding.addressLayout.visibility = View.VISIBLE
        }
    }

    private fun setListeners() {
        binding.submitButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.submitButton -> submitForm()
            // cancelButton is the send-code button here. Its text and enabled state follow the
            // countdown.
            binding.cancelButton -> sendVerifyCode()
            binding.avatarImage -> refreshCaptcha()
            else -> {}
        }
    }

    private fun refreshCaptcha() {
        viewModel.genCaptcha()
    }

    private fun initObservers() {
        viewModel.bindResult.observe(this) { result -> handleBindResult(result) }
        viewModel.verifyCodeResult.observe(this) { result ->
            hideLoading()
            // The message is shown whether or not the request worked. Only success starts the
            // countdown.
            ToastHelper.showToast(result.second as String)
            if (result.first as Boolean) {
                startCountDown()
            }
        }
        viewModel.captchaResult.observe(this) { result ->
            hideLoading()
            if (result.first as Boolean) {
                val captcha = result.second as Captcha?
                captcha?.let {
                    val decodedString = Base64.decode(it.image, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                    binding.avatarImage.setImageBitmap(bitmap)
                    // Keeps the captcha id with the image for the later verification in
                    // sendVerifyCode.
                    binding.avatarImage.tag = it.captchaId
                }
            }
        }
        viewModel.captchaVerifyResult.observe(this) { result ->
            hideLoading()
            if (result.first as Boolean) {
                requestVerifyCode()
            } else {
                ToastHelper.showToast(result.second as String?)
            }
        }
        // The first captcha is fetched as soon as the observers are in place, so its image is
        // already on screen.
        refreshCaptcha()
    }

    /**
     * 根据缓存的结束时间每秒刷新发送按钮文案，倒计时期间禁用按钮。
     */
    private fun startCountDownLoop() {
        // Only one loop may drive the send button, so any earlier loop is cancelled before a new
        // one starts.
        countDownJob?.cancel()
        countDownJob = lifecycleScope.launch {
            binding.cancelButton.isEnabled = false
            while (true) {
                val remainingMs = VerifyCodeCountdown.getRemainingMs(this@PhoneOrEmailBindActivity, getVerifyCodeKey())
                // Rounds up to whole seconds, so 1 ms left shows 1 and 1001 ms shows 2. The loop
                // stops only once nothing is left.
                val remainingSeconds = (remainingMs + 999) / 1000
                if (remainingSeconds <= 0) {
                    binding.cancelButton.isEnabled = true
                    binding.cancelButton.text = getString(R.string.common_forgot_pwd_dialog_ok)
                    break
                }
                binding.cancelButton.text = getString(
                    R.string.common_forgot_pwd_send_verify_code_remaining,
                    remainingSeconds
                )
                delay(1000)
            }
        }
    }

    private fun restoreVerifyCodeCountdown() {
        if (VerifyCodeCountdown.getRemainingMs(this, getVerifyCodeKey()) > 0) {
            startCountDownLoop()
        } else if (VerifyCodeCountdown.hasCountdown(this, getVerifyCodeKey())) {
            binding.cancelButton.isEnabled = true
            binding.cancelButton.text = getString(R.string.common_forgot_pwd_dialog_ok)
        } else {
            binding.cancelButton.isEnabled = true
            binding.cancelButton.text = getString(R.string.mine_send_verify_code)
            countDownJob?.cancel()
        }
    }

    private fun startCountDown() {
        // Stores an absolute end time: with 120 seconds, now + 120000 ms.
        val endTimeMs = System.currentTimeMillis() + CODE_VALID_SECONDS * 1000L
        VerifyCodeCountdown.saveEndTimeMs(this, getVerifyCodeKey(), endTimeMs)
        startCountDownLoop()
    }

    fun getVerifyCodeKey(): String {
        // The key includes the type, so phone and email binding keep separate countdowns.
        return "bind_verify_code_$type"
    }

    private fun sendVerifyCode() {
        // With captcha disabled the code is requested at once. Otherwise the captcha is checked
        // first, and the captchaVerifyResult observer calls requestVerifyCode on success.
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
        val captchaId = binding.avatarImage.tag as String? ?: return refreshCaptcha()
        viewModel.verifyCaptcha(captchaId, binding.etCaptcha.getTrimmedText())
    }

    private fun handleBindResult(result: Pair<*, *>) {
        hideLoading()
        // A non-null first (the User) means the bind worked. second is the message in both cases.
        if (result.first != null) {
            ToastHelper.showToast(result.second as String?)
            accountService.saveUser(result.first as User)
            // RESULT_OK tells the caller of start that the account was bound and the user saved.
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            showResultDialog(result.second as String, null, null)
        }
    }

    fun submitForm() {
        // phone holds the etEmail text and model holds the etPhone text. The checks below pick one
        // by type.
        val phone = binding.etEmail.text.toString().trim()
        val model = binding.etPhone.text.toString().trim()
        val plate = binding.plateInput.text.toString().trim()
        val address = binding.addressInput.text.toString().trim()
        val verifyCode = binding.remarkInput.text.toString().trim()

        if (type == "email" && TextUtils.isEmpty(phone)) {
            ToastHelper.showToast(getString(R.string.common_forgot_pwd_email_required))
            return
        }

        if (type == "email" && !EmailValidator.isValidEmail(phone)) {
            ToastHelper.showToast(getString(R.string.common_forgot_pwd_email_invalid))
            return
        }

        if (type == "phone" && TextUtils.isEmpty(model)) {
            ToastHelper.showToast(getString(R.string.common_forgot_pwd_phone_required))
            return
        }

        if (type == "phone" && !PhoneValidator.isValidPhone(model)) {
            ToastHelper.showToast(getString(R.string.common_forgot_pwd_phone_invalid))
            return
        }

        // Without an existing password, plate and address are a new password and its confirmation.
        // Both need at least 8 characters and must match.
        if (!hasPassword) {
            if (TextUtils.isEmpty(plate) || TextUtils.isEmpty(address)) {
                ToastHelper.showToast(getString(R.string.common_forgot_pwd_new_password_required))
                return
            }

            if (plate.length < 8 || address.length < 8) {
                ToastHelper.showToast(getString(R.string.common_password_min_length_hint))
                return
            }

            if (plate != address) {
                ToastHelper.showToast(getString(R.string.common_forgot_pwd_password_not_match))
                return
            }
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastHelper.showToast(getString(R.string.common_forgot_pwd_verify_code_required))
            return
        }

        showLoading()
        if ("phone" == type) {
            // plate goes as the password argument. When hasPassword is set, the plate field is
            // hidden and its text is sent as it stands.
            viewModel.bindPhoneNumber(model, plate, verifyCode)
        } else {
            viewModel.bindEmail(phone, plate, verifyCode)
        }
    }

    fun requestVerifyCode() {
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

        showLoading()
        viewModel.fetchVerifyCode(value)
    }

    companion object {
        private const val EXTRA_TYPE = "type"
        const val CODE_VALID_SECONDS = 120;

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
