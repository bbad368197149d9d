package app.util

import android.content.Context
import top.melvibex.charge.application.MainApplication
import java.security.GeneralSecurityException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * The private store of charger secrets (passwords, AES keys), apart from the app's settings, and
 * the maker of new AES keys.
 */
object SecureStorage {
    private const val FILE_NAME = "secure_storage"

    /**
     * A getter, so every access asks the application context again. The platform caches the
     * SharedPreferences object per file name.
     */
    private val prefs
        get() = MainApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun get(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun getString(key: String, defValue: String?): String? = get(key, defValue)

    /** True once the value is written. */
    fun put(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    /** A new random AES key of that many bits, or null when the platform cannot make one. */
    fun generateKey(bits: Int): SecretKey? =
        try {
            // bits must be a size AES supports, such as 128 or 256. getInstance throws
            // NoSuchAlgorithmException, a GeneralSecurityException, when no AES provider exists.
            KeyGenerator.getInstance("AES").apply { init(bits) }.generateKey()
        } catch (e: GeneralSecurityException) {
            null
        }
}
