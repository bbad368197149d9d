package core;

import android.app.Application;

import app.account.AccountService;
import app.device.DeviceService;
import app.http.HttpService;
import app.location.LocationService;
import app.storage.StorageService;

/**
 * The application's base: the getters of the registered services. Written in Java so Kotlin
 * callers can read them as properties (app.storageService) as well as call them.
 */
public abstract class BaseApplication extends Application {

    /**
     * Abstract, so every subclass must supply each service. Callers reach them through the
     * application instance.
     */
    public abstract StorageService getStorageService();

    public abstract DeviceService getDeviceService();

    public abstract LocationService getLocationService();

    public abstract HttpService getHttpService();

    public abstract AccountService getAccountService();
}
