/*
 * Base activity that gives subclasses the app-wide services, the shared charger list and two kinds
 * of progress UI. Service getters read ServiceManager.instance on every access, and charger
 * members go straight to ChargerManager.instance, so nothing is cached per activity. State-view
 * calls go to a lazily built StateViewDelegate, which keeps its own loading dialog. The
 * progressDialog field here serves only showProgress, showProgressAt and dismissProgress, so each
 * dialog must be closed by its own methods. attachBaseContext puts in a context carrying the
 * chosen app language before the activity's resources are used.
 */
package app.ui.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.account.AccountService
import app.charger.ChargerManager
import app.charger.ChargerManager.ChargerStore
import app.core.ServiceManager
import app.device.DeviceService
import app.device.AppLanguage
import app.http.HttpService
import app.location.LocationService
import app.log.Logger
import app.service.ServiceHub.ServiceProvider
import app.storage.StorageService
import top.melvibex.charge.model.charge.ChargerModel

/**
 * Activity基类
 */
abstract class BaseActivity : AppCompatActivity() ,
    ServiceProvider, ChargerStore, StateView {
    private  var progressDialog: ProgressDialog? = null

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access is expected on one thread; the
     * delegate holds this activity only through a weak reference.
     */
    val stateViewDelegate: StateView by lazy(LazyThreadSafetyMode.NONE) { StateViewDelegate(this) }

    fun dismissProgress() {
        // Showing or dismissing a dialog for a finishing or destroyed activity can throw, so the
        // progress methods return early here.
        if (isFinishing || isDestroyed) {
            return
        }
        try {
            // The field is cleared only when the dialog was showing; an exception from dismiss is
            // logged and not rethrown.
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
        } catch (e: Exception) {
            Logger.error(localClassName, "onError: ", e)
        }
    }

    fun showProgress(strMsg: String) {
        if (isFinishing || isDestroyed) {
            return
        }
        // Any earlier dialog is dismissed first and a fresh one is built on each call, so only one
        // of these dialogs is held at a time.
        dismissProgress()
        val dialog = ProgressDialog(this)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setMessage(strMsg)
        dialog.show()
        progressDialog = dialog
    }

    fun showProgressAt(strMsg: String, progress: Int) {
        if (isFinishing || isDestroyed) {
            return
        }
        // Unlike showProgress, a dialog that is still showing is reused, so repeated calls update
        // its message and bar in place; e.g. calls with 10 and then 55 move the same horizontal
        // bar, whose maximum defaults to 100.
        if (progressDialog == null || !progressDialog!!.isShowing) {
            progressDialog = ProgressDialog(this)
        }
        progressDialog!!.setCancelable(true)
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.setMessage(strMsg)
        progressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog!!.progress = progress
        if(!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    override fun showResultDialog(result: String?, onCancelClick: (() -> Unit)?, onConfirmClick: (() -> Unit)?) {
        stateViewDelegate.showResultDialog(result, onCancelClick, onConfirmClick)
    }

    override fun onRefresh() {
        stateViewDelegate.onRefresh()
    }

    override fun hideRetry() {
        stateViewDelegate.hideRetry()
    }

    override fun hideEmpty() {
        stateViewDelegate.hideEmpty()
    }

    override fun showRetry(onRetry: (View) -> Unit) {
        stateViewDelegate.showRetry(onRetry)
    }

    override fun showLoading() {
        stateViewDelegate.showLoading()
    }

    override fun hideLoading() {
        stateViewDelegate.hideLoading()
    }

    override val storageService: StorageService
        get() = ServiceManager.instance.storageService

    override val locationService: LocationService
        get() = ServiceManager.instance.locationService

    override val httpService: HttpService
        get() = ServiceManager.instance.httpService

    override val accountService: AccountService
        get() = ServiceManager.instance.accountService

    override val deviceService: DeviceService
        get() = ServiceManager.instance.deviceService

    override fun attachBaseContext(newBase: Context?) {
        // FOLLOW_SYSTEM leaves the incoming context untouched; any other option forces its locale
        // onto the configuration.
        val option = ServiceManager.instance.deviceService.languageOption
        if (option == AppLanguage.FOLLOW_SYSTEM) {
            super.attachBaseContext(newBase)
            return
        }
        var configuration = newBase?.resources?.configuration
        val context = if (newBase != null && newBase.resources != null && configuration != null) {
            // From API 24 the locale list holds just the chosen locale; older releases only offer
            // setLocale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocales(
                    LocaleList(option.locale)
                )
            } else {
                configuration.setLocale(option.locale)
            }
            // The new context carries the changed configuration, so resources looked up through
            // this activity use the chosen language.
            newBase.createConfigurationContext(configuration)
        } else {
            null
        }
        super.attachBaseContext(context)
    }

    /**
     * Charger state lives in ChargerManager.instance, so a list set from one activity is what
     * every other BaseActivity reads back.
     */
    override fun updateChargers(list: List<ChargerModel>) {
        ChargerManager.instance.setChargers(list)
    }

    override val chargers: List<ChargerModel>
        get() = ChargerManager.instance.getChargers()

    override val currentCharger: ChargerModel?
        get() = ChargerManager.instance.getCurrentCharger()

    override fun setCurrentCharger(chargerModel: ChargerModel?) {
        ChargerManager.instance.setCurrentCharger(chargerModel)
    }

}
