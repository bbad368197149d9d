/*
 * Base adapter for paged lists that shows the loaded items plus one footer row whose type follows
 * loadState. Binding the loading footer starts the next page. Subclasses fetch in loadData and
 * report through onPageLoaded, or through finishLoading, which turns a pending page load into the
 * retry footer. Page 1 replaces the list and ends a pull refresh, and later pages append. Pull
 * refresh is disabled while a page loads.
 */
package app.ui.base

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.EndViewHolder
import app.ui.holder.LoadingViewHolder
import app.ui.holder.RetryViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import top.melvibex.lib.service.http.PageModel

abstract class PagingAdapter<T>(
    val dataList: MutableList<T> = ArrayList(),
    var refreshView: SmartRefreshLayout? = null
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Footer state: 1 loading, 2 retry, 3 end of data; 0, set when the list empties, matches no
     * footer type.
     */
    var loadState :Int = 0
    var isLoading = false
    /**
     * Set by pauseLoading; while true getItemCount is 0 and loadMore does nothing.
     */
    var isPaused = false
    var currentPage = 1

    /**
     * Items plus one footer row; e.g. 20 items give 21 rows, with the footer at position 20.
     */
    override fun getItemCount(): Int {
        return if (dataList.isEmpty() || isPaused) {
            0
        } else dataList.size + 1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun getViewType(position: Int): Int {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        if (position == dataList.size) {
            when {
                loadState == 1 -> {
                    return TYPE_LOADING
                }
                loadState == 2 -> {
                    return TYPE_RETRY
                }
                loadState == 3 -> return TYPE_END
            }
        }
        return getViewType(position)
    }

    open fun onDataLoaded() {}

    fun isFooter(position: Int): Boolean {
        return when (getItemViewType(position)) {
            TYPE_END, TYPE_RETRY, TYPE_LOADING -> true
            else -> false
        }
    }

    fun loadMore() {
        // Once the last page is reached (state 3) no further load starts, nor while a page is
        // loading, so a rebound loading footer does not ask for the same page again.
        if(isPaused || loadState == 3 || isLoading){
            return
        }
        // Both flags are set before loadData, so a loading footer bound again in the meantime
        // returns early.
        isLoading = true
        loadState = 1
        refreshView?.setEnableRefresh(false)
        loadData()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_END, TYPE_RETRY ->{}
            // Binding the loading footer is what starts the next page load.
            TYPE_LOADING -> {
                loadMore()
            }
            else -> bindItem(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_END -> {
                EndViewHolder.create(parent)
            }
            TYPE_RETRY -> {
                RetryViewHolder.create(parent, { v -> onRetryClick(v) })
            }
            TYPE_LOADING -> {
                LoadingViewHolder.create(parent)
            }
            else -> createItemViewHolder(parent, viewType)
        }
    }

    /**
     * loadMore sets loadState to 1, so the rebound footer becomes a loading row, whose bind then
     * finds isLoading set and returns.
     */
    private fun onRetryClick(v: View) {
        loadMore()
        notifyItemChanged(itemCount - 1)
    }

    abstract fun loadData()

    fun pauseLoading() {
        if (isLoading) {
            return
        }
        isPaused = true
        onLoadPaused()
    }

    abstract fun onLoadPaused()
    open fun onEmpty() {}

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    abstract fun bindItem(holder: BaseViewHolder, position: Int)

    fun removeItem(position: Int) {
        dataList.removeAt(position)
        // Removing the last item drops two rows, the item and the footer, because getItemCount
        // goes from 2 to 0.
        if (dataList.isEmpty()) {
            loadState = 0
            notifyItemRangeRemoved(position, 2)
            onEmpty()
        } else {
            notifyItemRemoved(position)
        }
    }

    fun finishLoading() {
        // A paused refresh ends here; otherwise a pending page load is marked failed and the
        // footer becomes the retry row.
        if (isPaused) {
            isPaused = false
            refreshView?.finishRefresh()
        }else if(isLoading) {
            isLoading = false
            loadState = 2
            notifyItemChanged(itemCount - 1)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onPageLoaded(pageModel: PageModel<T>) {
        currentPage = pageModel.pageNow
        refreshView?.setEnableRefresh(true)
        // Page 1 replaces the whole list and redraws all rows; a null page list counts as empty.
        if (pageModel.pageNow == 1) {
            isPaused = false
            refreshView?.finishRefresh()
            dataList.clear()
            dataList.addAll(pageModel.dataList?.toMutableList()?: mutableListOf())
            if (dataList.size == 0) {
                onEmpty()
            } else {
                onDataLoaded()
            }
            loadState = if (pageModel.isLastPage) 3
            else 1
            notifyDataSetChanged()
        } else {
            isLoading = false
            // The insert starts at the old size; e.g. 20 items plus a page of 10 insert positions
            // 20 to 29, and the footer moves to 30.
            val positionStart = dataList.size
            val count = pageModel.dataList?.size ?: 0
            dataList.addAll(pageModel.dataList?.toMutableList() ?: mutableListOf())
            if (pageModel.isLastPage) {
                loadState = 3
                notifyItemRangeInserted(positionStart, count)
            } else {
                loadState = 1
                notifyItemRangeInserted(positionStart, count)
            }
        }
    }

    companion object {
        /**
         * Footer view types sit at the top of the Int range, away from the 0 that getViewType
         * returns for items.
         */
        const val TYPE_LOADING = Int.MAX_VALUE
        const val TYPE_RETRY = Int.MAX_VALUE - 1
        const val TYPE_END = Int.MAX_VALUE - 2
    }
}
