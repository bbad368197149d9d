/*
 * Implements the environment contract on Android. Build and display values come straight from the
 * platform, version data from package info read once at construction, and the language choice from
 * the shared storage service. Construction first resolves the device serial, so getInstallationId
 * can read it afterwards.
 */
package app.device

import app.core.ServiceManager
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

/** 手机信息（平台实现） */
open class AppInfo(context: Context) : AppEnvironment {
    private val appContext: Context = context
    private val packageInfo: PackageInfo

    init {
        // Must run before getInstallationId is called; it fills the shared serial once, and later
        // constructions leave it unchanged.
        DeviceSerial.ensureSerial(context)
        packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    }

    override fun getVersionName(): String = packageInfo.versionName ?: ""

    override fun getOsVersion(): String = Build.VERSION.RELEASE

    override fun getScreenWidth(): Int = appContext.resources.displayMetrics.widthPixels

    override fun getModel(): String = Build.MODEL

    override fun getLanguageSetting(): AppLanguage {
        // With nothing stored, the FOLLOW_SYSTEM value is returned as the default.
        val raw = ServiceManager.instance.storageService.getInt(LANGUAGE_KEY, AppLanguage.FOLLOW_SYSTEM.value)
        return AppLanguage.fromValue(raw)
    }

    override fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    override fun getScreenHeight(): Int = appContext.resources.displayMetrics.heightPixels

    override fun getLanguage(): String = when (getLanguageSetting()) {
        AppLanguage.SIMPLIFIED_CHINESE -> "zh_CN"
        AppLanguage.TRADITIONAL_CHINESE -> "zh_TW"
        AppLanguage.ENGLISH -> "en"
        else -> {
            // For the system-following case or any other setting, zh with country TW, HK or MO
            // gives zh_TW and any other zh gives zh_CN; other locales give only the language code,
            // e.g. fr_FR gives fr.
            val locale = AppLanguage.systemLocale()
            if (locale.language == "zh") {
                when (locale.country) {
                    "TW", "HK", "MO" -> "zh_TW"
                    else -> "zh_CN"
                }
            } else {
                locale.language
            }
        }
    }

    override fun getBrand(): String = Build.BRAND

    override fun getVersionCode(): Int = packageInfo.versionCode

    override fun setLanguage(language: AppLanguage) {
        ServiceManager.instance.storageService.putInt(LANGUAGE_KEY, language.value)
    }

    override fun getInstallationId(): String = DeviceSerial.getStore().serial

    override fun getDensity(): Float = appContext.resources.displayMetrics.density

    companion object {
        const val LANGUAGE_KEY = "app_language"
    }
}
