package app.ui.base

import androidx.annotation.StringRes

/**
 * The state of a list that loads page by page.
 */
sealed class LoadState {
    /** A page is on its way; reset is true when the list starts again from the first page. */
    data class Loading(val reset: Boolean) : LoadState()

    /**
     * A singleton with no data; check it with is or ==.
     */
    object Empty : LoadState()

    object Loaded : LoadState()

    /** Text, when given, is shown before the resource. */
    data class Error(val message: String? = null, @StringRes val messageRes: Int? = null) : LoadState()
}
