/*
 * Shows and sets, one connector at a time, whether the current charger requires authorisation.
 * Every load and every switch change shows the loading indicator. The status reply sets the
 * switch, and the reply to a change starts a fresh load, so after each change the switch is set
 * from what the server returns.
 */
package top.melvibex.charge.ui.authorize.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import app.authorize.GunAuthViewModel
import app.dialog.ListDialog
import app.ui.base.BaseActivity
import app.util.ToastHelper
import top.melvibex.charge.R

/**
 * Connector authorisation of the current charger: whether starting a charge on a connector needs
 * authorisation (status 1) or not.
 */
class GunAuthActivity : BaseActivity() {
    private val viewModel: GunAuthViewModel by viewModels()
    private lateinit var connectorText: TextView
    private lateinit var authSwitch: SwitchCompat
    /**
     * Connector numbers are 1-based, and the screen starts on connector 1.
     */
    private var connectorId = 1

    /**
     * Kept in a field so the status observer can detach and reattach the same listener.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        val chargerId = currentCharger?.chargerId ?: return@OnCheckedChangeListener
        viewModel.setAuthorizationStatus(chargerId, connectorId.toString(), if (checked) "1" else "0")
        showLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gun_auth)
        setTitle(R.string.authorization_management)
        connectorText = findViewById(R.id.tv_gun_auth_connector)
        authSwitch = findViewById(R.id.sw_gun_auth)
        connectorText.setOnClickListener { showConnectorPicker() }
        authSwitch.setOnCheckedChangeListener(switchListener)

        viewModel.gunAuthResult.observe(this) { (model, error) ->
            hideLoading()
            if (model == null) {
                ToastHelper.show(error)
                return@observe
            }
            // Set without the listener, so showing the status sends nothing.
            authSwitch.setOnCheckedChangeListener(null)
            // Any status other than 1, null included, shows as off.
            authSwitch.isChecked = model.status == 1
            authSwitch.setOnCheckedChangeListener(switchListener)
        }
        // The change's success flag is ignored; the reload shows whether the change took.
        viewModel.authorizeResult.observe(this) { (_, message) ->
            ToastHelper.show(message)
            // The switch shows what the server holds after the change.
            load()
        }
        load()
    }

    private fun load() {
        connectorText.text = getString(R.string.connector_format, connectorId.toString())
        // The charger id may be null here and is passed on as it is.
        viewModel.loadGunAuthStatus(currentCharger?.chargerId, connectorId)
        showLoading()
    }

    private fun showConnectorPicker() {
        // A charger with 0 or an unknown number of connectors still offers connector 1.
        val count = (currentCharger?.connectorNum ?: 1).coerceAtLeast(1)
        val names = Array(count) { getString(R.string.connector_format, (it + 1).toString()) }
        ListDialog.show(supportFragmentManager, names, getString(R.string.select_connector)) { which ->
            connectorId = which + 1
            load()
        }
    }

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, GunAuthActivity::class.java))
        }
    }
}
