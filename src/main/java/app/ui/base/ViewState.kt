package app.ui.base

/** The state of a screen's list load: a text or a string resource describes an error. */
sealed class ViewState {
    data class Loading(val isRefresh: Boolean = false) : ViewState()
    object Success : ViewState()
    object Empty : ViewState()
    data class Error(val message: String? = null, val messageResId: Int? = null) : ViewState()
}

/** A one-shot message to show, as a text or a string resource. */
data class EventMessage(val message: String? = null, val messageResId: Int? = null)
