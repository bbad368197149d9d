/*
 * Lets the user rename the current charger and save the new name. onCreate shows the stored alias
 * in the setting item. Tapping the item opens an edit dialog whose confirmed text replaces that
 * alias on screen only. Save sends the charger id and shown name to the view model and shows
 * loading. The view model's modifyResult observer then hides loading, and on success stores the
 * renamed charger, notifies ChargeActivityMonitor and closes the screen.
 */
package top.melvibex.charge.ui.belraria.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import app.ui.binding.SettingPageBinding
import app.dialog.ButtonDialog
import top.melvibex.charge.R
import top.melvibex.charge.ui.charge.monitor.ChargeActivityMonitor
import app.util.ToastHelper as ToastUtil
import app.belraria.viewmodel.GeneralChargerSettingsViewModel

class GeneralChargerSettingsActivity : BaseActivity() {
    companion object {
        fun start(context: Context?) {
            context?.let {
                it.startActivity(Intent(it, GeneralChargerSettingsActivity::class.java))
            }
        }
    }

    lateinit var binding: SettingPageBinding

    /**
     * Read once when the activity is constructed, so later changes to currentCharger are not seen
     * here; a null value leaves the save button disabled and makes save do nothing.
     */
    private val charger = currentCharger
    private val viewModel: GeneralChargerSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.settingItem.subName = charger?.alias
        binding.settingItem.setOnClickListener(::onAliasItemClick)
        binding.button.isEnabled = charger != null
        binding.button.setOnClickListener(::onSaveClick)

        viewModel.modifyResult.observe(this, ::handleSaveResult)
    }

    private fun onAliasItemClick(v: View) {
        showEditDialog(v, getString(R.string.charger_name), binding.settingItem.subName)
    }

    private fun onSaveClick(v: View) {
        charger?.let {
            // A missing charger id is sent as an empty string; the name sent is whatever the item
            // currently shows, whether or not it was edited.
            viewModel.modifyChargerInfo(hashMapOf(
                "chargerId" to it.chargerId.orEmpty(),
                "chargerName" to binding.settingItem.subName.orEmpty()
            ))
            // Loading is hidden only in handleSaveResult, so it stays up until modifyResult emits.
            showLoading()
        }
    }

    private fun handleSaveResult(result: Pair<Boolean, String>) {
        hideLoading()
        ToastUtil.show(result.second)
        // The second value of the result is always shown as a toast; the stored charger is updated
        // only when the first value is true.
        if (result.first) {
            // 更新桩名称
            setCurrentCharger(charger!!.copy(alias = binding.settingItem.subName))
            // Listeners are notified before finish, while this screen is still open.
            ChargeActivityMonitor.notifyChargerChanged()
            finish()
        }
    }

    private fun showEditDialog(v: View, title: String, content: String?) {
        ButtonDialog.show(
            supportFragmentManager, content,
            getString(R.string.confirm),
            getString(R.string.cancel),
            title, null
        ) {
            // The typed text is written back only for the alias item and is not saved until the
            // save button is pressed.
            if (v == binding.settingItem) {
                binding.settingItem.subName = it
            }
        }
    }
}
