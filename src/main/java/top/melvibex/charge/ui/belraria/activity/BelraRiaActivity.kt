/*
 * Builds a settings menu with three entries: general charger settings, a Bluetooth setup that
 * starts only after a confirm dialog, and configuration via the server. The launcher passes a flag
 * that, once the layout and click handlers are set up, opens a Bluetooth tips dialog. Brand checks
 * then hide the server entry or tint all three icons.
 */
package top.melvibex.charge.ui.belraria.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.base.BaseActivity
import ble.BleConnectFragment
import app.ui.binding.SettingsBinding
import app.dialog.ConfirmDialog
import app.util.isDefaultBrand
import app.util.isPartnerBrand
import app.util.isResellerBrand
import top.melvibex.charge.R

class BelraRiaActivity : BaseActivity() {
    private lateinit var binding: SettingsBinding

    /**
     * Read from the launch intent in onCreate; it defaults to false when the extra is absent.
     */
    private var showBleTips = false

    companion object BelraRiaLauncher {
        fun start(context: Context?, isShowBleTips: Boolean) {
            // A null context makes start do nothing.
            context ?: return
            val intent = Intent(context, BelraRiaActivity::class.java)
            intent.putExtra("isShowBleTips", isShowBleTips)
            context.startActivity(intent)
        }
    }

    private fun initClickListeners() {
        binding.firstSetting.setOnClickListener {
            GeneralChargerSettingsActivity.start(this)
        }

        binding.secondSetting.setOnClickListener {
            // Bluetooth setup opens only on confirm, and gets the current charger's id, which may
            // be null when no charger is set.
            ConfirmDialog.show(
                fm = supportFragmentManager,
                title = getString(R.string.ble_setting_confirm),
                content = null,
                confirmText = getString(R.string.confirm),
                cancelText = getString(R.string.cancel),
                onCancelClick = null,
                onConfirmClick = { BleConnectFragment.showInActivity(this, currentCharger?.chargerId) }
            )
        }

        binding.thirdSetting.setOnClickListener {
            ConfigurationViaServerActivity.start(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        showBleTips = intent.getBooleanExtra("isShowBleTips", false)
        setContentView(binding.root)
        initClickListeners()
        // The default brand never shows the server configuration entry.
        if (isDefaultBrand()) binding.thirdSetting.visibility = View.GONE

        // Reseller and partner brands tint all three icons with the same color resource.
        if (isResellerBrand() || isPartnerBrand()) {
            binding.firstSetting.setLeftIconTint(resources.getColor(R.color.setting_icon_tint))
            binding.secondSetting.setLeftIconTint(resources.getColor(R.color.setting_icon_tint))
            binding.thirdSetting.setLeftIconTint(resources.getColor(R.color.setting_icon_tint))
        }
        // Runs after setContentView, so the dialog opens over the finished screen.
        if (showBleTips) showBleTips()
    }

    /**
     * Both click callbacks passed here are null, so the dialog only closes and triggers nothing.
     */
    private fun showBleTips() {
        ConfirmDialog.show(
            supportFragmentManager, getString(R.string.ble_tips), getString(R.string.cancel),
            getString(R.string.confirm), null,
            null, null)
    }
}
