/*
 * Drives one switch that mirrors the charger's DlbMode key on the server. onCreate wires the
 * switch and both view-model observers, then loads the current value. Toggling sends "1" or "0"
 * through changeConfiguration and remembers it in lastValue. Every request shows the loading
 * indicator, and every result hides it. A refused change reloads the server value.
 */
package top.melvibex.charge.ui.belraria.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import app.ui.binding.SettingsPageBinding2
import app.util.ToastHelper as ToastUtil
import top.melvibex.charge.view.SettingCheckView
import app.belraria.viewmodel.ConfigurationViaServerViewModel

class ConfigurationViaServerActivity : BaseActivity() {
    private lateinit var binding: SettingsPageBinding2
    private val viewModel: ConfigurationViaServerViewModel by viewModels()
    /**
     * Last value sent to the server. It is empty until the first toggle and is read only when a
     * change succeeds.
     */
    private var lastValue = ""
    companion object ConfigurationViaServerLauncher {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, ConfigurationViaServerActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsPageBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        binding.settingCheck.setOnCheckChangeListener(object : SettingCheckView.OnCheckChangeListener {
            override fun onCheckChanged(check: Boolean) {
                // On maps to "1" and off to "0", matching the read side, where anything other than
                // "0" counts as on.
                setDlbMode(if (check) "1" else "0")
            }
        })
        viewModel.configurationResult.observe(this) {
            hideLoading()
            // first holds the returned entries, or null on failure, in which case second is the
            // message shown.
            if (it.first != null) {
                val list = it.first!!
                if (list.isNotEmpty()) {
                    // Only the first entry is used. An empty list leaves the switch unchanged.
                    binding.settingCheck.setChecked(list[0].value != "0")
                }
            } else ToastUtil.make(it.second)
        }
        viewModel.changeResult.observe(this){
            hideLoading()
            if (it.first){
                // On success the switch is set from the value just sent rather than re-read from
                // the server.
                binding.settingCheck.setChecked(lastValue != "0")
            } else {
                ToastUtil.make(it.third)
                // Refused: the switch shows what the server still holds.
                loadDlbMode()
            }
        }

        loadDlbMode()
    }

    private fun setDlbMode(value: String) {
        val params = HashMap<String, Any>()
        // Without a current charger the request still goes out, with an empty chargerId.
        params["chargerId"] = currentCharger?.chargerId ?: ""
        params["key"] = "DlbMode"
        params["value"] = value
        lastValue = value
        viewModel.changeConfiguration(params)
        showLoading()
    }

    private fun loadDlbMode() {
        val params = HashMap<String, Any>()
        params["chargerId"] = currentCharger?.chargerId ?: ""
        // Reads take a list under "keys", while writes send a single "key" and "value".
        params["keys"] = listOf("DlbMode")
        viewModel.getConfiguration(params)
        showLoading()
    }

}
