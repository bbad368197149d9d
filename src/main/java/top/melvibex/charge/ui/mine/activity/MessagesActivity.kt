/*
 * Hosts the message list screen, where the list and its state come only from MessagesViewModel's
 * live data and every user action goes back to the view model. onCreate inflates the layout, wires
 * the list, swipe refresh and footer button, then subscribes before asking for a reset load, so
 * the first results reach an observer. Scrolling to the end requests further pages without reset,
 * while swipe refresh requests a reset. Item taps mark the message read and open its detail
 * screen, and deletes go through a confirmation dialog.
 */
package top.melvibex.charge.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.MessagesAdapter
import app.ui.base.Event
import app.ui.base.LoadState
import app.ui.base.ToastMessage
import app.ui.binding.MessageListBinding
import com.google.android.material.snackbar.Snackbar
import forgotpwd.MessagesViewModel
import top.melvibex.charge.R
import top.melvibex.charge.model.message.AppMessageView

// The footer button marks every message read.
private val MessageListBinding.markAllReadButton get() = retryButton

class MessagesActivity : AppCompatActivity() {
    private val viewModel by viewModels<MessagesViewModel>()

    private lateinit var binding: MessageListBinding
    private lateinit var messagesAdapter: MessagesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeData()
        requestRefresh()
    }

    private fun setupViews() {
        messagesAdapter = MessagesAdapter(
            onItemClicked = { message -> onItemClick(message) },
            onDeleteClicked = { message -> onDeleteClick(message) }
        )

        binding.recyclerList.apply {
            adapter = messagesAdapter
            layoutManager = LinearLayoutManager(this@MessagesActivity)
            addOnScrollListener(createScrollListener())
        }

        binding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        binding.markAllReadButton.setOnClickListener { view ->
            onMarkAllReadClick(view)
        }
    }

    // Loads the next page once the end of the list is reached and nothing is loading.
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // findFirstVisibleItemPosition gives -1 when nothing is laid out, which the
                // firstVisibleItem >= 0 check rules out; for example, 6 visible rows from position
                // 4 in a list of 10 gives 10 >= 10 and requests more.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // Skipping while the state is Loading keeps repeated scroll callbacks from firing
                // several loads for the same page.
                if (viewModel.loadStateLiveData.value !is LoadState.Loading &&
                    (visibleItemCount + firstVisibleItem >= totalItemCount) &&
                    firstVisibleItem >= 0
                ) {
                    viewModel.loadMessages()
                }
            }
        }
    }

    private fun requestRefresh() {
        viewModel.loadMessages(reset = true)
    }

    private fun observeData() {
        viewModel.messagesLiveData.observe(this) { messages -> updateMessages(messages) }
        viewModel.loadStateLiveData.observe(this) { state -> renderState(state) }
        viewModel.toastEventsLiveData.observe(this) { event -> showToast(event) }
    }

    private fun updateMessages(messages: List<AppMessageView>) {
        messagesAdapter.submitList(messages)
        // The footer button is hidden for an empty list and only enabled while at least one
        // message is unread, so a list where every message is read shows it greyed out.
        binding.markAllReadButton.visibility = if (messages.isNotEmpty()) View.VISIBLE else View.GONE
        binding.markAllReadButton.isEnabled = messages.any { !it.isRead }
    }

    private fun renderState(state: LoadState) {
        when (state) {
            is LoadState.Loading -> {
                // A reset load shows the pull-to-refresh spinner, while a paging load shows the
                // bottom loading bar instead.
                binding.refreshLayout.isRefreshing = state.reset
                if (!state.reset) binding.loadingBar.visibility = View.VISIBLE
                binding.emptyText.visibility = View.GONE
            }

            is LoadState.Loaded -> {
                binding.loadingBar.visibility = View.GONE
                binding.refreshLayout.isRefreshing = false
                binding.emptyText.visibility = View.GONE
            }

            is LoadState.Empty -> {
                binding.loadingBar.visibility = View.GONE
                binding.refreshLayout.isRefreshing = false
                binding.emptyText.visibility = View.VISIBLE
            }

            is LoadState.Error -> {
                binding.loadingBar.visibility = View.GONE
                binding.refreshLayout.isRefreshing = false
                // A literal message wins over a resource id, and the generic error string is used
                // when both are null; the empty text is left as it was, so an error on an empty
                // list keeps that text showing.
                val errorMessage = state.message ?: getString(state.messageRes ?: R.string.error_generic)
                Snackbar.make(binding.root, errorMessage, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun showToast(event: Event<ToastMessage>) {
        // The toast only appears when getContentIfNotHandled hands back content, so a null result
        // shows nothing.
        event.getContentIfNotHandled()?.let { toastMessage ->
            val msg = toastMessage.message ?: getString(toastMessage.messageRes ?: R.string.error_generic)
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onItemClick(message: AppMessageView) {
        // The read flag is requested before the detail screen opens, and the whole message goes in
        // the "extra_message" extra for MessageDetailActivity to read.
        viewModel.markMessageAsRead(message)
        val intent = Intent(this, MessageDetailActivity::class.java).apply {
            putExtra("extra_message", message)
        }
        startActivity(intent)
    }

    private fun onDeleteClick(message: AppMessageView) {
        confirmDelete(message.id)
    }

    private fun confirmDelete(messageId: Int) {
        // Deletion only happens from the positive button; the negative button has no listener and
        // just closes the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.delete_message_title)
            .setMessage(R.string.delete_message_confirm)
            .setPositiveButton(R.string.confirm) { _, _ ->
                viewModel.deleteMessage(messageId)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun onRefresh() {
        requestRefresh()
    }

    private fun onMarkAllReadClick(view: View) {
        viewModel.markAllMessagesAsRead()
    }
}
