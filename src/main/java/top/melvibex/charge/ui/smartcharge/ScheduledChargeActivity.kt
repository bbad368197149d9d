/*
 * Edits up to four daily charging periods, each with a start time, an end time and a limit, for
 * one connector of the current charger, along with an on/off switch, a keep-awake switch and a
 * time zone. On creation it reads the connector number from the launching intent and asks the view
 * model for that connector's schedule. The observer then fills the switches, the period rows and
 * the time zone. Rows live in PeriodAdapter's scheduledList. Time pickers and the limit field's
 * text watcher write straight into those Period objects, so saving reads the list, not the views.
 * Saving joins the rows into comma-separated strings, and the view model's answer is shown in a
 * result dialog.
 */
package top.melvibex.charge.ui.smartcharge

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SingleChoiceDialog
import viewmodel.ScheduledChargeViewModel
import app.ui.base.BaseActivity
import app.ui.base.BaseViewHolder
import app.ui.base.ItemClickListener
import app.ui.binding.RecordListBinding
import app.ui.binding.SearchInputBinding
import decoration.DividerDecoration
import app.util.ToastHelper
import app.util.ViewUtils
import app.dialog.TimePickerDialog
import app.dialog.TimeSetListener
import top.melvibex.charge.R
import top.melvibex.charge.model.charge.ScheduledModel
import top.melvibex.charge.ui.mine.activity.TimeZoneActivity
import java.util.Locale
import java.util.TimeZone

class ScheduledChargeActivity: BaseActivity(), View.OnClickListener{

    private lateinit var binding: RecordListBinding

    /**
     * Holds scheduleData and saveResultData, both observed in observeViewModel; each emits a pair
     * whose first element marks success.
     */
    val viewModel: ScheduledChargeViewModel by viewModels()

    /**
     * The 1-based connector number, sent as a string to both load and save and changed only by
     * initViews and the connector picker.
     */
    private var connectorNum = 1

    //时区
    private var timeZone: String? = null

    /**
     * Registered as a property so it exists before the activity starts, as
     * registerForActivityResult requires. Only a RESULT_OK result carrying a "timeZone" extra
     * changes the stored zone and its label; a cancel leaves both untouched.
     */
    private val timeZoneLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            data?.getStringExtra("timeZone")?.let {
                timeZone =it
                binding.tvStartTimeContent.text = it
            }
        }
    }

    companion object{
        /**
         * Does nothing when context is null. The id travels under "ConnectorId", the key initViews
         * reads back.
         */
        fun start(context: Context?, connectorId: String?){
            context?.apply {
                val intent = Intent(this, ScheduledChargeActivity::class.java)
                intent.putExtra("ConnectorId",connectorId)
                startActivity(intent)
            }

        }
    }

    /**
     * The order matters: the observers and loadSchedule cast recyclerView.adapter to
     * PeriodAdapter, so initViews must set the adapter first, and loadSchedule needs the connector
     * number initViews reads from the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecordListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        bindClickListeners()
        observeViewModel()
        loadSchedule()
    }

    private fun initViews(){
        binding.recyclerView.addItemDecoration(
            DividerDecoration(
                this, LinearLayoutManager.VERTICAL,
                resources.getColor(R.color.divider), 2f
            )
        )
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = PeriodAdapter()
        val connectorId = intent.getStringExtra("ConnectorId")
        // A missing extra falls back to connector 1; an extra of "2" gives connector 2.
        connectorNum = (connectorId)?.toInt() ?:1
        binding.tvStartTime.text = getString(R.string.connector_number, connectorNum.toString())
        binding.tvStartTimeContent.text = getString(R.string.time_zone_placeholder)
        // Saving is triggered only from the title bar's right text.
        binding.titleBar.setOnRightTextClickListener {
            saveSchedule()
        }
    }

    private fun bindClickListeners(){
        binding.btnLoading.setOnClickListener(this)
        binding.llQueryStart.setOnClickListener(this)
        binding.llStartTime.setOnClickListener(this)
    }

    private fun observeViewModel(){
        viewModel.scheduleData.observe(this) { result ->
            hideLoading()
            // result.first marks success. On failure only the loading indicator is hidden, and the
            // current rows and switches stay as they were.
            if (result.first){
                val data = result.second
                val status = data?.status
                val keepAwakeStatus = data?.keepAwakeStatus
                // The flags arrive as strings. Only exactly "1" turns a switch on, so "0", an
                // empty string or null all leave it off.
                binding.siCardNumber.setCheck("1" == status)
                binding.itemQueryStart.setCheck("1" == keepAwakeStatus)
                val scList = data?.scList
                // A connector with no saved schedule has no rows, so another connector's stay not.
                (binding.recyclerView.adapter as PeriodAdapter).replacePeriods(scList.orEmpty())
                val timeZone = data?.timeZone
                if (TextUtils.isEmpty(timeZone).not()){
                    this.timeZone = timeZone
                    binding.tvStartTimeContent.text = timeZone
                }else{ //这里需要给一个默认值
                   // This is the device's default zone in its short, non-daylight display form. It
                   // is stored as well as shown, so a later save sends it even if the user never
                   // opened the zone picker.
                   this.timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
                    binding.tvStartTimeContent.text = this.timeZone
                }
            }
        }
        viewModel.saveResultData.observe(this) { result ->
            hideLoading()
            showResultDialog(result.second, null, null)
        }
    }

    fun loadSchedule(){
        // Nothing is requested when no user is signed in. A null charger id is passed on
        // unchanged.
        val user = accountService.currentUser
        if (user != null){
            val charger = currentCharger
            viewModel.loadSchedule(charger?.chargerId, connectorNum.toString())
        }
    }

    /**
     * Every row must be complete, or the whole save stops with a toast and nothing is sent. For
     * example, rows 08:00–10:00 with limit 16 and 22:00–06:00 with limit 32 give timeRange
     * "08:00-10:00,22:00-06:00" and limitNum "16,32", so the two strings stay index-aligned.
     */
    private fun saveSchedule(){
        var timeRange = ""
        var limitNum = ""
        val data = (binding.recyclerView.adapter as PeriodAdapter).scheduledList
        val charger = currentCharger
        val chargerId = charger?.chargerId
        for (i in data.indices){
            val period = data[i]
            val startTime = period.startTimeText
            val endTime = period.endTimeText
            val limit = period.limitNum
            if ("__:__" == startTime || "__:__" == endTime
                  || TextUtils.isEmpty(limit)
                  || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                ToastHelper.showToast(getString(R.string.period_incomplete))
                return
            }
            if (i == 0){
                timeRange += "${startTime}-${endTime}"
                limitNum += limit
            }else{
                timeRange += ",${startTime}-${endTime}"
                limitNum += ",${limit}"
            }
        }
        //如果没有数据的话，需要判断起来按钮的状态，如果合法开启，那就提示
        if (data.isEmpty()){
            if (binding.siCardNumber.isChecked()){
               ToastHelper.showToast(getString(R.string.period_required))
               return
            }
        }
        // With an empty list and the switch off, the loop adds nothing, so both timeRange and
        // limitNum go out as empty strings.
        val status =  if (binding.siCardNumber.isChecked()) "1" else "0"
        val keepAwakeStatus = if (binding.itemQueryStart.isChecked()) "1" else "0"
        viewModel.saveSchedule(timeRange, limitNum, chargerId,
            connectorNum.toString(), status, keepAwakeStatus,
            timeZone)
        // The loading indicator is hidden again by the saveResultData observer.
        showLoading()
    }


    /**
     * Add-row button, connector selector and time zone row; other views are ignored.
     */
    override fun onClick(v: View?){
        if (v == binding.btnLoading){
            addEmptyPeriod()
        }else if (v == binding.llQueryStart){
            showConnectorPicker()
        }else if(v == binding.llStartTime){
            val intent = Intent(this, TimeZoneActivity::class.java)
            timeZoneLauncher.launch(intent)
        }
    }

    /**
     * The "__:__" placeholders and the empty limit are exactly what saveSchedule rejects, so a new
     * row blocks saving until both times and a limit are filled in.
     */
    private fun addEmptyPeriod(){
        val charger = currentCharger
        val user = accountService.currentUser
        val period = ScheduledModel.Period(charger?.chargerId, user?.id, "__:__",
            "__:__", "")
        (binding.recyclerView.adapter as PeriodAdapter).addPeriod(period)
    }

    /**
     * Lists connectors 1 through the charger's connectorNum, or only 1 when no charger is known.
     * Picking the current connector does nothing. Picking another one updates the label and
     * reloads, and the observer then replaces the rows.
     */
    private fun showConnectorPicker(){
        val charger = currentCharger
        val num = charger?.connectorNum ?:1
        val connectorNumbers = 1..num
        val connectorCodes = connectorNumbers.map {
            i -> getString(R.string.connector_number, i.toString())
        }.toTypedArray()
        SingleChoiceDialog.show(supportFragmentManager, connectorCodes,
            getString(R.string.connector_picker_title)){
            i ->
            if (connectorNumbers.elementAt(i) != connectorNum){
                connectorNum = connectorNumbers.elementAt(i)
                binding.tvStartTime.text = getString(R.string.connector_number, connectorNum.toString())
                loadSchedule()
            }
        }
    }


    /**
     * Declared inner so it can reach the activity's add button and supportFragmentManager. It
     * keeps a cap of four rows by hiding the add button at four or more and showing it below that.
     */
    inner class PeriodAdapter(var scheduledList: MutableList<ScheduledModel.Period>
                                   = mutableListOf()): RecyclerView.Adapter<PeriodViewHolder>(),
        ItemClickListener, PeriodViewHolder.OnChildClickListener,
        PeriodViewHolder.OnTextChangeListener{

        @SuppressLint("NotifyDataSetChanged")
        fun addPeriod(period: ScheduledModel.Period){
            scheduledList.add(period)
            // Adding the fourth row hides the button; removing one of four brings it back.
            if (scheduledList.size >= 4){
                ViewUtils.hide(binding.btnLoading)
            }
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun removePeriod(position: Int){
            scheduledList.removeAt(position)
            if (scheduledList.size < 4){
                ViewUtils.show(binding.btnLoading)
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return scheduledList.size
        }

        override fun onBindViewHolder(holder: PeriodViewHolder, position: Int) {
            holder.bindPeriod(scheduledList[position], position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PeriodViewHolder {
            // The adapter itself serves as the item, child-click and text-change listener for
            // every row.
            return PeriodViewHolder.create(
                parent = parent,
                onItemClickListener = this,
                onChildClick = this,
                onTextChange = this,
            )
        }

        /**
         * Item clicks and long clicks are accepted but do nothing; rows act only through their
         * child views.
         */
        override fun onItemClick(v: View?, position: Int) {

        }

        override fun onItemLongClick(v: View?, position: Int) {

        }

        /**
         * Copies into the existing list instead of swapping it, so scheduledList stays the same
         * object that saveSchedule and the watchers use.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun replacePeriods(newPeriods: List<ScheduledModel.Period>){
            scheduledList.clear()
            scheduledList.addAll(newPeriods)
            if (scheduledList.size >= 4) ViewUtils.hide(binding.btnLoading) else ViewUtils.show(binding.btnLoading)
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateEndTime(position: Int, time: String){
            scheduledList[position].setEndTimeText(time)
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateStartTime(position: Int, time: String){
            scheduledList[position].setStartTimeText(time)
            notifyDataSetChanged()
        }

        /**
         * A startOrEnd of true edits the start time; false edits the end time.
         */
        fun showTimePicker(startOrEnd: Boolean, position: Int){
            TimePickerDialog.show(supportFragmentManager, -1, -1,
                object : TimeSetListener{
                    override fun onTimeSet(hour: Int, min: Int) {
                        // Zero-padded 24-hour text, so hour 7 and minute 5 become "07:05".
                        // Locale.US keeps the digits ASCII so the saved strings stay uniform.
                        val time = String.format(Locale.US, "%02d:%02d", hour, min)
                        if (startOrEnd) {
                            updateStartTime(position, time)
                        } else {
                            updateEndTime(position, time)
                        }
                    }
                })
        }

        /**
         * The binding parameter is the row's own binding and shadows the activity's. The icon
         * deletes the row, firstText picks the end time and secondText picks the start time.
         */
        override fun onChildClick(v: View?, position: Int, binding: SearchInputBinding) {
            if (v == binding.searchIcon){
                removePeriod(position)
            }else if(v == binding.firstText){
                showTimePicker(false, position)
            }else if( v == binding.secondText){
                showTimePicker(true, position)
            }
        }

        override fun onPeriodTextChanged(
            editable: Editable?,
            position: Int,
            binding: SearchInputBinding
        ) {
            // The raw text is stored on every edit. The only check comes at save time, which
            // rejects an empty limit.
            scheduledList[position].setLimitNum(editable.toString())
        }
    }

    /**
     * Nested rather than inner, so it gets its listeners only through the factory below.
     */
    class PeriodViewHolder(itemView: View,
                            onItemClickListener: ItemClickListener? = null
    ):BaseViewHolder(itemView, onItemClickListener) {

        /**
         * Assigned by create immediately after construction; bindPeriod depends on it being set.
         */
        lateinit var binding: SearchInputBinding

        interface OnChildClickListener{
            /**
             * The default empty body lets an implementor skip the method.
             */
            fun onChildClick(v: View?, position: Int, binding: SearchInputBinding) {}
        }

        interface OnTextChangeListener{
            fun onPeriodTextChanged(editable: Editable?, position: Int, binding: SearchInputBinding) {}
        }

        /**
         * A row whose start text is empty is hidden entirely. Otherwise secondText shows the start
         * time and firstText the end time, matching the pickers chosen in onChildClick. The
         * setText call also fires the text watcher, which writes the same limit back.
         */
        fun bindPeriod(period: ScheduledModel.Period, position: Int){
            if (TextUtils.isEmpty(period.startTimeText)){
                ViewUtils.hide(binding.searchContainer)
            }else{
                ViewUtils.show(binding.searchContainer)
                binding.secondText.text = period.startTimeText
                binding.firstText.text = period.endTimeText
                binding.searchInput.setText(period.getLimitNum().toString())
            }
        }

        companion object ViewHolderFactory{

            fun create(parent: ViewGroup,
                       onItemClickListener: ItemClickListener?,
                       onChildClick: OnChildClickListener,
                       onTextChange: OnTextChangeListener
            ): PeriodViewHolder{
                val binding = SearchInputBinding.inflate(LayoutInflater.from(parent.context))
                // Each listener reads bindingAdapterPosition when the click happens, not when the
                // holder is created, so after removals and rebinds a click still maps to the row
                // currently shown.
                val holder = PeriodViewHolder(binding.getRoot(), onItemClickListener)
                holder.binding = binding
                // The holder itself acts as the long-click listener for the whole row.
                binding.getRoot().setOnLongClickListener(holder)
                binding.searchIcon.setOnClickListener { view->
                    onChildClick.onChildClick(
                        view, holder.bindingAdapterPosition, binding)
                }
                binding.secondText.setOnClickListener {  view ->
                    onChildClick.onChildClick(
                        view, holder.bindingAdapterPosition, binding)
                }
                binding.firstText.setOnClickListener { view ->
                    onChildClick.onChildClick(
                        view, holder.bindingAdapterPosition, binding)
                }
                binding.searchInput.requestFocus()
                // The previous watcher is kept in the tag so it can be detached before adding a new one
                if (binding.searchInput.tag is TextWatcher){
                    binding.searchInput.removeTextChangedListener(binding.searchInput.tag as TextWatcher)
                }
                val textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {}

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {}

                    // Only afterTextChanged forwards, passing the finished text together with the
                    // row's current position.
                    override fun afterTextChanged(s: Editable?) {
                        onTextChange.onPeriodTextChanged(
                            s, holder.bindingAdapterPosition, binding)
                    }
                }
                binding.searchInput.addTextChangedListener(textWatcher)
                // The watcher is stored in the tag so the check above can find it and detach it.
                binding.searchInput.tag = textWatcher
                return holder
            }
        }
    }
}
