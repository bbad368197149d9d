package app.util

import android.content.Context
import android.os.Build
import java.util.TimeZone

/** Phone and app facts sent with logins and feedback. */
object DeviceUtils {
    fun getPhoneModel(): String = Build.MODEL

    fun model(): String = getPhoneModel()

    /** The app's version name, "" when the package cannot be read. */
    fun getAppVersionName(context: Context): String =
        try {
            // versionName may be null, so it falls back to "" just like a failed lookup.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }

    fun versionName(context: Context): String = getAppVersionName(context)

    fun getVersionName(context: Context): String = getAppVersionName(context)

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int =
        try {
            // The int versionCode is deprecated, hence the suppression. A result of 0 means the
            // package could not be read.
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }

    /** The device's time zone id, e.g. "Europe/Berlin". */
    fun timeZone(): String = TimeZone.getDefault().id
}
