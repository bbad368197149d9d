package app.storage

import android.content.Context
import android.content.SharedPreferences
import app.util.PreferenceKeys

/**
 * The app's one key-value store (SharedPreferences file [FILE_NAME]); registered as "storage".
 * Every accessor (storageService, getStorageService(), prefs(), preferences()) reaches this store.
 */
class StorageService(context: Context) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * The elvis keeps the result non-null for Kotlin; an absent key already yields defValue.
     */
    fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue

    /**
     * apply writes to disk in the background while reads see the new value at once; a null value
     * removes the key.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getFloat(key: String, defValue: Float): Float = prefs.getFloat(key, defValue)

    fun putFloat(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()

    companion object {
        // Renaming this leaves previously stored values behind in the old file.
        const val FILE_NAME = "app_storage"

        /** The price per kWh that the dashboard stores and the records read: PreferenceKeys.priceKey(). */
        @JvmField
        val powerPriceKey: String = PreferenceKeys.priceKey()
    }
}
