package top.melvibex.charge.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.dialog.ConfirmDialog
import app.ui.base.BaseActivity
import app.ui.binding.TitleBarPageBinding
import forgotpwd.OtherViewModel
import app.util.DeviceUtils
import app.util.ToastHelper
import top.melvibex.charge.R
import top.melvibex.charge.ui.common.activity.WebActivity

// The page's rows in the order the screen lists them, named after what each one opens or shows.
private val TitleBarPageBinding.deleteAccountText get() = firstText
private val TitleBarPageBinding.feedbackText get() = secondText
private val TitleBarPageBinding.privacyPolicyText get() = thirdText
private val TitleBarPageBinding.userTermsText get() = fourthText
private val TitleBarPageBinding.userManualText get() = fifthText
private val TitleBarPageBinding.versionText get() = sixthText

class OtherActivity : BaseActivity(), View.OnClickListener {

    val viewModel: OtherViewModel by viewModels()

    lateinit var binding: TitleBarPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding must be assigned before showVersionInfo and bindClickListeners run, since both
        // read the lateinit property.
        binding = TitleBarPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showVersionInfo()
        bindClickListeners()
        // Observed once, so a retry after a failure gets one result. Only a success clears the
        // account and routes to login; a failure shows its message.
        viewModel.userResult.observe(this) { result ->
            hideLoading()
            // The second element is the message, null on success.
            ToastHelper.show(result.second)
            if (result.second == null) {
                accountService.clear()
                accountService.toLogin(this)
            }
        }
    }

    private fun showVersionInfo() {
        // Shows the label, a colon and the version name, for example "Version:1.2.0".
        binding.versionText.text = getString(R.string.version_label) + ":" +
                DeviceUtils.getVersionName(this)
        // The user manual entry is hidden when no manual URL is configured
        binding.userManualText.visibility =
            if ("http://res-cn.charge.example:8080/guides/charger-User-Manual-zh.html".isEmpty()) View.GONE else View.VISIBLE
    }

    private fun bindClickListeners() {
        binding.deleteAccountText.setOnClickListener(this)
        binding.userTermsText.setOnClickListener(this)
        binding.privacyPolicyText.setOnClickListener(this)
        binding.feedbackText.setOnClickListener(this)
        binding.userManualText.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Views are matched by identity against the bound views. A null or unlisted view falls
        // through without action.
        when (view) {
            binding.deleteAccountText -> showDeleteAccountDialog()

            binding.userTermsText -> WebActivity.start(
                this,
                "http://res-cn.charge.example:8080/userterms/userterms_zh.html"
            )

            binding.privacyPolicyText -> WebActivity.start(
                this,
                "http://res-cn.charge.example:8080/privacy-policy/privacy-policy_zh.html"
            )

            binding.feedbackText -> FeedbackActivity.start(this)

            binding.userManualText -> WebActivity.start(
                this,
                "http://res-cn.charge.example:8080/guides/charger-User-Manual-zh.html"
            )
        }
    }

    fun showDeleteAccountDialog() {
        ConfirmDialog.show(
            supportFragmentManager,
            getString(R.string.delete_account_message),
            getString(R.string.dialog_cancel),
            getString(R.string.dialog_confirm),
            getString(R.string.delete_account_title)
        ) {
            // The loading indicator stays up until the result arrives.
            showLoading()
            viewModel.deleteUser()
        }
    }

    companion object Launcher {
        fun start(context: Context?) {
            // A null context makes the launch a no-op instead of throwing.
            context ?: return
            Intent(context, OtherActivity::class.java).run {
                context.startActivity(this)
            }
        }
    }
}
