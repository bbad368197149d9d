/*
 * Shows whether a WeChat account is bound and offers the one action that fits. The UserOAuth extra
 * decides the state: an absent extra means unbound. The button either starts the WeChat sign-in
 * and passes its data to ThirdPartyBindViewModel.bindWechat, or calls unbind with the bound
 * provider. Both results come back through LiveData to onChanged, which hides the loading, shows
 * the message and, on success, returns RESULT_OK to the caller.
 */
package top.melvibex.charge.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import app.ui.binding.ItemActionBinding
import app.util.ToastHelper
import app.util.WeChatAuthHelper
import forgotpwd.ThirdPartyBindViewModel
import top.melvibex.charge.R
import top.melvibex.charge.model.UserOAuth

/**
 * The WeChat account bound to the user: binds one (WeChat sign-in, then v1/oauth/bind) or unbinds
 * it (v1/oauth/unbind, then the sign-in's authorisation is dropped). A change ends with RESULT_OK.
 */
class ThirdPartyAccountActivity : BaseActivity(), View.OnClickListener {

    companion object {
        private const val EXTRA_AUTH = "auth"

        fun start(activity: Activity?, requestCode: Int, auth: UserOAuth?) {
            // With no activity, nothing is started.
            activity ?: return
            val intent = Intent(activity, ThirdPartyAccountActivity::class.java).putExtra(EXTRA_AUTH, auth)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val viewModel: ThirdPartyBindViewModel by viewModels()
    private lateinit var binding: ItemActionBinding
    private var auth: UserOAuth? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemActionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getSerializableExtra gives null when the extra is missing, and the nullable cast keeps
        // that as the unbound state.
        @Suppress("DEPRECATION")
        auth = intent.getSerializableExtra(EXTRA_AUTH) as UserOAuth?
        binding.tvAction.text = getString(R.string.wechat)
        binding.tvName.text = auth?.name ?: getString(R.string.not_bound)
        binding.btnAction.text = getString(if (auth == null) R.string.bind else R.string.unbind)
        binding.btnAction.setOnClickListener(this)
        binding.ivButton.setOnClickListener(this)
        viewModel.bindResult.observe(this) { (success, msg) -> onChanged(success, msg) }
        // On success, the local WeChat authorisation is dropped too, before onChanged closes the
        // screen.
        viewModel.unbindResult.observe(this) { (success, msg) ->
            if (success) WeChatAuthHelper.unbindWeChat(this) {}
            onChanged(success, msg)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.ivButton -> finish()
            binding.btnAction -> {
                // Copied to a local so the null check also holds inside the unbind branch.
                val bound = auth
                if (bound == null) {
                    // Loading shows only once the sign-in returns. Null data is passed on as null;
                    // otherwise it is copied into a new HashMap.
                    WeChatAuthHelper.loginWithWeChat(this) { data ->
                        showLoading()
                        viewModel.bindWechat(data?.let { HashMap<String?, String?>(it) })
                    }
                } else {
                    showLoading()
                    // With no provider recorded, "wechat" is sent.
                    viewModel.unbind(bound.provider ?: "wechat")
                }
            }
        }
    }

    private fun onChanged(success: Boolean, msg: String?) {
        hideLoading()
        ToastHelper.show(msg)
        // On failure the screen stays open for another try.
        if (success) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
