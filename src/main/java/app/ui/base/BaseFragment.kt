/*
 * Base fragment that implements StateView by forwarding each call to the hosting activity when it
 * is a BaseActivity and ignoring the call otherwise, so the retry view and loading dialog belong
 * to the activity. showResultDialog is not overridden, so subclasses must supply it. Most services
 * come from MainApplication.instance, while locationService comes from ServiceManager.instance.
 */
package app.ui.base

import android.view.View
import androidx.fragment.app.Fragment
import top.melvibex.charge.application.MainApplication
import app.account.AccountService
import app.core.ServiceManager
import app.device.DeviceService
import app.http.HttpService
import app.location.LocationService
import app.service.ServiceHub.ServiceProvider
import app.storage.StorageService

abstract class BaseFragment : Fragment(), ServiceProvider , StateView{

    override fun onRefresh() {
        (activity as? BaseActivity)?.onRefresh()
    }

    override fun hideEmpty() {
        (activity as? BaseActivity)?.hideEmpty()
    }

    override val storageService: StorageService
        get() = MainApplication.instance.storageService

    override fun showRetry(onRetry: (View) -> Unit) {
        // Before attach or after detach activity is null, the check fails and nothing happens.
        if(activity is BaseActivity){
            (activity as BaseActivity).showRetry(onRetry)
        }
    }

    override fun hideRetry() {
        if (activity is BaseActivity){
            (activity as BaseActivity).hideRetry()
        }
    }

    override val locationService: LocationService
        get() = ServiceManager.instance.locationService

    override val httpService: HttpService
        get() = MainApplication.instance.httpService

    override val accountService: AccountService
        get() = MainApplication.instance.accountService

    override val deviceService: DeviceService
        get() = MainApplication.instance.deviceService

    override fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    override fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }

}
