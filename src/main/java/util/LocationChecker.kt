/*
 * Reads the location setting through the application context; a missing service, or one that is
 * not a LocationManager, counts as off.
 */
package util

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import top.melvibex.charge.application.MainApplication

object LocationChecker {
    /** Whether the device's location setting is on. */
    fun isEnabled(): Boolean {
        val manager = MainApplication.getContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return manager != null && LocationManagerCompat.isLocationEnabled(manager)
    }
}
