/*
 * Shows the agreement text built from one format string and two link labels, and records the
 * user's choice before telling UserAgreementMonitor. The dialog cannot be cancelled, so it ends
 * only through one of its two buttons.
 */
package agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseDialogFragment
import top.melvibex.charge.R
import top.melvibex.charge.ui.launch.monitor.UserAgreementMonitor

/**
 * The user agreement and privacy policy prompt. Accepting stores the acceptance with this app's
 * version code and tells the watchers; declining tells them too and closes the host screen.
 */
class AgreementDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside taps are blocked, so accept or decline is the only way out.
        isCancelable = false
        val root = inflater.inflate(R.layout.dialog_agreement, container, false)
        root.findViewById<TextView>(R.id.agreement_text).text =
            getString(R.string.agreement_format, getString(R.string.user_agreement), getString(R.string.privacy_policy))
        root.findViewById<View>(R.id.agreement_accept).setOnClickListener { accept() }
        root.findViewById<View>(R.id.agreement_decline).setOnClickListener { decline() }
        return root
    }

    private fun accept() {
        // Both keys are written before the monitor hears of it, so a watcher that reads storage on
        // notifyAgreed(true) already sees the acceptance.
        storageService.putBoolean(KEY_AGREED, true)
        storageService.putInt(KEY_VERSION_CODE, deviceService.getVersionCode())
        dismiss()
        UserAgreementMonitor.notifyAgreed(true)
    }

    private fun decline() {
        dismiss()
        UserAgreementMonitor.notifyAgreed(false)
        // The ?. call skips finish when no host activity is attached.
        activity?.finish()
    }

    companion object {
        const val KEY_AGREED = "key_is_agree_agreement"
        const val KEY_VERSION_CODE = "key_agree_agreement_version_code"

        fun show(fm: FragmentManager) {
            AgreementDialog().show(fm, AgreementDialog::class.java.name)
        }
    }
}
