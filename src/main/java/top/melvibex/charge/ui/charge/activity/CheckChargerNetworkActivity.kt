/*
 * Shows whether the charger named by the chargerId extra is online, and lets the user reconfigure
 * its network when it is not. onCreate asks the view model for the charger and observes the
 * result, which handleChargerResult turns into a title, a tip and a button layout. In the offline
 * layout the left button leads through a confirm dialog to BleConnectFragment, which is opened for
 * a result. An OK result from it starts a reload every ten seconds, which stops when the charger
 * reports online, a fetch fails or the retry limit is reached.
 */
package top.melvibex.charge.ui.charge.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import ble.BleConnectFragment
import app.ui.binding.TitleBarButtonsBinding
import app.dialog.ConfirmDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import top.melvibex.charge.R
import top.melvibex.charge.model.charge.ChargerModel
import app.util.ToastHelper
import app.charge.viewmodel.CheckChargerNetworkViewModel

class CheckChargerNetworkActivity : BaseActivity() {
    private lateinit var binding: TitleBarButtonsBinding
    private val viewModel: CheckChargerNetworkViewModel by viewModels()
    /**
     * Read from the intent in onCreate and passed to every load and to the setup screen; stays
     * empty when the extra is missing.
     */
    var chargerId: String = ""
    /**
     * Set only by an OK result from the setup screen and never cleared, so from then on offline
     * results keep polling and failed fetches restore the buttons.
     */
    private var hasReturnedFromSettings = false
    /**
     * Raised by each delayed reload and reset whenever a result does not schedule another, so it
     * counts only consecutive polls.
     */
    private var retryCount = 0

    companion object {
        /**
         * Used both to open the setup screen and to recognise its result.
         */
        private const val REQUEST_CODE = 101

        /**
         * A null context makes this do nothing.
         */
        fun start(context: Context?, chargerId: String) {
            context ?: return
            val intent = Intent(context, CheckChargerNetworkActivity::class.java)
            intent.putExtra("chargerId", chargerId)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TitleBarButtonsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        chargerId = intent.getStringExtra("chargerId").orEmpty()

        setupViews()
        observeChargerState()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or unrelated results leave the screen as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            hasReturnedFromSettings = true
            binding.titleText.text = getString(R.string.network_checking_title)
            binding.subtitleText.text = getString(R.string.network_checking_tip)
            // All three buttons stay hidden while polling, until a result finishes it.
            binding.rightButton.isVisible = false
            binding.leftButton.isVisible = false
            binding.centerButton.isVisible = false
            retryCount = 0
            refreshChargerInfoDelayed()
        }
    }

    private fun setupViews() {
    }

    private fun observeChargerState() {
        // The observer is registered before the first load so that its result reaches
        // handleChargerResult.
        viewModel.chargerInfo.observe(this, ::handleChargerResult)
        viewModel.loadChargerInfo(chargerId)
        showLoading()
    }

    private fun handleChargerResult(result: Pair<ChargerModel?, String?>) {
        hideLoading()
        val charger = result.first
        if (charger == null) {
            // With no charger, the message in result.second is shown. A failed fetch while polling
            // ends the polling, so the back and settings buttons show again; otherwise the buttons
            // keep their current state.
            ToastHelper.show(result.second)
            if (hasReturnedFromSettings) {
                binding.rightButton.isVisible = true
                binding.leftButton.isVisible = true
            }
        } else {
            // Only a status of 1 counts as online; any other value takes the offline branch.
            val networkOk = charger.networkStatus == 1
            if (networkOk) {
                binding.titleText.text = getString(R.string.network_normal_title)
                binding.subtitleText.text = getString(R.string.network_normal_tip)
                binding.rightButton.isVisible = false
                binding.leftButton.isVisible = false
                binding.centerButton.isVisible = true
                binding.centerButton.setOnClickListener { onCloseClicked(it) }
            } else {
                // After returning from network setup, keep polling while the charger is still offline
                if (hasReturnedFromSettings && retryCount < 9) {
                    refreshChargerInfoDelayed()
                    // Returning here skips the reset below, so retryCount keeps growing. The polls
                    // stop once a reload has raised it to 9, about ninety seconds after setup.
                    return
                }
                // Reached on the first load, or once polling has used up its retries.
                binding.titleText.text = getString(R.string.network_abnormal_title)
                binding.subtitleText.text = getString(R.string.network_abnormal_tip)
                binding.rightButton.isVisible = true
                binding.leftButton.isVisible = true
                binding.centerButton.isVisible = false
                binding.rightButton.setOnClickListener { onBackClicked(it) }
                binding.leftButton.setOnClickListener { showConfirmDialog(it) }
            }
        }
        // Every result that does not schedule another poll ends here, so a later setup return
        // starts counting from zero.
        retryCount = 0
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun showConfirmDialog(view: View) {
        ConfirmDialog.show(
            supportFragmentManager,
            getString(R.string.configure_network_message),
            null,
            getString(R.string.configure_network_button),
            getString(R.string.confirm_dialog_title),
            null,
        ) {
            openNetworkSettings()
        }
    }

    private fun openNetworkSettings() {
        BleConnectFragment.showInActivityForResult(this, chargerId, REQUEST_CODE)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun refreshChargerInfoDelayed() {
        lifecycleScope.launch {
            // The delay is in milliseconds, so each poll waits ten seconds. The coroutine is tied
            // to lifecycleScope, so it does not outlive the activity.
            delay(10000)
            viewModel.loadChargerInfo(chargerId)
            showLoading()
            // The counter is raised once the reload has been requested, not when its result
            // arrives.
            retryCount++
        }
    }
}
