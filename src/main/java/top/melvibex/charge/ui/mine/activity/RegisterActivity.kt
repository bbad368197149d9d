/*
 * Runs the registration screen, where the user enters an account (an email, or a phone number when
 * phone accounts are enabled), a password twice, a country, a city, a verification code and, when
 * enabled, an image captcha, and must tick the agreement. Asking for the code first checks the
 * captcha (verifyCaptcha, then the verifyResult observer), then calls fetchVerifyCode. A
 * successful send saves a 120-second end time through VerifyCodeCountdown, which drives the resend
 * countdown and is read again on each resume. Submitting validates the form locally, calls
 * register, and on success logs in with the returned credentials, saves the user and opens
 * ChargeActivity. All server replies arrive as LiveData pairs observed in observeViewModels, and
 * every observer hides the loading indicator.
 */
package top.melvibex.charge.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.config.AppConfig
import app.tools.FormPrefill
import app.ui.base.BaseActivity
import app.ui.binding.RegisterFormBinding
import app.util.EmailValidator
import app.util.ImageFiles
import app.util.DeviceUtils
import app.util.PhoneValidator
import app.util.ToastHelper
import app.util.VerifyCodeCountdown
import app.util.getTrimmedText
import forgotpwd.LoginViewModel
import forgotpwd.RegisterViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import top.melvibex.charge.R
import top.melvibex.charge.ui.charge.activity.ChargeActivity
import top.melvibex.charge.ui.common.activity.WebActivity
import top.melvibex.lib.service.account.User

// The register form's views, named after what each one holds or does.
private val RegisterFormBinding.etCity get() = edtEndRating
private val RegisterFormBinding.etCountry get() = edtEndTime
private val RegisterFormBinding.etPassword get() = edtPower
private val RegisterFormBinding.etConfirmPassword get() = edtQuantity
private val RegisterFormBinding.etVerifyCode get() = edtRating
private val RegisterFormBinding.etUsername get() = edtReserved
private val RegisterFormBinding.etCaptcha get() = edtStartTime
private val RegisterFormBinding.ivCaptcha get() = ivConfirmPwd
private val RegisterFormBinding.ivAgree get() = ivUser
private val RegisterFormBinding.btnRegister get() = btnNext
private val RegisterFormBinding.btnSendCode get() = btnStart
private val RegisterFormBinding.captchaLabel get() = tvEndTip
private val RegisterFormBinding.tvAgreement get() = tvHint
private val RegisterFormBinding.captchaLayout get() = llCharge

/**
 * 注册页面
 */
class RegisterActivity : BaseActivity(), View.OnClickListener {

    /**
     * Inflated in onCreate before initViews, bindClickListeners and observeViewModels run, all of
     * which read it.
     */
    private lateinit var binding: RegisterFormBinding

    /**
     * registerViewModel serves the captcha, code and sign-up calls and holds the agreement flag;
     * loginViewModel performs the automatic login after sign-up.
     */
    private val registerViewModel: RegisterViewModel by viewModels()
    private val loginViewModel: LoginViewModel by viewModels()

    /**
     * The running countdown coroutine, if any; replaced in startCountDownLoop and cancelled in
     * onDestroy and when no countdown is stored.
     */
    private var countDownJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Views are filled first, listeners attached next and observers last, since
        // observeViewModels ends by requesting the first captcha.
        initViews()
        bindClickListeners()
        observeViewModels()
    }


    private fun observeViewModels() {
        // userResult is a pair holding a user on success, or null with an error message in second.
        registerViewModel.userResult.observe(this) { result ->
            hideLoading()
            if (result.first != null) {
                ToastHelper.show(getString(R.string.register_success))
                val userName = result.first?.username
                // The automatic login uses the username and password carried back in the result,
                // not the form fields.
                loginWithPassword(result.first?.password, userName)
            } else {
                showResultDialog(result.second, null, null)
            }
        }
        // The message is shown whether the send worked or not; only success starts the resend
        // countdown.
        registerViewModel.sendCodeResult.observe(this) { result ->
            hideLoading()
            ToastHelper.show(result.second)
            if (result.first) {
                startCountDown()
            }
        }
        // A failed captcha request shows nothing, and the previous image and its tag stay in
        // place.
        registerViewModel.captchaResult.observe(this) { result ->
            hideLoading()
            if (result.first) {
                val captcha = result.second
                if (captcha != null) {
                    // The image arrives as Base64 text; the decoded bytes become the bitmap shown
                    // in the captcha view.
                    val imageBytes = Base64.decode(
                        captcha.image, Base64.DEFAULT
                    )
                    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    binding.ivCaptcha.setImageBitmap(bitmap)
                    // The id is kept on the view so onGetCodeClicked can send it with the typed
                    // answer.
                    binding.ivCaptcha.tag = captcha.captchaId
                }
            }
        }

        // A passed captcha check leads straight into sendVerifyCode; a failed one shows the server
        // message and sends nothing.
        registerViewModel.verifyResult.observe(this) { result ->
            hideLoading()
            if (result.first) {
                sendVerifyCode()
            } else {
                ToastHelper.show(result.second)
            }
        }

        // 登录结果
        loginViewModel.loginResult.observe(this) { result ->
            hideLoading()
            // A null second means no error, and first is then cast to User.
            if (result.second == null) {
                onLoginSuccess(result.first as User)
            } else {
                showResultDialog(result.second, null, null)
            }
        }

        // The first captcha is requested here whatever CAPTCHA_ENABLED says.
        refreshCaptcha()
    }

    /**
     * 提交注册
     */
    private fun submitRegistration() {
        val username = binding.etUsername.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()
        val confirmPassword = binding.etConfirmPassword.text.toString().trim()
        val city = binding.etCity.text.toString().trim()
        val country = binding.etCountry.text.toString().trim()
        val verifyCode = binding.etVerifyCode.text.toString().trim()
        val captchaCode = binding.etCaptcha.text.toString().trim()
        // Checks run in a fixed order and stop at the first failure with a toast: agreement, empty
        // account, account format, empty passwords, length, match, verification code, captcha
        // text.
        if (!registerViewModel.agreementChecked) {
            ToastHelper.show(getString(R.string.agreement_required))
            return
        }
        if (TextUtils.isEmpty(username)) {
            ToastHelper.show(getString(R.string.username_empty))
            return
        }
        if (AppConfig.PHONE_ACCOUNT_ENABLED && !username.contains("@") || EmailValidator.isValidEmail(username)) {
        } else {
            ToastHelper.show(getString(R.string.email_invalid))
            return
        }
        // In phone mode an account without @ must also be a valid phone number.
        if (AppConfig.PHONE_ACCOUNT_ENABLED && !username.contains("@") && !PhoneValidator.isValidPhone(username)) {
            ToastHelper.show(getString(R.string.phone_invalid))
            return
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            ToastHelper.show(getString(R.string.password_empty))
            return
        }
        // Both trimmed passwords need at least 8 characters; a 7-character password reports too
        // short even when both entries match.
        if (password.length >= 8 && confirmPassword.length >= 8) {
            if (password == confirmPassword) {
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastHelper.show(getString(R.string.verify_code_empty))
                    return
                }
                if (TextUtils.isEmpty(captchaCode)) {
                    ToastHelper.show(getString(R.string.captcha_code_empty))
                    return
                }


                showLoading()
                // In phone mode the username is passed in the fifth (phone-account) slot and the
                // first slot is left empty. Otherwise the username goes first and the fifth slot
                // is empty. The captcha was checked before the code was sent; the time zone is the
                // device's.
                if (AppConfig.PHONE_ACCOUNT_ENABLED && !username.contains("@")) {
                    registerViewModel.register("", password, country, city, username, DeviceUtils.timeZone(), verifyCode)

                } else {
                    registerViewModel.register(username, password, country, city, "", DeviceUtils.timeZone(), verifyCode)

                }
            } else {
                ToastHelper.show(getString(R.string.password_mismatch))
            }
        } else {
            ToastHelper.show(getString(R.string.password_too_short))
        }
    }

    /**
     * 刷新验证码
     */
    private fun refreshCaptcha() {
        // The result arrives through captchaResult, which swaps the image and its id tag; tapping
        // the image calls this again.
        registerViewModel.genCaptcha()
    }


    /**
     * 获取带链接的协议
     */
    private fun buildAgreementText(): SpannableString {
        // The two link texts are substituted into the format string, then each is located in the
        // full text to colour it and make it clickable.
        val prefix = getString(R.string.user_terms)
        val suffix = getString(R.string.privacy_policy)
        val full = getString(R.string.agreement_format, prefix, suffix)
        val spannableString = SpannableString(full)
        addColorSpan(spannableString, prefix)
        addClickSpan(spannableString, prefix) {
            WebActivity.start(this@RegisterActivity, ImageFiles.getUserTermsUrl())
        }
        addColorSpan(spannableString, suffix)
        addClickSpan(spannableString, suffix) {
            WebActivity.start(this@RegisterActivity, ImageFiles.getPrivacyPolicyUrl())
        }
        return spannableString
    }

    /**
     * 添加点击跳转
     */
    private fun addClickSpan(
        spannableString: SpannableString, span: String, click: (View) -> Unit,
    ) {
        val clickSpan = ClickSpan(click)
        // indexOf finds the first occurrence, so if the link text also appears earlier in the
        // sentence the span lands there.
        spannableString.setSpan(
            clickSpan,
            spannableString.indexOf(span),
            spannableString.indexOf(span) + span.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
    }

    /**
     * 跳转点击类
     */
    private class ClickSpan(
        private val click: (View) -> Unit,
    ) : ClickableSpan() {
        override fun onClick(view: View) {
            click(view)
        }

        /**
         * Keeps the base ClickableSpan styling but turns the underline off.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * 添加颜色
     */
    private fun addColorSpan(spannableString: SpannableString, span: String) {
        // Uses the same first-occurrence range as addClickSpan, so the colour and the click cover
        // the same characters.
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.agreement_link)),
            spannableString.indexOf(span),
            spannableString.indexOf(span) + span.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
    }


    private fun initViews() {
        val email = FormPrefill.getSavedValue()
        // The saved prefill value is put into the account field.
        binding.etUsername.setText(email)
        binding.tvAgreement.run {
            // A transparent highlight hides the tap background on links; LinkMovementMethod is
            // what delivers taps to the ClickableSpans.
            highlightColor = resources.getColor(android.R.color.transparent)
            this.movementMethod = LinkMovementMethod.getInstance()
            text = buildAgreementText()
        }
        // Only visibility depends on CAPTCHA_ENABLED here; onGetCodeClicked reads the same flag to
        // decide whether the captcha must be solved first.
        if (AppConfig.CAPTCHA_ENABLED) {
            binding.captchaLayout.visibility = View.VISIBLE
            binding.captchaLabel.visibility = View.VISIBLE
        } else {
            binding.captchaLayout.visibility = View.GONE
            binding.captchaLabel.visibility = View.GONE
        }
    }


    private fun bindClickListeners() {
        // All four views share this activity as their listener, and onClick tells them apart.
        binding.btnRegister.setOnClickListener(this)
        binding.ivAgree.setOnClickListener(this)
        binding.btnSendCode.setOnClickListener(this)
        binding.ivCaptcha.setOnClickListener(this)
    }

    /**
     * 登录
     */
    private fun loginWithPassword(password: String?, userName: String?) {
        // An empty or null password stops here without logging in; the observer has already hidden
        // the loading indicator.
        if (TextUtils.isEmpty(password)) {
            return
        }
        showLoading()
        // password is non-empty at this point, so !! cannot fail; a null userName would be sent as
        // the text "null".
        loginViewModel.login(userName.toString(), password!!)
    }

    /**
     * 登录成功
     */
    private fun onLoginSuccess(user: User) {
        // The user is saved before ChargeActivity opens, and finish removes this screen from the
        // back stack.
        accountService.saveUser(user)
        ChargeActivity.start(this)
        finish()
    }

    /**
     * 获取验证码
     */
    private fun sendVerifyCode() {
        // Repeats the account checks from submitRegistration, since this is also reached from the
        // verifyResult observer after the captcha passes.
        val username = binding.etUsername.text.toString().trim()
        if (TextUtils.isEmpty(username)) {
            ToastHelper.show(getString(R.string.username_empty))
            return
        }
        if (AppConfig.PHONE_ACCOUNT_ENABLED && !username.contains("@") || EmailValidator.isValidEmail(username)) {
        } else {
            ToastHelper.show(getString(R.string.email_invalid))
            return
        }
        if (AppConfig.PHONE_ACCOUNT_ENABLED && !username.contains("@") && !PhoneValidator.isValidPhone(username)) {
            ToastHelper.show(getString(R.string.phone_invalid))
            return
        }
        showLoading()
        registerViewModel.fetchVerifyCode(username)
    }


    private fun startCountDownLoop() {
        countDownJob?.cancel()

        countDownJob = lifecycleScope.launch {
            // The button stays disabled for the whole loop and is enabled again only when the time
            // runs out.
            binding.btnSendCode.isEnabled = false
            while (true) {
                val leftMs = VerifyCodeCountdown.getRemainingMs(this@RegisterActivity, VERIFY_CODE_KEY)
                // Rounds up to whole seconds: 1500 ms shows 2 and 1 ms shows 1, while 0 or any
                // negative value gives 0 or less, which ends the loop.
                val leftSeconds = (leftMs + 999) / 1000

                if (leftSeconds <= 0L) {
                    binding.btnSendCode.isEnabled = true
                    binding.btnSendCode.text = getString(R.string.resend_verify_code)
                    break
                }

                binding.btnSendCode.text =
                    getString(R.string.resend_countdown, leftSeconds)
                // The stored end time is read again each second, so the label follows the clock
                // rather than counting loop passes.
                delay(1000)
            }
        }
    }

    /**
     * 刷新倒计时状态
     */
    private fun refreshCountDownState() {
        // Three states: time left restarts the loop, an expired saved countdown offers a resend,
        // and no saved countdown shows the first-time label and stops any loop.
        if (VerifyCodeCountdown.getRemainingMs(this, VERIFY_CODE_KEY) > 0L) {
            startCountDownLoop()
            return
        }

        if (VerifyCodeCountdown.hasCountdown(this, VERIFY_CODE_KEY)) {
            binding.btnSendCode.isEnabled = true
            binding.btnSendCode.text = getString(R.string.resend_verify_code)
            return
        }

        binding.btnSendCode.isEnabled = true
        binding.btnSendCode.text = getString(R.string.get_verify_code)
        countDownJob?.cancel()
    }

    /**
     * 开始计时
     */
    private fun startCountDown() {
        // 120 seconds gives an end time 120000 ms from now; saving an absolute time lets
        // refreshCountDownState work out what is left on a later resume.
        val endTimeMs = System.currentTimeMillis() + COUNTDOWN_SECONDS * 1000L
        VerifyCodeCountdown.saveEndTimeMs(this, VERIFY_CODE_KEY, endTimeMs)
        startCountDownLoop()
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so the loop stops updating the button.
        countDownJob?.cancel()
        super.onDestroy()
    }

    /**
     * 设置是否同意协议
     *
     * @param isAgree 是否同意
     */
    private fun setAgreeChecked(isAgree: Boolean) {
        // The image and the view-model flag are updated together; submitRegistration reads only
        // the flag.
        binding.ivAgree.setImageResource(
            if (isAgree) {
                R.drawable.ic_agree_checked
            } else {
                R.drawable.ic_agree_unchecked
            }
        )
        registerViewModel.agreementChecked = isAgree
    }

    private fun onGetCodeClicked() {
        // With the captcha on, the typed answer is checked on the server first and the code is
        // sent from the verifyResult observer; with it off, the code is sent at once.
        if (AppConfig.CAPTCHA_ENABLED) {
            if (TextUtils.isEmpty(binding.etCaptcha.getTrimmedText())) {
                ToastHelper.show(getString(R.string.image_captcha_empty))
                return
            }
            // The tag holds the captchaId attached when the last captcha image was decoded.
            // Verification must use the id of the image the user is looking at; before any image
            // has arrived one is fetched.
            val tag = binding.ivCaptcha.tag as String? ?: return refreshCaptcha()
            registerViewModel.verifyCaptcha(
                tag, binding.etCaptcha.getTrimmedText()
            )
        } else {
            sendVerifyCode()
        }
    }


    override fun onClick(v: View?) {
        // when compares v with each view in turn; clicks from any other view do nothing.
        when (v) {
            binding.btnRegister -> submitRegistration()
            binding.ivAgree -> {
                setAgreeChecked(!registerViewModel.agreementChecked)
            }

            binding.btnSendCode -> onGetCodeClicked()
            binding.ivCaptcha -> refreshCaptcha()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores the send-code button from the saved end time each time the screen comes back.
        refreshCountDownState()
    }

    companion object {
        /**
         * Length of the resend wait in seconds, turned into an end time in startCountDown.
         */
        const val COUNTDOWN_SECONDS = 120

        /**
         * Key under which VerifyCodeCountdown stores this screen's end time.
         */
        const val VERIFY_CODE_KEY = "register_verify_code"

        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, RegisterActivity::class.java))
        }
    }

}
