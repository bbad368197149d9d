package app.core

import app.account.AccountService
import app.device.DeviceService
import app.http.HttpService
import app.location.LocationService
import app.storage.StorageService
import java.util.concurrent.ConcurrentHashMap

/**
 * The one service registry: the application registers each service under its key, and the
 * screens, view models and services read them back, by key or through the typed properties.
 */
class ServiceManager private constructor() {

    /**
     * A concurrent map, so services may be registered and read from different threads.
     */
    private val services = ConcurrentHashMap<String, Any>()

    fun registerService(name: String, service: Any) {
        // Registering again under the same name replaces the earlier service.
        services[name] = service
    }

    fun getService(name: String): Any? = services[name]

    /**
     * Each getter casts to a non-null type. Reading before the service is registered throws, and
     * so does an entry of another type.
     */
    val storageService: StorageService
        get() = getService(STORAGE) as StorageService

    val locationService: LocationService
        get() = getService(LOCATION) as LocationService

    val httpService: HttpService
        get() = getService(HTTP) as HttpService

    val accountService: AccountService
        get() = getService(ACCOUNT) as AccountService

    val deviceService: DeviceService
        get() = getService(DEVICE) as DeviceService

    companion object {
        const val HTTP = "http"
        const val STORAGE = "storage"
        const val DEVICE = "device"
        const val ACCOUNT = "account"
        const val LOCATION = "location"

        /**
         * Java callers get this getter as sharedInstance(), and also getInstance() below.
         */
        @get:JvmName("sharedInstance")
        val instance = ServiceManager()

        @JvmStatic
        fun getInstance(): ServiceManager = instance
    }
}
