/*
 * Edits the current charger's off-peak charging schedule: up to three start/end time windows, an
 * on/off switch and a time zone. onCreate sets up the binding, list and listeners, subscribes to
 * the view model's load and save results, then requests the stored schedule, whose result fills
 * the adapter, switch and zone label. Rows change through a time picker that writes "HH:mm" text
 * back into the period object at that row. The title bar's right text joins all rows into one
 * string and sends it to the view model with the switch status and the timeZone field, which load,
 * the zone picker and save all share.
 */
package top.melvibex.charge.ui.smartcharge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import app.ui.base.BaseViewHolder
import app.ui.base.ItemClickListener
import app.ui.binding.CheckListBinding
import app.ui.binding.ItemInfoBinding
import decoration.DividerDecoration
import app.dialog.TimeSetListener
import app.dialog.TimePickerDialog
import app.util.ToastHelper
import app.util.ViewUtils
import app.offpeak.viewmodel.OffpeakViewModel
import java.util.Locale
import java.util.TimeZone
import top.melvibex.charge.R
import top.melvibex.charge.model.charge.OffPeakModel
import top.melvibex.charge.ui.mine.activity.TimeZoneActivity

class OffpeakActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, OffpeakActivity::class.java))
        }
    }

    private val viewModel by viewModels<OffpeakViewModel>()
    /**
     * Assigned first in onCreate; every helper below reads it, so none may run before that.
     */
    private lateinit var binding: CheckListBinding
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val timeZoneLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onTimeZoneResult)

    /**
     * Stays null until a load succeeds or a zone is picked, and is sent as-is on save.
     */
    private var timeZone: String? = null


    private fun observeViewModel() {
        viewModel.offPeakState.observe(this, ::onOffpeakLoaded)
        viewModel.chargingState.observe(this, ::onSaveResult)
    }

    /**
     * result.first is the success flag; on failure only the loading indicator is hidden. A null
     * ocList leaves the current rows untouched, and status "1" turns the switch on.
     */
    private fun onOffpeakLoaded(result: Pair<Boolean, OffPeakModel?>) {
        hideLoading()
        if (result.first) {
            val offpeak = result.second
            offpeak?.ocList?.let {
                (binding.recyclerView.adapter as Adapter).replacePeriods(it)
            }
            binding.checkItemView.setCheck("1" == offpeak?.status)
            val timeZone = offpeak?.timeZone
            if (timeZone.isNullOrEmpty()) {
                // 使用用户手机默认时区
                this.timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
                binding.textView.text = this.timeZone
            } else {
                this.timeZone = timeZone
                binding.textView.text = timeZone
            }
        }
    }

    /**
     * The dialog shows result.second whether or not result.first reports success.
     */
    private fun onSaveResult(result: Pair<Boolean, String?>) {
        hideLoading()
        showResultDialog(result.second, null, null)
    }

    private fun initViews() {
        binding.recyclerView.addItemDecoration(
            DividerDecoration(
                this,
                DividerItemDecoration.VERTICAL,
                resources.getColor(R.color.divider),
                2f
            )
        )
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = Adapter()
        // Placeholder label, replaced by the zone once loading succeeds or a zone is picked.
        binding.textView.text = getString(R.string.title)
        binding.titleBarLayout.setOnRightTextClickListener {
            saveOffpeak()
        }
    }

    private fun bindListeners() {
        binding.button.setOnClickListener(this)
        binding.listContainer.setOnClickListener(this)
    }

    /**
     * A cancelled picker or a missing "timeZone" extra keeps the previous zone.
     */
    private fun onTimeZoneResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            data?.getStringExtra("timeZone")?.let {
                timeZone = it
                binding.textView.text = it
            }
        }
    }

    /**
     * Both ends start as "__:__", which saveOffpeak rejects until the user picks real times.
     */
    fun addPeriod() {
        val charger = currentCharger
        val user = accountService.currentUser
        val period = OffPeakModel.Period(charger?.chargerId, user?.id, "__:__", "__:__")
        (binding.recyclerView.adapter as Adapter).addPeriod(period)
    }

    /**
     * Only signed-in users load; connector "1" is fixed here and in saveOffpeak.
     */
    fun loadOffpeak() {
        if (accountService.currentUser != null) {
            val charger = currentCharger
            viewModel.getOffPeakChargingByUserId(charger?.chargerId, "1")
        }
    }

    /**
     * Two rows 22:00–06:00 and 12:00–14:00 produce "22:00-06:00,12:00-14:00"; an empty list sends
     * "".
     */
    fun saveOffpeak() {
        val periods = (binding.recyclerView.adapter as Adapter).periods
        val charger = currentCharger
        val args = StringBuilder()
        val connectorId = "1"
        val status = if (binding.checkItemView.isChecked) "1" else "0"
        for (i in periods.indices) {
            val period = periods[i]
            val start = period.startTimeText
            val end = period.endTimeText
            // One unset or empty end anywhere aborts the whole save with a toast, before any
            // request or loading indicator.
            if ("__:__" == start || "__:__" == end || TextUtils.isEmpty(start) || TextUtils.isEmpty(
                    end
                )
            ) {
                ToastHelper.show(getString(R.string.invalidTime))
                return
            }
            if (i == 0) args.append(start).append("-").append(end)
            else args.append(",").append(start).append("-").append(end)
        }
        viewModel.setOffPeakCharging(
            args.toString(),
            charger?.chargerId,
            connectorId,
            status,
            timeZone
        )
        // Hidden again by onSaveResult when the view model reports back.
        showLoading()
    }

    override fun onClick(v: View?) {
        // Matches by the clicked view's identity against the bound views.
        when (v) {
            binding.button -> addPeriod()
            binding.listContainer -> {
                val intent = Intent(this, TimeZoneActivity::class.java)
                timeZoneLauncher.launch(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CheckListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initViews must run before observers fire, since onOffpeakLoaded casts the adapter it
        // installs.
        initViews()
        bindListeners()
        observeViewModel()
        // Requested last, after observation is in place.
        loadOffpeak()
    }

    /**
     * Row holder; binding is filled by create immediately after construction.
     */
    class ViewHolder(itemView: View, listener: ItemClickListener? = null) :
        BaseViewHolder(itemView, listener) {

        interface OnItemChildClickListener {
            fun onItemChildClick(v: View?, position: Int, binding: ItemInfoBinding) {}
        }

        lateinit var binding: ItemInfoBinding

        fun bindPeriod(period: OffPeakModel.Period, position: Int) {
            // secondaryText holds the start time and primaryText the end time; onItemChildClick
            // relies on this pairing.
            binding.secondaryText.text = period.startTimeText
            binding.primaryText.text = period.endTimeText
        }

        companion object {
            @Suppress("SameParameterValue")
            fun create(
                parent: ViewGroup,
                listener: ItemClickListener?,
                onItemChildClick: OnItemChildClickListener
            ): ViewHolder {
                val b = ItemInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val vh = ViewHolder(b.root, listener)
                vh.binding = b
                // The holder itself handles long clicks, forwarding through the base class to the
                // listener.
                b.root.setOnLongClickListener(vh)
                b.icon.setOnClickListener {
                    // bindingAdapterPosition is read at click time, so it reflects shifts caused
                    // by earlier removals.
                    onItemChildClick.onItemChildClick(
                        it,
                        vh.bindingAdapterPosition,
                        b
                    )
                }
                b.secondaryText.setOnClickListener {
                    onItemChildClick.onItemChildClick(
                        it,
                        vh.bindingAdapterPosition,
                        b
                    )
                }
                b.primaryText.setOnClickListener {
                    onItemChildClick.onItemChildClick(
                        it,
                        vh.bindingAdapterPosition,
                        b
                    )
                }
                return vh
            }
        }
    }

    /**
     * Inner class so it can toggle the activity's add button and reach supportFragmentManager;
     * periods is the same list saveOffpeak reads.
     */
    inner class Adapter(var periods: MutableList<OffPeakModel.Period> = ArrayList()) :
        RecyclerView.Adapter<ViewHolder>(),
        ItemClickListener, ViewHolder.OnItemChildClickListener {

        override fun onItemChildClick(v: View?, position: Int, binding: ItemInfoBinding) {
            when (v) {
                // icon deletes the row, primaryText edits the end time, and secondaryText edits
                // the start time.
                binding.icon -> removePeriod(position)
                binding.primaryText -> {
                    showTimePicker(false, position)
                }

                binding.secondaryText -> {
                    showTimePicker(true, position)
                }
            }
        }

        private fun showTimePicker(startOrEnd: Boolean, position: Int) {
            // The callback captures the row position when the picker opens, not when a time is
            // chosen.
            TimePickerDialog.show(supportFragmentManager, -1, -1, TimePickCallback(startOrEnd, this, position))
        }

        @SuppressLint("NotifyDataSetChanged")
        fun addPeriod(period: OffPeakModel.Period) {
            periods.add(period)
            // Hides the add button at three rows, capping the schedule at three windows.
            if (periods.size >= 3) ViewUtils.hide(binding.button)
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun removePeriod(position: Int) {
            periods.removeAt(position)
            // Removing from a full list makes the button visible again.
            if (periods.size < 3) ViewUtils.show(binding.button)
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun replacePeriods(target: List<OffPeakModel.Period>) {
            periods.clear()
            periods.addAll(target)
            // Sets the button both ways, because a loaded list may be shorter or longer than the
            // one it replaces.
            if (periods.size >= 3) ViewUtils.hide(binding.button) else ViewUtils.show(binding.button)
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateStartTime(position: Int, time: String) {
            // Mutates the shared Period object in place, so saveOffpeak sees the new text without
            // any copy.
            val period = periods[position]
            period.startTimeText = time
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateEndTime(position: Int, time: String) {
            val period = periods[position]
            period.endTimeText = time
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return periods.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder.create(parent, this, this)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindPeriod(periods[position], position)
        }

        override fun onItemClick(v: View?, position: Int) {
        }

        override fun onItemLongClick(v: View?, position: Int) {
        }

        private inner class TimePickCallback(
            private val startOrEnd: Boolean,
            private val adapter: Adapter,
            private val position: Int
        ) : TimeSetListener {
            override fun onTimeSet(hour: Int, min: Int) {
                // Hour 7, minute 5 becomes "07:05"; Locale.US keeps the digits ASCII whatever the
                // device locale is.
                val time = String.format(Locale.US, "%02d:%02d", hour, min)
                if (startOrEnd) adapter.updateStartTime(position, time)
                else adapter.updateEndTime(position, time)
            }
        }
    }
}
