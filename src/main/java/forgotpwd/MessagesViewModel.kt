/*
 * Loads messages page by page and publishes the list, a load state, one-shot toast events and an
 * unread count as LiveData. Each action runs a repository call in the view model's coroutine scope
 * and writes the result back. The paging state is the next page number and whether the last page
 * was reached, and these plain fields change only in loadMessages. Marking all as read and
 * deleting both end by reloading from page 1, while marking one message patches the current list
 * in place.
 */
package forgotpwd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.NetworkResult
import app.repository.MessagesRepository
import app.ui.base.Event
import app.ui.base.LoadState
import app.ui.base.ToastMessage
import kotlinx.coroutines.launch
import top.melvibex.charge.R.string as StringRes
import top.melvibex.charge.model.message.AppMessageView

class MessagesViewModel : ViewModel() {
    private val repository = MessagesRepository()

    private val _messages = MutableLiveData<List<AppMessageView>>()
    val messagesLiveData: LiveData<List<AppMessageView>> = _messages

    private val _loadState = MutableLiveData<LoadState>()
    val loadStateLiveData: LiveData<LoadState> = _loadState

    private val _toastEvents = MutableLiveData<Event<ToastMessage>>()
    val toastEventsLiveData: LiveData<Event<ToastMessage>> = _toastEvents

    private val _unreadCount = MutableLiveData<Int>()
    val unreadCountLiveData: LiveData<Int> = _unreadCount

    /**
     * Next page to request. It advances only after a successful load that returned data, so a page
     * that failed is asked for again on the next call.
     */
    private var pageNo: Int = 1
    private val pageSize: Int = 20
    private var hasLoadedLastPage: Boolean = false

    fun loadMessages(reset: Boolean = false) {
        val currentState = _loadState.value
        // While a load is in flight, any further call does nothing, including the reset requests
        // from markAllMessagesAsRead and deleteMessage.
        if (currentState is LoadState.Loading) {
            return
        }
        if (hasLoadedLastPage && !reset) {
            return
        }
        _loadState.value = LoadState.Loading(reset)
        // The paging fields are cleared before the coroutine starts, so the request below asks for
        // page 1.
        if (reset) {
            pageNo = 1
            hasLoadedLastPage = false
        }
        viewModelScope.launch {
            when (val result = repository.loadMessages(pageNo, pageSize)) {
                is NetworkResult.Success -> {
                    // A success with no data ends the load with the list as it was.
                    val data = result.data ?: run {
                        _loadState.value = if (_messages.value.isNullOrEmpty()) LoadState.Empty else LoadState.Loaded
                        return@launch
                    }
                    // For example, pageNo 3 of pages 3 sets the flag, and later non-reset calls
                    // then return early at the check above.
                    hasLoadedLastPage = data.pageNo >= data.pages
                    val newList = if (reset) {
                        // On reset the old list is dropped instead of being appended to.
                        emptyList<AppMessageView>() + data.data
                    } else {
                        (_messages.value ?: emptyList()) + data.data
                    }
                    _messages.value = newList
                    _loadState.value = if (newList.isEmpty()) LoadState.Empty else LoadState.Loaded
                    pageNo += 1
                }
                is NetworkResult.Error -> {
                    _loadState.value = LoadState.Error(result.message)
                }
                is NetworkResult.Failure -> {
                    _loadState.value = LoadState.Error(messageRes = StringRes.load_failed)
                }
            }
        }
    }

    fun markAllMessagesAsRead() {
        viewModelScope.launch {
            val result = repository.markAllAsRead()
            if (result is NetworkResult.Success) {
                _toastEvents.value = Event(ToastMessage(messageRes = StringRes.mark_all_read_success))
                loadMessages(reset = true)
            } else {
                _toastEvents.value = Event(ToastMessage(messageRes = StringRes.operation_failed))
            }
        }
    }

    fun deleteMessage(messageId: Int) {
        viewModelScope.launch {
            val result = repository.deleteMessage(messageId)
            if (result is NetworkResult.Success) {
                _toastEvents.value = Event(ToastMessage(messageRes = StringRes.delete_success))
                // The list is reloaded from page 1, so later pages are not shifted by the removal.
                loadMessages(reset = true)
            } else {
                _toastEvents.value = Event(ToastMessage(messageRes = StringRes.operation_failed))
            }
        }
    }

    fun markMessageAsRead(message: AppMessageView) {
        if (message.isRead) return
        viewModelScope.launch {
            val result = repository.markMessageAsRead(message.id)
            if (result is NetworkResult.Success) {
                val current = _messages.value ?: emptyList()
                // Only the local list is patched, and every item with a matching id is copied as
                // read; no reload happens.
                val updated = current.map { item ->
                    if (item.id == message.id) item.copy(isRead = true) else item
                }
                _messages.value = updated
            } else {
                _toastEvents.value = Event(ToastMessage(messageRes = StringRes.mark_read_failed))
            }
        }
    }

    fun fetchUnreadCount() {
        viewModelScope.launch {
            val result = repository.fetchUnreadCount()
            if (result is NetworkResult.Success) {
                // A success with no data reports zero, and a failed call leaves the previous count
                // untouched.
                val count = result.data?.count ?: 0
                _unreadCount.value = count
            }
        }
    }
}
