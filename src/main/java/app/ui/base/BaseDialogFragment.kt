/*
 * Base dialog fragment that, on every start, makes the dialog window background transparent and
 * sizes the window to the screen width less a fixed margin. It exposes the app-wide services, read
 * from ServiceManager on each access. Its loading calls go to the hosting activity and do nothing
 * when that activity is not a BaseActivity.
 */
package app.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.account.AccountService
import app.core.ServiceManager
import app.device.DeviceService
import app.http.HttpService
import app.location.LocationService
import app.service.ServiceHub.ServiceProvider
import app.storage.StorageService
import app.util.DensityUtil

open  class BaseDialogFragment : DialogFragment(), ServiceProvider {
    override fun onStart() {
        super.onStart()
        requireDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width is the device service's screen width minus what DensityUtil.dp2px returns for
        // 70f, and the height wraps the content.
        val width = ServiceManager.instance.deviceService.screenWidth - DensityUtil.dp2px(requireContext(), 70f)
        val height =  WindowManager.LayoutParams.WRAP_CONTENT
        requireDialog().window?.setLayout(width, height)
    }

    override val storageService: StorageService
        get() = ServiceManager.instance.storageService

    fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }

    override val locationService: LocationService
        get() = ServiceManager.instance.locationService

    override val httpService: HttpService
        get() = ServiceManager.instance.httpService

    override val accountService: AccountService
        get() = ServiceManager.instance.accountService

    override val deviceService: DeviceService
        get() = ServiceManager.instance.deviceService
}
