/*
 * Pairs two view models: AuthListViewModel pages through the grants and removes them, and
 * ChargerAuthViewModel lists the owner's chargers and adds grants. Each action shows the loading
 * indicator and waits for a LiveData reply. A successful add or remove reloads page 1, which
 * replaces the list. The grants list and its adapter keep their rows in the same order, so a
 * tapped position indexes grants directly; the spinner mirrors chargerViewModel.chargerList in the
 * same way.
 */
package top.melvibex.charge.ui.authorize.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.authorize.AuthListViewModel
import app.authorize.ChargerAuthViewModel
import app.dialog.ConfirmDialog
import app.ui.base.BaseActivity
import app.util.ToastHelper
import app.util.trimmedText
import top.melvibex.charge.R
import top.melvibex.charge.model.charge.AuthModel
import top.melvibex.charge.ui.common.activity.ScanActivity

/**
 * Authorisation management: the users the owner's chargers are granted to, page by page (tap one
 * to remove it), and a form that grants one of the owner's chargers to a user, whose account name
 * may be typed or scanned from the user's QR code.
 */
class AuthListActivity : BaseActivity() {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, AuthListActivity::class.java))
        }
    }

    private val listViewModel: AuthListViewModel by viewModels()
    private val chargerViewModel: ChargerAuthViewModel by viewModels()
    /**
     * Every grant loaded so far across pages; row i of grantAdapter is grants[i].
     */
    private val grants = mutableListOf<AuthModel>()
    private lateinit var grantAdapter: ArrayAdapter<String>
    private lateinit var chargerAdapter: ArrayAdapter<String>
    private lateinit var username: EditText
    /**
     * The last page number the server returned; More asks for the page after it.
     */
    private var page = 1

    /**
     * Only fills the name field; the grant is sent when Add is pressed.
     */
    private val scanUser = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.getStringExtra(ScanActivity.KEY_CODE_TEXT)?.let { username.setText(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_list)
        username = findViewById(R.id.auth_username)
        val chargers = findViewById<Spinner>(R.id.auth_charger)
        val more = findViewById<Button>(R.id.auth_more)
        chargerAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mutableListOf())
        chargers.adapter = chargerAdapter
        grantAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, mutableListOf())
        findViewById<ListView>(R.id.auth_list).apply {
            adapter = grantAdapter
            setOnItemClickListener { _, _, position, _ -> confirmRemove(grants[position]) }
        }
        more.setOnClickListener { loadPage(page + 1) }
        findViewById<Button>(R.id.auth_scan).setOnClickListener { scanUser.launch(ScanActivity.createIntent(this)) }
        findViewById<Button>(R.id.auth_add).setOnClickListener {
            // The spinner position indexes the stored charger list. With no list loaded or nothing
            // selected (position -1), getOrNull gives null and the required-input toast shows.
            val charger = chargerViewModel.chargerList?.getOrNull(chargers.selectedItemPosition)
            val name = username.trimmedText
            if (charger == null || name.isEmpty()) {
                ToastHelper.show(getString(R.string.input_required))
            } else {
                showLoading()
                chargerViewModel.addAuthCharger(charger.chargerId, name)
            }
        }

        // A null page means the request failed: the message is shown and the current rows are
        // kept.
        listViewModel.authListResult.observe(this) { (pageModel, msg) ->
            hideLoading()
            if (pageModel == null) {
                ToastHelper.show(msg)
                return@observe
            }
            // Page 1 starts the list over, so a reload after a change replaces the rows instead of
            // appending them; later pages append.
            if (pageModel.pageNow <= 1) grants.clear()
            page = pageModel.pageNow
            grants.addAll(pageModel.dataList.orEmpty())
            grantAdapter.clear()
            grantAdapter.addAll(grants.map { "${it.chargerId}  ${it.username}" })
            more.visibility = if (pageModel.isLastPage) View.GONE else View.VISIBLE
        }
        listViewModel.removeAuthResult.observe(this) { (success, msg) -> onChanged(success, msg) }
        // The name is cleared only on success, so after a failure it stays in place for a retry.
        chargerViewModel.addAuthResult.observe(this) { (success, msg) ->
            if (success) username.setText("")
            onChanged(success, msg)
        }
        chargerViewModel.chargerListResult.observe(this) { (list, msg) ->
            ToastHelper.show(msg)
            // Stored in the view model so the Add handler can look up the selected charger. Each
            // label is the alias, or the id when there is no alias.
            chargerViewModel.chargerList = list
            chargerAdapter.clear()
            chargerAdapter.addAll(list.map { it.alias ?: it.chargerId })
        }

        // One indicator covers both first requests, and only the grant-list reply hides it.
        showLoading()
        loadPage(1)
        chargerViewModel.loadChargerList()
    }

    private fun loadPage(number: Int) {
        listViewModel.loadAuthList(number)
    }

    private fun confirmRemove(grant: AuthModel) {
        ConfirmDialog.show(
            supportFragmentManager,
            getString(R.string.remove_auth_message, grant.username, grant.chargerId),
            getString(R.string.cancel),
            getString(R.string.confirm),
            getString(R.string.authorization_management)
        ) {
            showLoading()
            // The grant to remove is identified by its charger id and user name.
            listViewModel.removeAuthCharger(grant.chargerId, grant.username)
        }
    }

    /** After a grant is added or removed, the list is loaded again from its first page. */
    private fun onChanged(success: Boolean, msg: String?) {
        hideLoading()
        ToastHelper.show(msg)
        // On failure the list stays as it was.
        if (success) loadPage(1)
    }
}
