package app.device

import android.content.Context

/**
 * The device service (registered as "device"): the phone and app facts of [AppInfo] and the
 * app's language choice, under the names the screens read.
 */
class DeviceService(context: Context) : AppInfo(context) {

    /** The stored language choice (FOLLOW_SYSTEM when none). */
    val languageOption: AppLanguage
        get() = getLanguageSetting()

    /**
     * Java callers read this as screenWidthPixels(). Each read calls getScreenWidth() again.
     */
    @get:JvmName("screenWidthPixels")
    val screenWidth: Int
        get() = getScreenWidth()
}
