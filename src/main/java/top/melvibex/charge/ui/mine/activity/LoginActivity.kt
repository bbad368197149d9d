/*
 * Runs the login screen: it checks a typed account name and password, or starts WeChat
 * authorization, passes the credentials to LoginViewModel and reacts to its loginResult LiveData.
 * onCreate inflates the binding first, then subscribes to the view model, wires the click
 * listeners and fills in the initial state, because each of those steps reads binding. Both login
 * paths refuse to start until the agreed flag is set, and only setAgreeState changes that flag.
 * Each path shows a loading spinner that handleLoginResult hides. A success stores the user in
 * accountService and replaces this screen with ChargeActivity, and an error shows its message in a
 * dialog.
 */
package top.melvibex.charge.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import app.ui.binding.LoginBinding
import app.util.EmailValidator
import app.util.ImageFiles
import app.util.PhoneValidator
import app.util.WeChatAuthHelper
import app.util.getTrimmedText
import app.util.ToastHelper
import app.config.AppConfig
import forgotpwd.LoginViewModel
import top.melvibex.charge.R
import top.melvibex.charge.ui.charge.activity.ChargeActivity
import top.melvibex.charge.ui.common.activity.WebActivity
import top.melvibex.lib.service.account.User

// The login layout's views, named after what each one holds or does.
private val LoginBinding.etUsername get() = phoneInput
private val LoginBinding.etPassword get() = codeInput
private val LoginBinding.ivAgree get() = clearCodeIcon
private val LoginBinding.ivSkipLogin get() = clearPhoneIcon
private val LoginBinding.registerText get() = hintText
private val LoginBinding.forgotPasswordText get() = subtitleText
private val LoginBinding.weChatLoginButton get() = cancelButton

class LoginActivity : BaseActivity(), View.OnClickListener {

    companion object Launcher {
        /**
         * A null context makes this a no-op instead of a crash.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, LoginActivity::class.java))
        }

        fun startClearTop(context: Context?) {
            context ?: return
            val intent = Intent(context, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK empties the existing task, so login becomes its only
            // activity and Back cannot return to earlier screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before any listener or observer that reads it is registered.
     */
    lateinit var binding: LoginBinding
    private val viewModel: LoginViewModel by viewModels()
    /**
     * Starts false on every creation, so either login path first needs a tap on the checkbox.
     */
    var agreed = false

    private fun observeViewModel() {
        // Observing with this activity as lifecycle owner delivers results only while the screen
        // is active and drops the observer on destroy.
        viewModel.loginResult.observe(this) { handleLoginResult(it) }
    }

    // The first value is the logged-in user, the second an error message
    private fun handleLoginResult(result: Pair<*, *>) {
        // Pairs with the showLoading in loginWithPassword and onWeChatAuthorized, so the spinner
        // closes on both success and error.
        hideLoading()
        when {
            // A null second value is the success case. For example, Pair(user, null) logs in,
            // while Pair(null, "bad password") shows that text in a dialog.
            result.second == null -> onLoginSuccess(result.first as User)
            else -> showResultDialog(result.second as String, null, null)
        }
    }

    private fun onLoginSuccess(user: User) {
        // Save the logged-in user
        accountService.setUser(user)
        ChargeActivity.start(this)
        // Finishing removes login from the back stack, so Back from ChargeActivity does not return
        // here.
        finish()
    }

    private fun onWeChatAuthorized(data: Map<String, String>?) {
        showLoading()
        viewModel.wxLogin(data)
    }

    private fun loginWithPassword(password: String, userName: String) {
        // An empty password makes this a silent no-op; attemptLogin has already shown a toast for
        // that case.
        if (password.isNotEmpty()) {
            showLoading()
            viewModel.login(userName, password)
        }
    }

    private fun setClickListeners() {
        binding.confirmButton.setOnClickListener(this)
        binding.registerText.setOnClickListener(this)
        binding.forgotPasswordText.setOnClickListener(this)
        binding.ivAgree.setOnClickListener(this)
        binding.weChatLoginButton.setOnClickListener(this)

        // Continue without logging in
        binding.ivSkipLogin.setOnClickListener {
            // Skipping goes to the same screen as a successful login but stores no user.
            navigateHomeAndFinish()
        }
    }

    private fun bindInitialState() {
        val user = accountService.getUser()

        user?.let {
            // The email is preferred for pre-filling. A user with a blank email and a phone number
            // gets the phone number, and with no stored user the field stays empty.
            if (!it.email.isNullOrBlank()) {
                binding.etUsername.setText(it.email)
            } else {
                binding.etUsername.setText(it.phoneNum)
            }
        }

        // A transparent highlight stops a tinted background from flashing over a link when it is
        // tapped.
        binding.footerText.highlightColor = binding.footerText.resources.getColor(
            android.R.color.transparent
        )
        // Without LinkMovementMethod the TextView never forwards taps to the ClickableSpans.
        binding.footerText.movementMethod = LinkMovementMethod.getInstance()
        binding.footerText.text = buildAgreementText()
        // The WeChat login entry is hidden when that login is disabled.
        binding.weChatLoginButton.visibility = if (AppConfig.weChatLoginEnabled) View.VISIBLE else View.GONE
    }

    private fun navigateHomeAndFinish() {
        ChargeActivity.start(this)
        finish()
    }

    /**
     * Makes the first occurrence of clickSpanContent in spannable tappable. The link colour comes
     * from setColorSpan, and updateDrawState turns off the default underline.
     */
    fun setClickSpan(spannable: SpannableString, clickSpanContent: String, click: (View) -> Unit) {
        val clickSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                click.invoke(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // indexOf finds only the first match, so if a phrase appears twice in the text, only its
        // first copy gets the span.
        val startIndex = spannable.toString().indexOf(clickSpanContent)
        spannable.setSpan(
            clickSpan, startIndex,
            startIndex + clickSpanContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Colours the first occurrence of colorSpanContent with R.color.link_highlight, using the same
     * index lookup as setClickSpan.
     */
    fun setColorSpan(spannable: SpannableString, colorSpanContent: String) {
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.link_highlight))
        val startIndex = spannable.toString().indexOf(colorSpanContent)
        spannable.setSpan(
            colorSpan, startIndex,
            startIndex + colorSpanContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: empty name,
     * then the name's format, then an empty password, then the agreement flag.
     */
    fun attemptLogin() {
        // Get the username and password input
        val userName = getTrimmedText(binding.etUsername)
        val password = getTrimmedText(binding.etPassword)

        // Validate userName: without "@" in phone login mode it is a phone number, otherwise an email
        when {
            userName.isEmpty() -> {
                ToastHelper.showToast(getString(R.string.username_empty))
                return
            }
            (!AppConfig.phoneLoginEnabled || userName.contains("@")) && !EmailValidator.isValidEmail(userName) -> {
                ToastHelper.showToast(getString(R.string.email_invalid))
                return
            }
            AppConfig.phoneLoginEnabled && !userName.contains("@") && !PhoneValidator.isValidPhone(userName) -> {
                ToastHelper.showToast(getString(R.string.phone_invalid))
                return
            }
        }

        // Validate password
        if (password.isEmpty()) {
            ToastHelper.showToast(getString(R.string.password_empty))
            return
        }

        // Check terms acceptance
        if (!agreed) {
            ToastHelper.showToast(getString(R.string.agree_terms_first))
            return
        }

        // Perform login
        loginWithPassword(password, userName)
    }

    /**
     * Both phrases are inserted through agreement_format, and each then gets a colour span and a
     * click span. The spans are located by text search, so they land on the formatted phrases
     * wherever the format places them.
     */
    fun buildAgreementText(): SpannableString {
        val userAgreement = getString(R.string.user_agreement)
        val privacyPolicy = getString(R.string.privacy_policy)
        val text = getString(R.string.agreement_format, userAgreement, privacyPolicy)

        val spannable = SpannableString(text)
        // User terms click span
        setColorSpan(spannable, userAgreement)
        setClickSpan(spannable, userAgreement) { openUserAgreement(it) }
        // Privacy policy click span
        setColorSpan(spannable, privacyPolicy)
        setClickSpan(spannable, privacyPolicy) { openPrivacyPolicy(it) }

        return spannable
    }

    private fun openUserAgreement(@Suppress("UNUSED_PARAMETER") it: View) {
        WebActivity.start(this, ImageFiles.getUserTermsUrl())
    }

    private fun openPrivacyPolicy(@Suppress("UNUSED_PARAMETER") it: View) {
        WebActivity.start(this, ImageFiles.getPrivacyPolicyUrl())
    }

    /**
     * The checkbox icon and the flag are updated together, so the icon always shows the value
     * attemptLogin and loginWithWeChat check.
     */
    fun setAgreeState(isAgree: Boolean) {
        binding.ivAgree.setImageResource(
            if (isAgree) R.drawable.checkbox_checked else R.drawable.checkbox_unchecked
        )
        agreed = isAgree
    }

    fun loginWithWeChat() {
        if (!agreed) {
            ToastHelper.showToast(getString(R.string.agree_terms_first))
            return
        }

        // Call WeChat login
        WeChatAuthHelper.loginWithWeChat(this) { result ->
            onWeChatAuthorized(result)
        }
    }

    override fun onClick(v: View?) {
        // The click targets are told apart by comparing views. ivSkipLogin is absent because it
        // has its own lambda listener.
        when (v) {
            binding.confirmButton -> attemptLogin()
            binding.ivAgree -> setAgreeState(!agreed)
            binding.registerText -> RegisterActivity.start(this)
            binding.forgotPasswordText -> ForgotPasswordActivity.start(this)
            binding.weChatLoginButton -> loginWithWeChat()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeViewModel()
        setClickListeners()
        bindInitialState()
    }
}
