/*
 * Lets the user change their password by checking three form fields locally and then handing the
 * old and new values to ChangePasswordViewModel. The submit tap shows a loading state, and the
 * view model's result ends it with a toast of its text. On success the stored account is cleared,
 * the login screen is started and this screen finishes, so the user signs in again with the new
 * password.
 */
package top.melvibex.charge.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import app.ui.binding.EditFormBinding3
import forgotpwd.ChangePasswordViewModel
import app.util.ToastHelper
import top.melvibex.charge.R

class ModifyPasswordActivity : BaseActivity(), View.OnClickListener {
    private val viewModel by viewModels<ChangePasswordViewModel>()

    private lateinit var binding: EditFormBinding3

    companion object {
        fun start(context: Context?) {
            // A null context means no screen is started.
            context?.startActivity(Intent(context, ModifyPasswordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditFormBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        bindClicks()
        observeResult()
    }

    private fun bindClicks() {
        binding.submitButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
    }

    private fun observeResult() {
        viewModel.result.observe(this) { result -> handleResult(result) }
    }

    private fun handleResult(result: Pair<Boolean, String>) {
        // This ends the loading state that onClick shows just before calling changePassword.
        hideLoading()
        ToastHelper.show(result.second)
        if (result.first) {
            accountService.clear()
            accountService.startLogin(this)
            finish()
        }
    }

    override fun onClick(view: View?) {
        if (view == binding.submitButton) {
            // The old password is read from the second field and the new one from the first. All
            // three values are trimmed, so input made only of spaces counts as empty.
            val oldPassword = binding.secondInput.text.toString().trim()
            val newPassword = binding.firstInput.text.toString().trim()
            val confirmPassword = binding.thirdInput.text.toString().trim()
            // The checks run in order and only the first failure is shown: empty fields, then a
            // new password shorter than 8 characters, then a mismatch with the confirmation. For
            // example, "abc1234" fails on length even if the confirmation differs, while
            // "abc12345" passes that check.
            when {
                TextUtils.isEmpty(oldPassword) -> {
                    ToastHelper.show(getString(R.string.input_required))
                }

                TextUtils.isEmpty(newPassword) -> {
                    ToastHelper.show(getString(R.string.input_required))
                }

                TextUtils.isEmpty(confirmPassword) -> {
                    ToastHelper.show(getString(R.string.input_required))
                }

                newPassword.length < 8 -> {
                    ToastHelper.show(getString(R.string.password_too_short))
                }

                newPassword != confirmPassword -> {
                    ToastHelper.show(getString(R.string.password_mismatch))
                }

                else -> {
                    showLoading()
                    viewModel.changePassword(oldPassword, newPassword)
                }
            }
        }
    }
}
