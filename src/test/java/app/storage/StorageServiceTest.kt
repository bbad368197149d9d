/*
 * Checks that values written through one StorageService are read back by a second instance on the
 * same context. It also checks that a removed key falls back to the caller's default, and that
 * PreferenceKeys.priceKey() and StorageService.powerPriceKey name one stored entry.
 */
package app.storage

import app.util.PreferenceKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageServiceTest {

    @Test
    fun valuesPersistAcrossInstancesAndTheTwoPriceKeysAreOne() {
        val context = RuntimeEnvironment.getApplication()
        StorageService(context).apply {
            putString("key_app_host", "http://127.0.0.1:8080/app-api/")
            putBoolean("app_first", false)
            putInt("nonce_c1", 4)
            putFloat(PreferenceKeys.priceKey(), 0.25f)
            putString("cp-c1", "secret")
            remove("cp-c1")
        }
        val again = StorageService(context)
        assertEquals("http://127.0.0.1:8080/app-api/", again.getString("key_app_host", ""))
        assertFalse(again.getBoolean("app_first", true))
        assertEquals(4, again.getInt("nonce_c1", 0))
        assertEquals(0.25f, again.getFloat(StorageService.powerPriceKey, 0f))
        // "secret" was removed before the second instance was made, so the default "none" comes
        // back.
        assertEquals("none", again.getString("cp-c1", "none"))
    }
}
