/*
 * Shows a paged list of charging transaction records for the current charger, and lets the user
 * export them or open monthly statistics. onCreate inflates the layout, attaches a RecordAdapter
 * to the list, subscribes to two LiveData results of TransactionRecordViewModel and then starts
 * the first load. The adapter asks for pages through loadPage, the view model answers on
 * transactionPage, and handleRecordResult passes each page back to the adapter. Export takes the
 * same request-and-observe path through exportTransactions and exportResult, and ends in a dialog
 * that opens the returned link in another app.
 */
package top.melvibex.charge.ui.charge.activity

import app.util.EnergyFormatter
import app.dialog.ConfirmDialog
import decoration.DividerDecoration
import app.storage.StorageService as DefaultStorageService
import app.util.ToastHelper
import app.util.ViewUtils
import app.ui.base.BaseActivity
import app.ui.base.BaseViewHolder
import app.ui.base.ItemClickListener
import app.ui.base.PagingAdapter
import app.ui.binding.ListPageBinding
import app.ui.binding.OrderDetailBinding2
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.charge.viewmodel.TransactionRecordViewModel
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.RecordModel
import top.melvibex.lib.service.http.PageModel

class RecordActivity : BaseActivity() {
    private lateinit var binding: ListPageBinding
    /**
     * Obtained through viewModels, so it is scoped to this activity and outlives configuration
     * changes; its LiveData results can therefore arrive after the view is recreated.
     */
    val viewModel by viewModels<TransactionRecordViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setupViews must run before reloadAdapter, because the adapter property casts whatever
        // adapter the list holds and would fail while none is set.
        binding = ListPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        reloadAdapter()
    }

    private fun observeViewModel() {
        // Both observers are tied to this activity's lifecycle, so results are only delivered
        // while it is at least started.
        viewModel.transactionPage.observe(this) { result -> handleRecordResult(result) }
        viewModel.exportResult.observe(this) { result -> handleExportResult(result) }
    }

    // first: loaded page, second: error message
    private fun handleRecordResult(result: Pair<PageModel<RecordModel>?, String?>) {
        hideLoading()
        if (result.second == null) {
            // A null error is taken as success, so the page must then be non-null; the !! throws
            // if the view model sends neither.
            adapter.onPageLoaded(result.first!!)
        } else {
            ToastHelper.show(result.second)
            // On failure no page is added; finishLoading ends the pending load so the list stops
            // waiting on it.
            adapter.finishLoading()
        }
    }

    // first: success flag, second: link on success, error message otherwise
    private fun handleExportResult(result: Pair<Boolean, String?>) {
        hideLoading()
        if (result.first) {
            // A successful export can still come back without a link, and that case gets its own
            // message instead of a dialog.
            if (result.second.isNullOrEmpty()) {
                ToastHelper.show(getString(R.string.exportLinkMissing))
            } else {
                showOpenUrlDialog(result.second!!)
            }
        } else {
            ToastHelper.show(result.second)
        }
    }

    fun showOpenUrlDialog(url: String) {
        ConfirmDialog.show(
            supportFragmentManager,
            getString(R.string.exportDialogMessage),
            "",
            getString(R.string.exportDialogConfirm),
            getString(R.string.exportDialogTitle),
            null
        ) {
            // Runs only when the user confirms the dialog.
            openUrl(url, this)
        }
    }

    private fun setupViews() {
        binding.refreshLayout.setOnRefreshListener { refreshAdapter() }
        binding.listView.addItemDecoration(
            DividerDecoration(
                this,
                1,
                resources.getColor(android.R.color.transparent),
                10f
            )
        )
        // This local shadows the adapter property, which is only usable once the list holds this
        // instance.
        val adapter = RecordAdapter()
        adapter.refreshView = binding.refreshLayout
        binding.listView.adapter = adapter
        binding.titleBar.setOnRightImageClickListener { v -> showPopupMenuOnClick(v) }
    }

    inner class RecordAdapter : PagingAdapter<RecordModel>(), ItemClickListener {
        override fun onEmpty() {
            ViewUtils.show(binding.emptyText)
        }

        override fun onDataLoaded() {
            ViewUtils.hide(binding.emptyText)
        }

        override fun bindItem(holder: BaseViewHolder, position: Int) {
            if (holder is RecordViewHolder) {
                holder.bind(dataList[position])
            }
        }

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return RecordViewHolder.create(parent, this)
        }

        /**
         * For example, with page 3 as the last page loaded, this asks for page 4.
         */
        override fun loadData() {
            // Each call asks for the page after the last one loaded. onPageLoaded records the page
            // number, so a page that failed is asked for again on retry.
            loadPage(currentPage + 1)
        }

        /**
         * A refresh or reload starts again from page 1, which replaces the list.
         */
        override fun onLoadPaused() {
            // Setting the counter back first means that once page 1 arrives, the next loadData
            // asks for page 2.
            currentPage = 1
            loadPage(currentPage)
        }
    }

    private fun refreshAdapter() {
        // Pull-to-refresh makes the same call as reloadAdapter, so both start the list over.
        adapter.pauseLoading()
    }

    private fun showPopupMenuOnClick(v: View) {
        // The clicked view is ignored, and the menu is always anchored to the title bar.
        showPopupMenu(binding.titleBar)
    }

    private fun reloadAdapter() {
        adapter.pauseLoading()
    }

    private fun openUrl(url: String, recordActivity: RecordActivity) {
        // ACTION_VIEW lets the system choose which installed app opens the parsed URI.
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        recordActivity.startActivity(intent)
    }

    class RecordViewHolder(itemView: View, onItemClickListener: ItemClickListener? = null) :
        BaseViewHolder(itemView, onItemClickListener) {
        /**
         * Set only by Factory.create, so a holder built directly with the constructor throws on
         * its first bind.
         */
        private lateinit var binding: OrderDetailBinding2
        fun bind(chargeModel: RecordModel) {
            binding.label12.text = chargeModel.chargerId
            binding.label5.text = chargeModel.startDate
            binding.label11.text = MainApplication.getInstance()
                .getString(R.string.connectorNumberFormat, chargeModel.connectorId)
            binding.label13.text = chargeModel.startTimeLocalDetail
            binding.label8.text = chargeModel.stopTimeLocalDetail
            // The started-by line is only written when the record has a starter.
            if (chargeModel.startBy != null) {
                binding.label16.setText(
                    MainApplication.getInstance()
                        .getString(R.string.startedByFormat, chargeModel.startBy)
                )
            }

            val energy = EnergyFormatter.formatKwhAdaptive(chargeModel.energyKWH.toDouble())
            // The two parts of the pair are joined with no separator, so a value of "12.5" and a
            // unit of "kWh" display as "12.5kWh".
            binding.label10.setText(String.format("%s%s", energy.first, energy.second))
            binding.label15.text = chargeModel.charingTimeText
            // The cost is energy times the stored unit price; for example, 10 kWh at 1.5 gives
            // 15.0 before formatting.
            binding.label4.text =
                EnergyFormatter.formatKwhValue(chargeModel.energyKWH.toDouble() * unitPrice)

        }

        /**
         * Read from storage on every access; with no stored price it is 0, so every cost shows as
         * zero.
         */
        private val unitPrice: Float
            get() = MainApplication
                .getInstance()
                .storageService
                .getFloat(DefaultStorageService.powerPriceKey, 0f)

        companion object Factory {
            fun create(parent: ViewGroup, onItemClickListener: ItemClickListener?): RecordViewHolder {
                // Inflated with attachToRoot false, because the RecyclerView adds the item view
                // itself.
                val binding = OrderDetailBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                val holder = RecordViewHolder(binding.root, onItemClickListener)
                holder.binding = binding
                // The holder itself handles clicks on the whole row and forwards them to the
                // listener passed in, which is the adapter.
                holder.binding.root.setOnClickListener(holder)
                return holder
            }
        }
    }

    fun fetchRecords() {
        // A missing charger is passed on as null, both here and in loadPage.
        val chargerId = currentCharger?.chargerId
        // 读取设置中的电价配置
        val unitPrice = MainApplication
            .getInstance()
            .storageService
            .getFloat(DefaultStorageService.powerPriceKey, 0f)
        // The export uses the same stored price as the list rows, so the exported costs match the
        // displayed ones.
        viewModel.exportTransactions(chargerId, unitPrice)
        // Hidden again in handleExportResult when the export result arrives.
        showLoading()
    }

    /**
     * The cast fails if called before setupViews has installed a RecordAdapter.
     */
    val adapter: RecordAdapter
        get() = binding.listView.adapter as RecordAdapter

    /**
     * The parameter shadows the adapter's currentPage; only the value passed in is requested.
     */
    fun loadPage(currentPage: Int) {
        val chargerId = currentCharger?.chargerId
        viewModel.fetchTransactionPage(chargerId, currentPage)
    }

    fun showPopupMenu(anchorView: View) {
        val popup = PopupMenu(this, anchorView, Gravity.END)
        popup.menuInflater.inflate(R.menu.recordMenu, popup.menu)
        // Returns true for items this activity handles, so the popup can treat other items as
        // unhandled.
        popup.setOnMenuItemClickListener { item ->
            onMenuItemSelected(item)
        }
        popup.show()
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.actionExport) {
            fetchRecords()
            return true
        }
        if (id == R.id.actionMonthlyStats) {
            // Unlike the list and export requests, monthly stats gets an empty string when there
            // is no current charger.
            val chargerId = currentCharger?.chargerId ?: ""
            MonthlyStatsActivity.startActivity(this, chargerId)
            return true
        }
        return false
    }
    companion object {
        fun startActivity(context: Context?) {
            // Does nothing when the context is null.
            context?.let { it.startActivity(Intent(it, RecordActivity::class.java)) }
        }
    }
}
