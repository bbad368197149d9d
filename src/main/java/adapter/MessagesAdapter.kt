/*
 * Binds the inbox list: ListAdapter diffs each submitted list through Diff, onBindViewHolder fills
 * a reused row from the AppMessageView at its position, and the two lambdas passed to the
 * constructor receive that same message on a tap.
 */
package adapter

import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import top.melvibex.charge.R
import top.melvibex.charge.model.message.AppMessageView
import java.util.Date

/**
 * The inbox rows: title (bold while unread), content and time; a tap opens the message and the
 * delete button asks to remove it.
 */
class MessagesAdapter(
    private val onItemClicked: (AppMessageView) -> Unit,
    private val onDeleteClicked: (AppMessageView) -> Unit
) : ListAdapter<AppMessageView, MessagesAdapter.ViewHolder>(Diff) {

    /**
     * Looks up the four row views once per inflated row, so each bind only sets text and
     * listeners.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.message_title)
        val content: TextView = view.findViewById(R.id.message_content)
        val time: TextView = view.findViewById(R.id.message_time)
        val delete: View = view.findViewById(R.id.message_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = getItem(position)
        holder.title.text = message.title
        // The typeface is set on both branches because rows are reused: a read message bound into
        // a row that last showed an unread one would otherwise stay bold.
        holder.title.typeface = if (message.isRead) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        holder.content.text = message.content
        // A null receivedAt leaves the time blank; otherwise the same instant is formatted once by
        // the locale's date format and once by its time format, joined by one space.
        holder.time.text = message.receivedAt?.let {
            DateFormat.getDateFormat(holder.itemView.context).format(Date(it)) + " " +
                DateFormat.getTimeFormat(holder.itemView.context).format(Date(it))
        }
        // Listeners are replaced on every bind so a recycled row reports the message it shows now,
        // not the one it showed before.
        holder.itemView.setOnClickListener { onItemClicked(message) }
        holder.delete.setOnClickListener { onDeleteClicked(message) }
    }

    /**
     * Rows with the same id count as the same message; any difference by AppMessageView's equals
     * rebinds the row, so marking a message read redraws its title in the normal face.
     */
    private object Diff : DiffUtil.ItemCallback<AppMessageView>() {
        override fun areItemsTheSame(oldItem: AppMessageView, newItem: AppMessageView) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AppMessageView, newItem: AppMessageView) = oldItem == newItem
    }
}
