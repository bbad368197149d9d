/*
 * Sets the app up when its process starts: onCreate stores the singleton, prepares the key store
 * and master key and reads the distribution channel, then initApp runs only in the main process.
 * There it registers services, starts activity tracking, pre-initialises the login SDK, starts
 * crash reporting now or once the user agrees, and applies the chosen language. Every companion
 * accessor returns the same stored instance.
 */
package top.melvibex.charge.application

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.os.Process
import android.util.Log

import app.account.AccountService
import app.ble.BleClient
import app.ble.UnlockHelper
import app.config.AppConfig
import agreement.AgreementDialog
import core.BaseApplication
import app.device.DeviceService
import app.device.AppLanguage
import app.http.HttpService
import app.location.LocationService
import app.network.OkHttpService
import app.core.ServiceManager
import app.storage.StorageService
import system.ProcessUtils
import util.KeyStoreHelper
import app.util.WeChatAuthHelper

import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.vasdolly.helper.ChannelReaderUtil

import top.melvibex.charge.R
import top.melvibex.charge.ui.launch.monitor.UserAgreementMonitor

class MainApplication : BaseApplication() {

    private lateinit var channel: String
    private var cachedBleClient: BleClient? = null

    /**
     * 检查关键的主加密密钥是否存在，如果不存在则生成一个
     */
    fun checkMasterKey() {
        // The key pair is generated only when no key exists under the alias, so later launches
        // reuse the existing pair.
        val alias = KeyStoreHelper.getKey("my_app_master_rsa_key")
        if (alias == null) {
            val success = KeyStoreHelper.generateKeyPair("my_app_master_rsa_key")
            if (success) {
                Log.d("MainApplication", "Master RSA key pair generated successfully.")
            } else {
                Log.e("MainApplication", "Failed to generate master RSA key pair!")
            }
        }
    }

    companion object {
        const val PLATFORM: String = "Android"
        const val FIRST_LAUNCH_KEY: String = "app_first"

        /**
         * Every accessor below reads this field, so calling one before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var application: MainApplication

        /** The running application, under every name its callers use. */
        @get:JvmName("instanceProperty")
        val instance: MainApplication
            get() = application

        /**
         * The JvmName renames on the properties stop their getters clashing on the JVM with these
         * explicitly named functions.
         */
        @JvmStatic
        fun getInstance(): MainApplication = application

        fun instance(): MainApplication = application

        @get:JvmName("applicationInstanceProperty")
        val applicationInstance: MainApplication
            get() = application

        @JvmStatic
        fun getApplicationInstance(): MainApplication = application

        val appContext: MainApplication
            get() = application

        @JvmStatic
        fun getContext(): Context = application

        /**
         * Runs once, when the companion is first loaded, and sets the header used by every
         * SmartRefreshLayout created after that.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                layout.setPrimaryColorsId(R.color.refresh_primary, android.R.color.white)
                ClassicsHeader(context)
            }
        }
    }

    /**
     * The getter is synchronized so that two threads reaching it together still create only one
     * BleClient.
     */
    @get:Synchronized
    val bleClient: BleClient
        get() {
            if (cachedBleClient == null) {
                cachedBleClient = BleClient(this)
            }
            return cachedBleClient!!
        }

    fun initApp() {
        val mainProcessName = packageName
        val processName =
            ProcessUtils.getProcessName(this, Process.myPid())
        // Only the process whose name equals the package name continues; any other process skips
        // all of the setup below.
        if (mainProcessName != processName) {
            return
        }
        // Must come first, because the storage and device services read by the agreement check and
        // updateLocale come from ServiceManager.
        registerServices()
        ActivityStackTracker.register(this)
        if (AppConfig.ENABLE_SDK) {
            WeChatAuthHelper.preInitSdk(
                this,
                channel
            )
        }
        // && binds tighter than ||, so reporting starts now when the check is off, or when the
        // user has agreed with a stored version of at least 23; a stored version of 22 waits for
        // the monitor instead.
        if (!AppConfig.CHECK_AGREEMENT || isAgreedAgreement && this.agreedVersionCode >= 23) {
            initCrashReport()
        } else {
            // The watcher removes itself after its first callback, so a refusal means crash
            // reporting is not started from here.
            UserAgreementMonitor.watch { agreed, monitor ->
                if (agreed) {
                    initCrashReport()
                }
                monitor.unWatch()
            }
        }
        updateLocale(this)
    }


    fun updateLocale(context: Context) {
        val language: AppLanguage = getDeviceService().getLanguageSetting()
        // FOLLOW_SYSTEM leaves the configuration untouched.
        if (language !== AppLanguage.FOLLOW_SYSTEM) {
            val res: Resources? = context.getResources()
            if (res != null) {
                val config: Configuration? = res.getConfiguration()
                if (config != null) {
                    // From API 24 the locale goes through LocaleList and is set both as the
                    // process default and on the configuration; older versions set a single
                    // locale.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        LocaleList.setDefault(
                            LocaleList(
                                language.toLocale()
                            )
                        )
                        config.setLocales(
                            LocaleList(
                                language.toLocale()
                            )
                        )
                    } else {
                        config.setLocale(language.toLocale())
                    }
                    context.getResources().updateConfiguration(
                        config,
                        context.getResources().getDisplayMetrics()
                    )
                }
            }
        }
    }

    /**
     * 获取app存储的同意协议版本号
     */
    @get:JvmName("agreedVersion")
    val agreedVersionCode: Int
        get() = getStorageService().getInt(AgreementDialog.KEY_VERSION_CODE, 0)

    /**
     * The getter is renamed agreedVersion so that it does not clash on the JVM with this function.
     */
    fun getAgreedVersionCode(): Int = agreedVersionCode


    /**
     * Reached from initApp, either directly or through the agreement monitor; the full SDK init
     * follows the pre-init that initApp ran earlier.
     */
    fun initCrashReport() {
        CrashReport.initCrashReport(
            getApplicationContext(),
            "YOUR_BUGLY_APP_ID",
            false
        )
        if (AppConfig.ENABLE_SDK) {
            WeChatAuthHelper.initSdk(
                this,
                channel
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else, so code run by the later steps can already use
        // getInstance.
        application = this
        KeyStoreHelper.init(this)
        // Init must run before prepare, and both before checkMasterKey uses the key store.
        KeyStoreHelper.prepare()
        checkMasterKey()
        channel = ChannelReaderUtil.getChannel(this)
        // A blank channel falls back to a fixed default, and it must be set before initApp because
        // both SDK calls pass it.
        if (channel.isBlank()) {
            channel = "guanwang"
        }
        UnlockHelper.unlock()
        initApp()
    }

    val isAgreedAgreement: Boolean
        get() = getStorageService().getBoolean(AgreementDialog.KEY_AGREED, false)




    /**
     * 在application中注册服务
     */
    fun registerServices() {
        // ServiceManager's typed getters look the services up under these keys.
        ServiceManager.getInstance().registerService(
            ServiceManager.HTTP,
            OkHttpService()
        )
        ServiceManager.getInstance().registerService(
            ServiceManager.STORAGE,
            StorageService(this)
        )

        ServiceManager.getInstance().registerService(
            ServiceManager.DEVICE,
            DeviceService(this)
        )
        ServiceManager.getInstance().registerService(
            ServiceManager.ACCOUNT,
            AccountService()
        )
        ServiceManager.getInstance().registerService(
            ServiceManager.LOCATION,
            LocationService()
        )
    }

    /** The storage service, as the dashboard and the add-charger screen name it. */
    fun preferences(): StorageService = getStorageService()

    /** The BLE client, as the add-charger screen names it. */
    fun getCpClient(): BleClient = bleClient

    // 存储服务
    override fun getStorageService(): StorageService {
        return ServiceManager.getInstance().storageService
    }

    // 设备管理服务
    override fun getDeviceService(): DeviceService {
        return ServiceManager.getInstance().deviceService
    }

    // 定位服务
    override fun getLocationService(): LocationService {
        return ServiceManager.getInstance().locationService
    }

    // HTTP网络服务
    override fun getHttpService(): HttpService {
        return ServiceManager.getInstance().httpService
    }

    // 用户账号服务
    override fun getAccountService(): AccountService {
        return ServiceManager.getInstance().accountService
    }

}
