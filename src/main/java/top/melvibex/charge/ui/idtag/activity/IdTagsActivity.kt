/*
 * Shows the user's id tags in a pull-to-refresh list, loads them through IdTagViewModel and lets
 * each row be deleted. Pull-to-refresh, an auth change and a successful add call the adapter's
 * pauseLoading, while a successful delete calls its onLoadPaused, which asks the view model for
 * the tags again. The tags result is handed to the adapter as one page. onCreate must inflate the
 * binding and set the adapter before the observers or the first load run, since the adapter
 * property reads it back from the RecyclerView.
 */
package top.melvibex.charge.ui.idtag.activity

import app.ui.base.BaseActivity
import app.ui.base.BaseViewHolder
import app.ui.base.ItemClickListener
import app.ui.base.PagingAdapter
import app.ui.binding.RefreshListBinding
import app.ui.binding.SwipeItemBinding2
import decoration.DividerDecoration
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import top.melvibex.charge.model.charge.IdTag
import top.melvibex.charge.ui.authorize.monitor.AuthMonitor
import top.melvibex.lib.service.http.PageModel
import app.util.ToastHelper as ToastUtil
import idtag.IdTagViewModel

class IdTagsActivity : BaseActivity() {
    private lateinit var binding: RefreshListBinding
    private val viewModel: IdTagViewModel by viewModels()

    companion object {
        // Does nothing when the context is null.
        fun start(context: Context?) {
            if (context != null) {
                context.startActivity(Intent(context, IdTagsActivity::class.java))
            }
        }
    }

    private fun reloadTags() {
        viewModel.loadIdTags()
    }

    private fun observeViewModel() {
        AuthMonitor.watch(lifecycle) { onAuthMonitorChanged(it) }
        viewModel.tags.observe(this) { onIdTagsLoaded(it) }
        // One observer for all delete results, so each result runs once.
        viewModel.deleteResult.observe(this) {
            hideLoading()
            ToastUtil.show(it.second)
            // first is true when the delete succeeded, so the list reloads; on failure only the
            // message is shown.
            if (it.first) {
                adapter.onLoadPaused()
            }
        }
    }

    private fun onAuthMonitorChanged(monitor: AuthMonitor) {
        // Resetting to page 1 matches onIdTagsLoaded, which always reports the list as page 1.
        adapter.currentPage = 1
        adapter.pauseLoading()
    }

    private fun onIdTagsLoaded(result: Pair<List<IdTag>?, String?>) {
        binding.refreshLayout.finishRefresh()
        hideLoading()
        // A null message marks success; otherwise the message is shown and loading ends without
        // new data.
        if (result.second == null) {
            with(result.first!!) {
                // The whole list becomes one page: with 7 tags this builds PageModel(1, 7, 7, 1,
                // …) holding all 7.
                adapter.onPageLoaded(PageModel(1, size, size, 1, toTypedArray()))
            }
        } else {
            ToastUtil.show(result.second)
            adapter.finishLoading()
        }
    }

    private fun setupViews() {
        binding.refreshLayout.setOnRefreshListener {
            adapter.currentPage = 1
            adapter.pauseLoading()
        }
        binding.recyclerView.addItemDecoration(
            DividerDecoration(this, 1, resources.getColor(android.R.color.transparent), 1.0f)
        )
        binding.recyclerView.adapter = Adapter()
        // Request code 1 is the code onActivityResult checks before reloading.
        binding.titleBar.setOnRightImageClickListener { AddIdTagActivity.launch(this, 1) }
    }

    private fun refreshAdapter() {
        adapter.pauseLoading()
    }

    /**
     * The cast only works after setupViews has set an Adapter on the RecyclerView.
     */
    private val adapter: Adapter
        get() = binding.recyclerView.adapter as Adapter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshAdapter()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        // The first load, started once the adapter and observers are in place.
        refreshAdapter()
    }

    inner class Adapter : PagingAdapter<IdTag>(), ItemClickListener {

        private fun onDeleteClicked(view: View, position: Int) {
            val tag = dataList[position]
            // Only the id is sent; the row stays until deleteResult reports success and the list
            // reloads.
            viewModel.deleteIdTag(tag.id)
        }

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder.createViewHolder(parent) { v, i ->
                onDeleteClicked(v, i)
            }

        @Suppress("EmptyMethod")
        override fun onEmpty() {
        }

        override fun bindItem(holder: BaseViewHolder, position: Int) {
            if (holder is ViewHolder) {
                holder.bind(dataList[position])
            }
        }

        /**
         * Data reaches the adapter through the tags observer and onPageLoaded, not through this
         * method.
         */
        override fun loadData() {
        }

        override fun onLoadPaused() {
            reloadTags()
        }

        @Suppress("EmptyMethod")
        override fun onDataLoaded() {
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Set by createViewHolder right after construction; bind needs it first.
         */
        lateinit var binding: SwipeItemBinding2

        fun bind(idTag: IdTag) {
            with(binding) {
                firstText.text = idTag.idTag
                secondText.text = idTag.createdAt
            }
        }

        companion object {
            fun createViewHolder(
                parent: ViewGroup,
                onDelete: (View, Int) -> Unit
            ): ViewHolder {
                val binding = SwipeItemBinding2.inflateAndAttach(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                val holder = ViewHolder(binding.root)
                holder.binding = binding
                holder.binding.root.setOnClickListener(holder)

                holder.binding.button.setOnClickListener {
                    // The position is read at click time, so it follows rows that moved after
                    // binding.
                    onDelete(it, holder.bindingAdapterPosition)
                }
                return holder
            }
        }
    }
}
