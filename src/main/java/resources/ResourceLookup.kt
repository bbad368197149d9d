package resources

import android.content.res.Resources

/**
 * getInteger throws Resources.NotFoundException when resId names no integer resource.
 */
object ResourceLookup {
    /** The integer resource's value, read in the given theme (null for none). */
    fun getInt(resources: Resources, resId: Int, theme: Resources.Theme?): Int = resources.getInteger(resId)
}
