package app.ui.base

import androidx.annotation.StringRes

/**
 * A short message for a toast: text, or a string resource.
 */
data class ToastMessage(val message: String? = null, @StringRes val messageRes: Int? = null)
