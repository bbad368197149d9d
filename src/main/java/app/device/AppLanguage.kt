package app.device

import android.content.res.Resources
import java.util.Locale

/**
 * The app's language choice, stored as [value] under AppInfo.LANGUAGE_KEY. FOLLOW_SYSTEM keeps the
 * system's language; the others set their own locale.
 */
enum class AppLanguage(val value: Int, private val fixedLocale: Locale?) {
    /**
     * These numbers are what is stored. Changing one changes what saved choices mean.
     */
    FOLLOW_SYSTEM(0, null),
    SIMPLIFIED_CHINESE(1, Locale.SIMPLIFIED_CHINESE),
    TRADITIONAL_CHINESE(2, Locale.TRADITIONAL_CHINESE),
    ENGLISH(3, Locale.ENGLISH);

    /** The locale this choice stands for; FOLLOW_SYSTEM gives the system's locale. */
    val locale: Locale
        get() = fixedLocale ?: systemLocale()

    /**
     * Same as locale. For FOLLOW_SYSTEM the system locale is read again on each call.
     */
    fun toLocale(): Locale = locale

    companion object {
        /** An unknown stored value falls back to FOLLOW_SYSTEM. */
        fun fromValue(value: Int): AppLanguage = values().firstOrNull { it.value == value } ?: FOLLOW_SYSTEM

        /** The device's own language, whatever locale the app has set for itself. */
        fun systemLocale(): Locale = Resources.getSystem().configuration.locales[0]
    }
}
