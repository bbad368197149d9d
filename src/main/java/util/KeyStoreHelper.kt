package util

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import java.security.KeyPairGenerator
import java.security.KeyStore

/**
 * The Android keystore holding the app's master RSA key pair. Where the platform has no Android
 * keystore, lookups give null and generation reports false.
 */
object KeyStoreHelper {
    private const val TAG = "KeyStoreHelper"
    private const val PROVIDER = "AndroidKeyStore"

    private var appContext: Context? = null
    private var keyStore: KeyStore? = null

    fun init(context: Context) {
        // Only the application context is kept, so no activity is held by this object.
        appContext = context.applicationContext
    }

    /** Opens the keystore. */
    fun prepare() {
        // Must run before getKey or generateKeyPair; until then both act as if no keystore exists.
        keyStore = try {
            // load(null) readies the Android keystore; it reads no file.
            KeyStore.getInstance(PROVIDER).apply { load(null) }
        } catch (e: Exception) {
            Log.e(TAG, "Android keystore unavailable", e)
            null
        }
    }

    /** The key stored under the alias, or null when there is none. */
    fun getKey(alias: String): Any? =
        try {
            // Android keystore entries carry no password; an alias with no entry gives null.
            keyStore?.getKey(alias, null)
        } catch (e: Exception) {
            Log.e(TAG, "getKey failed: $alias", e)
            null
        }

    fun generateKeyPair(alias: String): Boolean {
        // With no opened keystore, generation gives false rather than an exception.
        if (keyStore == null) return false
        return try {
            // A 2048-bit RSA pair for encrypting and decrypting, with PKCS#1 v1.5 padding as its
            // only padding.
            val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, PROVIDER)
            generator.initialize(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setKeySize(2048)
                    .build()
            )
            generator.generateKeyPair()
            true
        } catch (e: Exception) {
            Log.e(TAG, "generateKeyPair failed: $alias", e)
            false
        }
    }
}
