/*
 * View model base that exposes the app-wide services, each read from ServiceManager.instance at
 * the moment it is accessed instead of being stored in the view model.
 */
package app.ui.base

import androidx.lifecycle.ViewModel
import app.account.AccountService
import app.core.ServiceManager
import app.device.DeviceService
import app.http.HttpService
import app.location.LocationService
import app.service.ServiceHub.ServiceProvider
import app.storage.StorageService

open class BaseViewModel : ViewModel(), ServiceProvider {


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
}
