package app.service

import app.account.AccountService
import app.device.DeviceService
import app.http.HttpService
import app.location.LocationService
import app.storage.StorageService

/**
 * Only a namespace; each implementer supplies the services itself, as BaseViewHolder does from
 * MainApplication.
 */
object ServiceHub {
    /** What every screen, dialog, holder and view model offers: the registered services. */
    interface ServiceProvider {
        val storageService: StorageService
        val locationService: LocationService
        val httpService: HttpService
        val accountService: AccountService
        val deviceService: DeviceService
    }
}
