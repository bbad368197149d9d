/*
 * Shows one charger's live charging state and lets the user pick a charger and connector, start or
 * stop charging, set a price per kWh and change some charger settings. refreshChargeState asks
 * ChargeViewModel for the charger list. Its observer picks a charger and connector and calls
 * loadChargeInfo, whose transaction result fills the binding, the status icon, the error banner,
 * the schedule text and the power chart. StompViewModel pushes hardware, network and meter
 * notifications, which are applied only when they match the selected charger and connector. It
 * connects in onStart and disconnects in onStop when someone is logged in. Settings are read and
 * written through ConfigurationViaServerViewModel, a Bluetooth unlock service is started or
 * stopped from stored per-charger keys, and a loop reloads charge info every 10 seconds while the
 * screen is resumed.
 */
package top.melvibex.charge.ui.charge.activity

import app.util.ChargeStatusHelper
import app.util.EnergyFormatter
import app.util.SecureStorage as SecurePrefs
import app.util.isMelvibexPackage
import app.util.isNrgChargePackage
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import app.dialog.ListDialog
import app.dialog.PowerDialog
import app.dialog.TipsPopupWindow
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import app.account.AccountService
import app.util.PreferenceKeys as PrefKeys
import app.helper.AppNavigator
import app.util.ToastHelper as ToastUtils
import app.util.hide
import app.util.show
import app.ui.base.BaseActivity
import app.util.DeviceUtils as AppUtils
import app.ui.binding.TransactionDetailBinding
import app.ui.MoreMenu
import app.ui.ChartStyler
import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.github.mikephil.charting.data.Entry
import app.charge.viewmodel.ChargeViewModel
import app.charge.viewmodel.StompViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.belraria.viewmodel.ConfigurationViaServerViewModel
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.ChargerModel
import top.melvibex.charge.model.charge.HardwareStatusNotification
import top.melvibex.charge.model.charge.MeterValueVO
import top.melvibex.charge.model.charge.MeterValuesNotification
import top.melvibex.charge.model.charge.NetworkStatusNotification
import top.melvibex.charge.model.charge.ScheduledModel
import top.melvibex.charge.model.charge.TransactionModel
import top.melvibex.charge.service.charge.ChargePointUnlockService
import top.melvibex.charge.service.charge.UnlockChargePoint
import top.melvibex.charge.ui.authorize.activity.GunAuthActivity
import top.melvibex.charge.ui.charge.monitor.ChargeActivityMonitor
import top.melvibex.charge.ui.belraria.activity.BelraRiaActivity
import top.melvibex.charge.ui.mine.activity.LoginActivity
import top.melvibex.charge.ui.mine.activity.MineActivity
import top.melvibex.charge.ui.smartcharge.OffpeakActivity
import top.melvibex.charge.ui.smartcharge.ScheduledChargeActivity
import top.melvibex.charge.ui.smartcharge.SmartChargingActivity
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * Serves as the click listener for the header and item views, the account listener that refreshes
 * the avatar, and the checked-change listener for the schedule switch checkAll.
 */
class ChargeActivity : BaseActivity(), View.OnClickListener, AccountService.Listener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Inflated in onCreate before any listener or observer touches it.
     */
    lateinit var binding: TransactionDetailBinding
    val chargeViewModel: ChargeViewModel by viewModels()
    val settingsViewModel: ConfigurationViaServerViewModel by viewModels()
    /**
     * Copied from the latest transaction; 1 means charging needs authorization, and then a start
     * prompt is shown instead of a direct toggle.
     */
    var authorizeStatus = 0
    /**
     * Copied from the latest transaction; 1 means the schedule is on, which suppresses the
     * automatic start prompt in updateChargeStatus when periods exist.
     */
    var scheduledStatus = 0
    val monitorViewModel: StompViewModel by viewModels()

    /**
     * Replaced on every transaction update. It is read for the displayed time range and for the
     * start-prompt decision.
     */
    var scheduledPeriods: MutableList<ScheduledModel.Period> = mutableListOf()
    var showAddChargerHint = true // 是否需要显示“添加充电桩”的提示，避免重复弹出

    /**
     * Set only when the off-peak popup is really shown, so the automatic popup from transaction
     * updates appears at most once per activity instance.
     */
    var offpeakTipsShown = false
    /**
     * Keyed by charger id; a true entry means the offline dialog was already shown for that
     * charger in this instance.
     */
    var chargerAlertShown = mutableMapOf<String?, Boolean?>()
    /**
     * Id of the transaction from the previous update, or null when there was none. A different id
     * forces a meter-value reload.
     */
    var lastTransactionId: Int? = null
    /**
     * Maps a transaction id to the epoch millis of its last meter-value request. It gets one entry
     * per transaction id seen.
     */
    var transactionRefreshTimes = mutableMapOf<Int, Long>()
    /**
     * Holds the unlock points while the notification permission request is open. The permission
     * callback consumes it and clears it.
     */
    var pendingUnlockPoints: ArrayList<UnlockChargePoint>? = null
    /**
     * Handed to ChargeActivityMonitor.observe together with monitorCallback in observeMonitor.
     */
    var onRefresh: () -> Unit = { updateSelectedCharger() }
    var monitorCallback: (ChargeActivityMonitor) -> Unit = { _ ->
        // 监听到状态变化后重新加载充电数据，保持界面一致。
        refreshChargeState()
    }

    /**
     * The order matters: binding exists before setContentView and initViews. The first list
     * request goes out before the observers are registered, and LiveData still hands its latest
     * value to an observer that registers later.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransactionDetailBinding.inflate(layoutInflater)

        // 登录状态变化通知
        accountService.addAccountListener(this)

        setContentView(binding.root)
        initViews()

        // 页面onCreate时加载一次数据
        refreshChargeState()
        checkAppVersion()
        observeViewModels()
        setupListeners()
        // The timer only ticks while resumed, so calling it here does not load anything before the
        // first onResume.
        startTimer()
        observeMonitor()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Pairs with addAccountListener in onCreate so account changes stop calling into a
        // destroyed screen.
        accountService.removeAccountListener(this)
    }

    /**
     * onRestart follows onStop, so returning from another screen reloads the charger list and the
     * state that may have changed meanwhile.
     */
    public override fun onRestart() {
        super.onRestart()
        refreshChargeState()
    }

    public override fun onStart() {
        super.onStart()

        // 未登录时不建立连接
        if (isLoggedOut()) return
        // Pairs with disconnect in onStop. Push notifications only arrive while the screen is
        // visible.
        monitorViewModel.connect()
    }

    public override fun onStop() {
        super.onStop()

        // 未登录时无需断开连接
        if (isLoggedOut()) return
        monitorViewModel.disconnect()
    }

    /**
     * Sets up pull-to-refresh, the schedule switch listener, the avatar, footer visibility and
     * chart styling. Package checks change the title and icon tints.
     */
    private fun initViews() {
        // 下拉刷新：重新拉取最新充电状态
        binding.refreshLayout.setOnRefreshListener {
            refreshChargeState()
        }
        binding.checkAll.setOnCheckedChangeListener(this)
        loadAvatar()
        // 是否显示底部栏
        if (resources.getBoolean(R.bool.show_footer)) {
            binding.layoutFooter.visibility = View.VISIBLE
            binding.textFooter.visibility = View.VISIBLE
        } else {
            binding.layoutFooter.visibility = View.GONE
            binding.textFooter.visibility = View.GONE
        }

        // The title stays hidden for this package because refreshConnectorSettings returns before
        // it would make the title visible again.
        if (isMelvibexPackage(this)) {
            binding.textTitle.visibility = View.GONE
        }

        // 配置电量折线图样式
        ChartStyler.setup(binding.chart)
        binding.powerItem.setRightIconTint(resources.getColor(R.color.icon_tint))
        binding.costItem.setRightIconTint(resources.getColor(R.color.icon_tint))

        // This package gets its own left-icon tint on top of the shared right-icon tint.
        if (isNrgChargePackage(this)) {
            binding.energyItem.setLeftIconTint(resources.getColor(R.color.icon_tint_nrg))
            binding.powerItem.setLeftIconTint(resources.getColor(R.color.icon_tint_nrg))
            binding.costItem.setLeftIconTint(resources.getColor(R.color.icon_tint_nrg))
        }
    }

    /**
     * Wires every LiveData of both view models and the push streams to their UI handlers. It is
     * called once from onCreate.
     */
    private fun observeViewModels() {
        // 充电桩列表，默认选第一个桩和枪
        chargeViewModel.chargerListLiveData.observe(this) { (chargers, error) ->
            hideLoading()
            // On error no transaction load follows, so the refresh spinner is stopped here.
            if (error != null) {
                binding.refreshLayout.finishRefresh()
                ToastUtils.showToast(error)
                return@observe
            }
            chargers?.let {
                val chargerModels = ArrayList<ChargerModel>(it)// 创建可修改的副本
                updateChargers(chargerModels)
                // Selecting a charger ends in loadChargeInfo, whose result arrives in the
                // transaction observer below. collectUnlockPoints then starts or stops the
                // Bluetooth unlock service for the whole list.
                updateChargerSelection(it)
                collectUnlockPoints(it)
            }
        }

        // 充电桩实时信息
        chargeViewModel.transactionLiveData.observe(this) { (tx, errorMsg) ->
            hideLoading()
            binding.refreshLayout.finishRefresh()
            if (errorMsg != null) {
                ToastUtils.showToast(errorMsg)
                return@observe
            }
            // The binding is set before the null check, so a null transaction still reaches the
            // layout.
            binding.setTransaction(tx)
            tx?.let { it1 ->
                val format = EnergyFormatter.formatKwhAdaptive(it1.transaction?.energyKWH)
                val formatPw = EnergyFormatter.formatPowerAdaptive(it1.transaction?.powerKW?.times(1000))
                // Cost is energy times the stored price. For example, 12.5 kWh at 0.3 gives 3.75;
                // null energy counts as 0.0.
                val formatPrice = EnergyFormatter.formatKwhValue(
                    (it1.transaction?.energyKWH ?: 0.0) * getPricePerKwh()
                )
                chargeViewModel.setCurrentFormatted(
                    EnergyFormatter.formatKwhWithUnit(
                        it1.transaction?.current
                    )
                )
                chargeViewModel.setVoltageFormatted(
                    EnergyFormatter.formatKwhTwoDecimals(
                        it1.transaction?.voltage
                    )
                )
                // Phases 2 and 3 are cleared first so a single-phase update does not leave old
                // three-phase values for the power dialog.
                chargeViewModel.setCurrent2Formatted(null)
                chargeViewModel.setVoltage2Formatted(null)
                chargeViewModel.setCurrent3Formatted(null)
                chargeViewModel.setVoltage3Formatted(null)
                it1.transaction?.voltage2?.let { v2 ->
                    chargeViewModel.setVoltage2Formatted(EnergyFormatter.formatKwhTwoDecimals(v2.toDouble()))
                }
                it1.transaction?.current2?.let { c2 ->
                    chargeViewModel.setCurrent2Formatted(EnergyFormatter.formatKwhWithUnit(c2.toDouble()))
                }
                it1.transaction?.voltage3?.let { v3 ->
                    chargeViewModel.setVoltage3Formatted(EnergyFormatter.formatKwhTwoDecimals(v3.toDouble()))
                }
                it1.transaction?.current3?.let { c3 ->
                    chargeViewModel.setCurrent3Formatted(EnergyFormatter.formatKwhWithUnit(c3.toDouble()))
                }
                chargeViewModel.setPowerFormatted(formatPw)
                binding.energyItem.setValue(format.first + format.second)
                binding.powerItem.setValue(formatPw.first + formatPw.second)
                binding.costItem.setValue(formatPrice)
                binding.timeItem.setValue(
                    it1.transaction?.charingTimeText ?: getString(R.string.charging_time_default)
                )


                // 根据OffPeakStatus来判断是否显示谷时计费图标
                if (it1.offPeakStatus == 1) {
                    // 显示谷时计费图标
                    binding.iconShare.show()

                    // 首次加载时检查是否需要显示气泡提示
                    if (!offpeakTipsShown) {
                        showOffpeakTips()
                    }
                } else {
                    // 隐藏谷时计费图标
                    binding.iconShare.hide()
                }

                // The list is cleared and refilled in place because other methods hold this same
                // list.
                scheduledPeriods.clear()
                scheduledPeriods.addAll(it1.scList.orEmpty())  // 添加新元素
                // Only the first start and the last end are shown. For example, periods
                // 08:00–10:00 and 22:00–23:00 display as 08:00-23:00.
                if (scheduledPeriods.isNotEmpty()) {
                    // 获取第一个对象的 StartTimeText
                    val startTimeText = scheduledPeriods[0].startTimeText

                    // 获取最后一个对象的 EndTimeText
                    val endTimeText = scheduledPeriods[scheduledPeriods.size - 1].endTimeText

                    // 使用 String.format 来格式化输出结果
                    val formattedTime = "%s-%s".format(startTimeText, endTimeText)
                    binding.textTime.text = formattedTime
                    binding.checkAll.show()
                } else {
                    binding.textTime.text = getString(R.string.no_scheduled_time)
                    binding.checkAll.hide()
                }

                // Setting isChecked here fires onCheckedChanged, but that handler acts only when
                // the view is pressed, so no schedule request is sent back.
                binding.checkAll.isChecked = it1.scheduledStatus == 1
                authorizeStatus = it1.authorizeStatus
                scheduledStatus = it1.scheduledStatus
                // The view model's current state is passed as the previous state, so a change from
                // 1 to 2 can open the start prompt.
                updateChargeStatus(it1.status, chargeViewModel.chargeState)
                updateErrorInfo(it1)

                val charger = it1.charger
                // 更新当前选中的充电桩信息
                setCurrentCharger(charger)

                // `!= true` also covers a charger with no entry yet. A null or 0 network status,
                // or status 3, shows the offline dialog once. Other statuses set no flag, so a
                // later offline report still warns.
                if (chargerAlertShown[charger.chargerId] != true) {
                    val networkStatus = charger.networkStatus
                    if (networkStatus == null || networkStatus == 0) {
                        showChargerUnavailableDialog()
                        chargerAlertShown[charger.chargerId] = true
                    } else if (charger.networkStatus == 3) {
                        showChargerUnavailableDialog()
                        chargerAlertShown[charger.chargerId] = true
                    }
                }

                // 加载充电记录
                val transaction = it1.transaction
                if (transaction != null) {
                    // 未登录时隐藏图表，已登录时显示
                    binding.chart.visibility = if (isLoggedOut()) View.GONE else View.VISIBLE
                    // 获取上一次刷新记录
                    val lastRefreshTime = transactionRefreshTimes[transaction.id]
                    val currentTime = Date().time
                    // A reload happens on the first transaction, on a new transaction id, or when
                    // at least 60000 ms have passed. For example, a load at t and an update at
                    // t+45 s for the same id skips; an update at t+61 s reloads.
                    val shouldRefresh = (lastTransactionId == null
                            || lastTransactionId != transaction.id
                            // 默认1分钟刷新充电记录
                            || (lastRefreshTime == null || currentTime - lastRefreshTime >= 60000))
                    if (shouldRefresh) {
                        loadTransactionDetail(transaction.id)
                        transactionRefreshTimes[transaction.id] = currentTime
                    }

                    // 状态为 4 或 5 时，延迟刷新充电记录
                    if ((it1.status == 4) || (it1.status == 5)) {
                        lifecycleScope.launch {
                            delay(5000)
                            loadTransactionDetail(transaction.id)
                            transactionRefreshTimes[transaction.id] = currentTime
                        }
                    }
                } else {
                    binding.chart.visibility = View.GONE
                }
                // Stored after the checks above, so the comparison at the next update uses this
                // update's id.
                lastTransactionId = it1.transaction?.id
            }
        }

        chargeViewModel.scheduleMessageLiveData.observe(this) {
            hideLoading()
            ToastUtils.showToast(it)
        }

        // 开始或者停止充电
        chargeViewModel.startStopLiveData.observe(this) { (_, errorMessage) ->
            hideLoading()
            errorMessage?.let { ToastUtils.showToast(it) }

            // 充电指令下发后延迟3s刷新状态
            lifecycleScope.launch {
                delay(3000)
                refreshChargeState()
            }
        }
        chargeViewModel.commandMessageLiveData.observe(this) {
            hideLoading()
            ToastUtils.showToast(it)
        }

        observeConfigurations()

        // 充电记录详情
        chargeViewModel.meterValuesLiveData.observe(this) { (result, _) ->
            result?.let {
                drawMeterChart(result)
            }
        }

        setupAppVersionObserver()

        // 监听连接器状态变化
        monitorViewModel.getHardwareStatus().observe(this) {
            onHardwareStatusChanged(it)
        }

        // 监听网络状态变化
        monitorViewModel.getNetworkStatus().observe(this) {
           onNetworkStatusChanged(it)
        }

        // 监听充电中消息
        monitorViewModel.getMeterValues().observe(this){
           updateMeterValues(it)
        }
    }

    /**
     * 监听网络状态变化
     */
    private fun onNetworkStatusChanged(networkStatusNotification: NetworkStatusNotification?) {
        // Any status other than 1 for the selected charger switches the icon to state -1. The
        // current state is passed as the previous state.
        networkStatusNotification?.let {
            if (it.chargerId == chargeViewModel.chargerId
                && it.status != 1
            ) {
                updateChargeStatus(-1, chargeViewModel.chargeState)
            }
        }
    }

    /**
     * 监听硬件状态变化
     */
    private fun onHardwareStatusChanged(hardwareStatusNotification: HardwareStatusNotification?) {
        hardwareStatusNotification?.let {
            // 根据桩id和枪号过滤
            if ((it.chargerId == chargeViewModel.chargerId) && hardwareStatusNotification.evseNo.toString() == chargeViewModel.connectorId
            ) {
                // Pushed statuses are shifted up by one to this screen's numbering, and a missing
                // oldStatus becomes 0. For example, status 1 with oldStatus 0 calls
                // updateChargeStatus(2, 1), which can open the start prompt.
                val oldStatus = it.oldStatus?.plus(1) ?: 0
                val status = it.status + 1

                updateChargeStatus(
                    status,
                    oldStatus
                )

                // 状态为 2 或 5 时延时一秒后刷新
                if (it.status == 2 || it.status == 5) {
                    lifecycleScope.launch {
                        delay(1000)
                        refreshChargeState()
                    }
                }

                // 硬件故障通知。
                showErrorInfo(it.errorCode, it.vendorErrorCode, it.info)
            }
        }
    }

    // 手机版本更新信息
    private fun setupAppVersionObserver() {
        // versionCode must be decimal integer text for parseInt. The dialog appears when the
        // installed version code is lower.
        chargeViewModel.appVersionLiveData.observe(this) { (appVersion, _) ->
            if (appVersion != null && !appVersion.versionCode.isNullOrEmpty()) {
                // 如果当前版本比最新版本低就进行版本更新
                if (AppUtils.getVersionCode(this) < Integer.parseInt(appVersion.versionCode)) {
                    showUpdateDialog()
                }
            }
        }
    }

    // 设置页面点击监听
    fun setupListeners() {
        binding.textStation.setOnClickListener(this)
        binding.textOrder.setOnClickListener(this)
        binding.textFooter.setOnClickListener(this)
        binding.iconStop.setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)
        binding.iconBack.setOnClickListener(this)
        binding.iconEdit.setOnClickListener(this)
        binding.iconTime.setOnClickListener(this)
        binding.iconShare.setOnClickListener(this)
        binding.powerItem.setOnClickListener(this)
        binding.iconMore.setOnClickListener(this)
        binding.costItem.setOnClickListener(this)
        binding.iconPower.setOnClickListener(this)
    }

    /**
     * Binds the grid-current slider and the configuration read and write results. It is called
     * from observeViewModels.
     */
    fun observeConfigurations() {
        // Limit the charging current
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.textAmount.text = highlightCurrentText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    val curValue = it.progress
                    setSolarCurrentFromGrid(curValue.toString())
                }
            }
        })

        //获取配置数据结果
        settingsViewModel.configurationResult.observe(this) { (chargerSettings, _) ->
            hideLoading()

            chargerSettings?.let {
                if (it.isNotEmpty()) {
                    for (setting in it) {
                        when (setting.key) {
                            "UnlockConnectorOnEVSideDisconnect" -> {
                                // This setting is stored inverted: server value "false" checks the
                                // switch, matching setUnlockConnectorOnDisconnect, which writes
                                // "false" when checked.
                                val value = "false".equals(setting.value, ignoreCase = true)
                                setUnlockConnectorChecked(value)
                            }

                            "SolarMode" -> {
                                // Set the switch to match the state
                                val value = setting.value == "0"
                                setSolarModeChecked(!value)

                                binding.layoutCharge.visibility =
                                    if (!value) View.VISIBLE else View.GONE
                            }

                            "SolarCurrentFromGrid" -> {
                                // The value is parsed with toInt, so it must be integer text.
                                // Setting progress in code does not trigger onStopTrackingTouch,
                                // so nothing is written back.
                                setting.value?.let { settingValue ->
                                    val curValue = settingValue.toInt()
                                    binding.seekBar.progress = curValue
                                    binding.textAmount.text =
                                        highlightCurrentText(curValue.toString())
                                }
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
        }

        // 修改配置结果，失败时重新读取该配置
        settingsViewModel.changeResult.observe(this) { (isSuccess, key, errorMessage) ->
            hideLoading()
            // On failure only the failed key is read again, so its switch or slider returns to the
            // server's value.
            if (!isSuccess) {
                reloadConfiguration(key)
                ToastUtils.showToast(errorMessage)
            }
        }

    }

    fun loadAvatar() {

        // Signed out: the previous user's picture gives way to the default one.
        if (isLoggedOut()) {
            binding.avatarImage.setImageResource(R.drawable.ic_avatar_default)
            return
        }

        // 加载头像
        Glide.with(this).load(accountService.currentUser()?.avatarPath)
            .placeholder(R.drawable.ic_avatar_default).into(binding.avatarImage)
    }

    fun observeMonitor() {
        // Hands both callbacks to the monitor, which is bound to this activity as the lifecycle
        // owner.
        ChargeActivityMonitor.observe(
            this,
            onRefresh,
            monitorCallback
        )
    }

    /**
     * Switches the view model to currentCharger only when logged out and the ids differ. It resets
     * the connector to "1" and rebuilds the connector list. Otherwise it only refreshes the
     * station label.
     */
    private fun updateSelectedCharger() {
        val chargerModel = currentCharger
        if (chargeViewModel.isLoggedOut() && chargerModel != null && chargerModel.chargerId != chargeViewModel.chargerId) {
            chargeViewModel.setChargerId(chargerModel.chargerId)
            monitorViewModel.subscribeCharger(chargerModel.chargerId.orEmpty())
            chargeViewModel.setConnectorId("1")
            chargeViewModel.connectorNumbers.clear()
            // A null or non-positive count becomes 1, so there is always at least connector "1".
            // For example, 3 gives "1", "2", "3".
            val connectorNum = (chargerModel.connectorNum ?: 1).let { num -> if (num < 1) 1 else num }
            for (i in 1..connectorNum) {
                chargeViewModel.connectorNumbers.add("$i")
            }
            binding.textOrder.visibility = if (connectorNum > 1) View.VISIBLE else View.GONE
            binding.textStation.text = chargerModel.alias ?: chargeViewModel.chargerId
            binding.textOrder.text = getString(
                R.string.connector_format, chargeViewModel.connectorId
            )
            chargeViewModel.loadChargeInfo()
            refreshConnectorSettings()
        } else {
            binding.textStation.text = chargerModel?.alias ?: chargeViewModel.chargerId
        }
    }

    // 绘制充电记录图表
    fun drawMeterChart(data: List<MeterValueVO>) {
        val entries = ArrayList<Entry>() // 数据点列表
        val solarEntries = ArrayList<Entry>() // 数据点列表
        for (entry in data) {
            val timestamp = entry.timestamp.toFloat()
            val entryValue = entry.power
            val solarPower = entry.solarPower
            if (entryValue != null) {
                entries.add(
                    Entry(  // Entry 的第一个值为 x 轴上的值，第二个值为 y 轴上的值
                        timestamp,
                        entryValue / 1000.0f
                    )
                )
            }
            if (solarPower != null) {
                solarEntries.add(
                    Entry(
                        timestamp,
                        solarPower / 1000.0f,
                    )
                )
            }
        }
        // Both series are always added; the solar one may have no points.
        val dataSet = LineDataSet(entries, getString(R.string.chart_power)).apply {
            color = Color.BLUE
            setDrawCircles(false)
            setDrawFilled(true)
            fillColor = Color.BLUE
            setDrawValues(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER   //单调曲线
        }

        val solarDataSet = LineDataSet(solarEntries, getString(R.string.chart_solar_power)).apply {
            color = Color.GREEN
            setDrawCircles(false)
            setDrawFilled(true)
            fillColor = Color.GREEN
            setDrawValues(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER//单调曲线
        }

        val chartData = LineData()
        chartData.addDataSet(dataSet)
        chartData.addDataSet(solarDataSet)

        binding.chart.data = chartData
        // invalidate makes the chart redraw with the new data.
        binding.chart.invalidate() // 刷新图表


    }

    // 更新充电状态图标及状态
    fun updateChargeStatus(curChargeState: Int, preChargeState: Int) {
        chargeViewModel.setChargeState(curChargeState)
        ChargeStatusHelper.loadStatusImage(this, curChargeState, binding.iconStart, 50)
        val transaction = binding.getTransaction()
        binding.setTransaction(transaction?.copy(status = curChargeState))
        if (curChargeState == 2 && preChargeState == 1) {
            // The prompt needs authorization on, and either no periods or the schedule off. For
            // example, authorizeStatus 1 with scheduledStatus 1 and two periods shows nothing.
            if (((scheduledPeriods.isEmpty()) || (scheduledStatus != 1)) && (authorizeStatus == 1)) {
                showStartChargeDialog()
            }
        }
    }
    override fun onAccountChanged(account: AccountService) {
        // 登录状态切换时刷新头像。
        loadAvatar()
    }
    /**
     * Applies a pushed meter reading for the selected charger and connector the same way the
     * transaction observer does. It also fills the time item from the pushed duration.
     */
    fun updateMeterValues(meterValuesNotification: MeterValuesNotification?){
        meterValuesNotification?.let {
            if (it.chargerId == chargeViewModel.chargerId && meterValuesNotification.evseNo.toString() == chargeViewModel.connectorId
            ) {
                val energy = EnergyFormatter.formatKwhAdaptive(it.energyKWH)
                val power = EnergyFormatter.formatPowerAdaptive(it.powerKW?.times(1000))
                val price = getPricePerKwh()
                val priceFormatted = EnergyFormatter.formatKwhValue((it.energyKWH ?: 0.0) * price)

                val voltage = EnergyFormatter.formatKwhTwoDecimals(it.voltage)
                val current = EnergyFormatter.formatKwhWithUnit(it.current)

                chargeViewModel.setCurrentFormatted(
                    current
                )
                chargeViewModel.setVoltageFormatted(
                    voltage
                )
                chargeViewModel.setCurrent2Formatted(null)
                chargeViewModel.setVoltage2Formatted(null)
                chargeViewModel.setCurrent3Formatted(null)
                chargeViewModel.setVoltage3Formatted(null)
                it.voltage2?.let { v2 ->
                    chargeViewModel.setVoltage2Formatted(EnergyFormatter.formatKwhTwoDecimals(v2.toDouble()))
                }
                it.current2?.let { c2 ->
                    chargeViewModel.setCurrent2Formatted(EnergyFormatter.formatKwhWithUnit(c2.toDouble()))
                }
                it.voltage3?.let { v3 ->
                    chargeViewModel.setVoltage3Formatted(EnergyFormatter.formatKwhTwoDecimals(v3.toDouble()))
                }
                it.current3?.let { c3 ->
                    chargeViewModel.setCurrent3Formatted(EnergyFormatter.formatKwhWithUnit(c3.toDouble()))
                }
                chargeViewModel.setPowerFormatted(
                    power
                )

                binding.energyItem.setValue(energy.first + energy.second)
                binding.powerItem.setValue(power.first + power.second)
                binding.costItem.setValue(priceFormatted)

                meterValuesNotification.duration?.let { duration ->
                    val durationInSeconds = duration.toInt()

                    // Calculate hours, minutes, and seconds
                    val hours = durationInSeconds / 3600
                    val minutes = (durationInSeconds % 3600) / 60
                    val seconds = durationInSeconds % 60

                    // Format the time string using getString with placeholders
                    val formattedTime = getString(
                        R.string.duration_format,
                        hours,
                        minutes,
                        seconds
                    )

                    // Set the formatted time value
                    binding.timeItem.setValue(formattedTime)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Compares by view identity. The views that open other screens first call
        // redirectIfNotLoggedIn, which finishes this activity, and then ensureChargerAdded.
        when (v) {
            binding.textStation -> showChargerPicker()
            binding.textOrder -> showConnectorPicker()
            binding.textFooter -> showConfirmDialog()
            binding.iconStop -> onChargeActionClicked()

            binding.avatarImage -> {
                if (!redirectIfNotLoggedIn()) {
                    MineActivity.start(this)
                }
            }

            binding.iconBack -> { //充电记录
                if (redirectIfNotLoggedIn()) return
                if (ensureChargerAdded()) return
                RecordActivity.startActivity(this)
            }

            binding.iconEdit -> { //更多 图标
                showMoreMenu()
            }

            binding.iconTime -> { //充电设置图标
                if (redirectIfNotLoggedIn()) return
                if (ensureChargerAdded()) return
                BelraRiaActivity.start(this, false)
            }

            binding.iconShare -> {
                showOffpeakTips()
            }

            binding.powerItem -> {
                showChargingPeriodDialog()
            }

            binding.iconMore -> { //Charging plan
                if (redirectIfNotLoggedIn()) return
                if (ensureChargerAdded()) return
                ScheduledChargeActivity.start(this, chargeViewModel.connectorId)
            }

            binding.costItem -> { //设置自定义单价
                showPriceInputDialog()
            }

            binding.iconPower -> { //充电桩信息
                if (redirectIfNotLoggedIn()) return
                if (ensureChargerAdded()) return
                ChargerInfoActivity.start(this)
            }
        }
    }

    /**
     * Lists connectors "1" to n. Choosing the current one does nothing; another resets the state,
     * sets the connector and reloads charge info.
     */
    fun showConnectorPicker() {
        ListDialog.show(
            supportFragmentManager,
            Array(chargeViewModel.connectorNumbers.size) { i ->
                getString(R.string.connector_format, chargeViewModel.connectorNumbers[i])
            },
            getString(R.string.select_connector),
        ) { which ->
            if (chargeViewModel.connectorNumbers[which] != (chargeViewModel.connectorId)) {
                chargeViewModel.setChargeState(10) //切换枪后先重置枪的状态为未知
                chargeViewModel.setConnectorId(chargeViewModel.connectorNumbers[which])
                binding.textOrder.text =
                    getString(R.string.connector_format, chargeViewModel.connectorId)
                showLoading()
                chargeViewModel.loadChargeInfo()
            }
        }
    }

    /**
     * An empty list clears every selection and value and opens the add-charger screen once.
     * Otherwise it picks the saved default charger or the first one, keeps the previous connector
     * when it still applies, and reloads charge info.
     */
    fun updateChargerSelection(chargers: List<ChargerModel>) {
        if (chargers.isEmpty()) {
            binding.refreshLayout.finishRefresh()
            chargeViewModel.chargerIds.clear()
            chargeViewModel.connectorNumbers.clear()
            chargeViewModel.setChargerId("")
            chargeViewModel.setConnectorId("")
            binding.textStation.text = ""
            binding.textOrder.visibility = View.GONE
            binding.textOrder.text = ""
            binding.iconStart.setImageResource(R.drawable.ic_charge_status_default)
            binding.textCost.setText(R.string.no_charger)
            binding.iconStop.setImageResource(R.drawable.ic_charge_button)

            binding.energyItem.setValue("0" + getString(R.string.unit_kwh))
            binding.powerItem.setValue("0" + getString(R.string.unit_kw))
            binding.costItem.setValue("0")
            binding.timeItem.setValue(getString(R.string.charging_time_default))
            binding.textTime.text = getString(R.string.no_scheduled_time)
            binding.checkAll.hide()
            binding.iconShare.hide()

            // 没有充电桩时，首次出现时提示添加充电桩，后续不再弹出。
            if (showAddChargerHint) {
                AddYourChargerActivity.start(this)
                showAddChargerHint = false
            }
            return
        }

        val lastChargerId = chargeViewModel.chargerId
        val lastConnectorId = chargeViewModel.connectorId
        // An empty default id, or one missing from the list, leaves the first charger selected.
        val defaultId = MainApplication.instance().preferences().getString(PrefKeys.defaultChargerKey(), "")
        var chargerModel = chargers[0]

        if (!TextUtils.isEmpty(defaultId)) {
            val defaultCharger = chargers.firstOrNull { it.chargerId == defaultId }
            if (defaultCharger != null) {
                chargerModel = defaultCharger
            }
        }

        setCurrentCharger(chargerModel)
        chargeViewModel.setChargerId(chargerModel.chargerId)
        monitorViewModel.subscribeCharger(chargerModel.chargerId.orEmpty())
        chargeViewModel.connectorNumbers.clear()
        val connectorNum = (chargerModel.connectorNum ?: 1).let { num -> if (num < 1) 1 else num }

        for (i in 1..connectorNum) {
            chargeViewModel.connectorNumbers.add("$i")
        }
        var connectorId = "1"
        // The previous connector survives only for the same charger and only if it still exists.
        // For example, connector "2" stays after a refresh, but falls back to "1" if the charger
        // now reports one connector.
        if ((chargerModel.chargerId == lastChargerId) && (!lastConnectorId.isNullOrEmpty()) && chargeViewModel.connectorNumbers.contains(
                lastConnectorId
            )
        ) {
            connectorId = lastConnectorId
        }
        chargeViewModel.setConnectorId(connectorId)

        if (connectorNum > 1) {
            binding.textOrder.visibility = View.VISIBLE
        } else {
            binding.textOrder.visibility = View.GONE
        }
        chargeViewModel.chargerIds.clear()
        val chargerIds = chargers.map { it.chargerId.orEmpty() }
        chargeViewModel.chargerIds.addAll(chargerIds)
        // A null chargerId skips the label, the charge info load and the settings load.
        chargeViewModel.chargerId?.let {
            binding.textStation.text = chargerModel.alias
                ?: it
            binding.textOrder.text = getString(
                R.string.connector_format, chargeViewModel.connectorId
            )
            //登陆后首次进入更新已选充电桩的充电记录及其余信息
            chargeViewModel.loadChargeInfo()
            refreshConnectorSettings()
        }
    }

    // 未登录时先标记登出状态，再请求充电桩列表
    fun refreshChargeState() {
        // When logged out, the view model is marked and the state is forced to 2 before the list
        // request, which is sent in both cases.
        if (isLoggedOut()) {
            chargeViewModel.setLoggedOut(true)
            chargeViewModel.setChargeState(2)
        }
        chargeViewModel.loadChargerList()
    }

    private fun checkAppVersion() {
        chargeViewModel.checkAppVersion()
    }

    /**
     * Asks for confirmation before triggerCommand. The result arrives through
     * commandMessageLiveData.
     */
    fun showConfirmDialog() {
        if (redirectIfNotLoggedIn()) return
        if (ensureChargerAdded()) return
        ConfirmDialog.show(
            supportFragmentManager,
            getString(R.string.command_message),
            getString(R.string.cancel),
            getString(R.string.confirm),
            getString(R.string.command_title)
        ) {
            showLoading()
            chargeViewModel.triggerCommand()
        }
    }

    fun loadTransactionDetail(id: Int) {
        chargeViewModel.loadMeterValues(id)
    }

    fun toggleCharging() {
        // State 1 blocks the toggle. Any other state maps to a request path through
        // ChargeStatusHelper, and an empty path sends nothing.
        if (chargeViewModel.chargeState == 1) {
            ToastUtils.showToast(getString(R.string.charger_not_ready))
            return
        }
        val path = ChargeStatusHelper.getTransactionPath(chargeViewModel.chargeState)
        if (path.isNotEmpty()) {
            chargeViewModel.startOrStopCharge(path)
            showLoading()
        }

    }

    /**
     * With no stored price the default 0 makes every shown cost 0.
     */
    fun getPricePerKwh(): Float {
        return MainApplication.instance().preferences().getFloat(PrefKeys.priceKey(), 0.0f)
    }

    fun setListEmptyState(isEmpty: Boolean) {
        // true turns pull-to-refresh on and false turns it off.
        binding.refreshLayout.setEnableRefresh(isEmpty)
    }

    /**
     * Colors the first place where the value text appears in the formatted string. For example,
     * "16" is made red inside the full grid-current text.
     */
    fun highlightCurrentText(current: String): SpannableString {
        val fullText = getString(R.string.solar_current_from_grid, current)
        val spannableString = SpannableString(fullText)

        // Find the position of the current within the full text
        val startIndex = fullText.indexOf(current)
        val endIndex = startIndex + current.length

        // Apply the color span to the current within the SpannableString
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    fun updateErrorInfo(transactionModel: TransactionModel?) {
        // The connector's hardware status wins over the charger-level one when both exist.
        val hardwareStatus =
                transactionModel?.connectorInfo?.hardwareStatus
                    ?: transactionModel?.charger?.hardwareStatus
        showErrorInfo(hardwareStatus?.errorCode, hardwareStatus?.vendorErrorCode, hardwareStatus?.info)
    }
    fun showErrorInfo(errorCode : String?, vendorErrorCode : String?, info : String?) {
        // A null code or "NoError" hides the banner. For "OtherError" the vendor code is shown
        // when present, otherwise the code itself.
        if (errorCode == null || errorCode == "NoError") {
            binding.layoutStatus.hide()

        } else {
            binding.layoutStatus.show()
            val errorText = if (errorCode == "OtherError") {
                if (!vendorErrorCode.isNullOrEmpty()) {
                    getString(R.string.error_code_format, vendorErrorCode)
                } else {
                    getString(R.string.error_code_format, errorCode)
                }
            } else {
                getString(R.string.error_code_format, errorCode)
            }
            binding.textRemark.text = errorText
            if (!info.isNullOrEmpty()) {
                binding.iconPause.show()
                // The listener is set again on each call so the dialog shows the latest info text.
                binding.iconPause.setOnClickListener {
                    showErrorDialog(info)
                }
            } else {
                binding.iconPause.hide()
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        buttonView?.let {
            // isPressed is true only for a user touch, which separates it from the programmatic
            // isChecked set in the transaction observer.
            if (it.isPressed) {
                chargeViewModel.setScheduledChargingStatus(if (isChecked) "1" else "0")
                showLoading()
            }
        }
    }

    /**
     * Shows three or four entries depending on the package. The chosen index is looked up in
     * MoreMenu.items(), and the label found there picks the screen. A label that matches no branch
     * does nothing.
     */
    fun showMoreMenu() {
        if (redirectIfNotLoggedIn()) return
        if (ensureChargerAdded()) return

        val menuItems = mutableListOf<String>()
        menuItems.add(getString(R.string.smart_charging))
        menuItems.add(getString(R.string.schedule_charging))
        menuItems.add(getString(R.string.authorization_management))

        if (!isMelvibexPackage(this)) {
            menuItems.add(getString(R.string.offpeak_charging))
        }

        ListDialog.show(
            supportFragmentManager,
            menuItems.toTypedArray(),
            getString(R.string.more),
        ) { which ->
            when (MoreMenu.items()[which]) {
                "Smart charging" -> {
                    SmartChargingActivity.start(
                        this,
                        chargeViewModel.chargerId,
                        chargeViewModel.connectorId
                    )
                }

                "Schedule Charging" -> {
                    ScheduledChargeActivity.start(this, chargeViewModel.connectorId)
                }

                "Authorization management" -> {
                    GunAuthActivity.start(this)
                }

                "Off-peak charging" -> {
                    OffpeakActivity.start(this)
                }
            }
        }
    }
    /**
     * Returns true after opening the add-charger screen, so callers stop at once.
     */
    fun ensureChargerAdded(): Boolean {
        // 未添加充电桩时，引导用户进入添加页面
        if (chargeViewModel.chargers.isEmpty()) {
            AddYourChargerActivity.start(this)
            return true
        }
        return false
    }

    /**
     * 未登录时跳转到[LoginActivity]并关闭当前页面。
     * @return 如果已跳转登录页面返回true，否则返回false。
     */
    fun redirectIfNotLoggedIn(): Boolean {
        // Uses the same test as isLoggedOut. finish() removes this screen, so callers must return
        // right after a true result.
        if (accountService.isGuest() || accountService.currentUser() == null) {
            LoginActivity.startClearTop(this)
            finish()
            return true
        }
        return false
    }

    /**
     * 判断是否登出。
     */
    fun isLoggedOut(): Boolean {
        return accountService.isGuest() || accountService.currentUser() == null
    }

    /**
     * Confirming opens BelraRiaActivity with true; the settings icon opens it with false.
     */
    fun showChargerUnavailableDialog() {
        ConfirmDialog.show(
            supportFragmentManager,
            getString(R.string.charger_offline),
            getString(R.string.cancel),
            getString(R.string.confirm),
            ""
        ) {
            BelraRiaActivity.start(this, true)
        }
    }

    /**
     * 充电动作入口先校验是否已添加充电桩。
     */
    fun onChargeActionClicked() {
        if (ensureChargerAdded()) return
        // When authorization is needed and the state is 2, the user confirms in a dialog first.
        // Otherwise the toggle path is used directly.
        if (authorizeStatus == 1 && chargeViewModel.chargeState == 2) {
            showStartChargeDialog()
        } else {
            toggleCharging()
        }
    }



    /**
     * The early returns leave offpeakTipsShown false, so the automatic popup may try again on the
     * next transaction update.
     */
    fun showOffpeakTips() {
        if (redirectIfNotLoggedIn()) return
        if (ensureChargerAdded()) return
        offpeakTipsShown = true
        val popupWindow = TipsPopupWindow(this, R.layout.popup_offpeak_tips)

        // 显示PopupWindow
        popupWindow.showAsDropDown(binding.iconShare)
    }

    /**
     * A charger is included only if both storage flags are set and a non-empty key is stored. The
     * nonce sent is the stored one plus 1, for example 4 gives 5, and it is not saved here. If no
     * charger qualifies, the service is stopped.
     */
    fun collectUnlockPoints(chargers: List<ChargerModel>) {
        val chargePoints = ArrayList<UnlockChargePoint>()

        for (charger in chargers) {
            val chargerId = charger.chargerId
            val enabled =
                storageService.getBoolean("bluetooth_unlock_enabled_$chargerId", false)
            val isBound =
                storageService.getBoolean("bluetooth_bound_$chargerId", false)
            if (enabled && isBound) {
                // 读取已保存的充电桩密钥
                val plainKey =
                    SecurePrefs.getString("charger_key_$chargerId", null)
                if (plainKey.isNullOrEmpty()) continue
                val storedNonce =
                    storageService.getInt("nonce_$chargerId", 0)
                val nextNonce = storedNonce + 1
                chargePoints.add(
                    UnlockChargePoint(
                        chargerId,
                        plainKey,
                        nextNonce
                    )
                )
            }
        }
        if (chargePoints.isNotEmpty()) {
            startUnlockService(chargePoints)
        } else {
            stopUnlockService()
        }
    }

    fun startUnlockService(unlockChargePoints: ArrayList<UnlockChargePoint>) {
        // 充电点包含密钥，只记录数量
        Log.d(TAG, "startChargePointUnlockService: ${unlockChargePoints.size}")
        // On Android 13 and later, without notification permission, the points are parked and the
        // request result decides the next step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            pendingUnlockPoints = ArrayList(unlockChargePoints)
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }
        startChargePointUnlockService(unlockChargePoints)
    }

    /**
     * Sends the points in the start action intent. From Android 8 on it must start as a foreground
     * service.
     */
    fun startChargePointUnlockService(unlockChargePoints: ArrayList<UnlockChargePoint>) {
        val intent = Intent(this, ChargePointUnlockService::class.java).apply {
            action = ChargePointUnlockService.ACTION_START_UNLOCK
            putExtra(ChargePointUnlockService.EXTRA_UNLOCK_CHARGE_POINTS, unlockChargePoints)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    fun stopUnlockService() {
        // Stopping an already stopped service has no effect, so this runs on every list update
        // with no qualifying charger.
        stopService(Intent(this, ChargePointUnlockService::class.java))
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires. With pending points the service starts even after a
     * denial; the toast only tells the user.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val pending = pendingUnlockPoints
            if (pending != null) {
                pendingUnlockPoints = null
                if (!granted) {
                    ToastUtils.showToast(getString(R.string.notification_permission_denied))
                }
                startChargePointUnlockService(pending)
                return@registerForActivityResult
            }
            if (!granted) {
                ToastUtils.showToast(getString(R.string.notification_permission_denied))
            }
        }
    /**
     * The listener is detached while setting the value so a server-driven change is not written
     * back to the server.
     */
    fun setUnlockConnectorChecked(value: Boolean) {
        binding.checkRemember.setOnCheckedChangeListener(null)
        binding.checkRemember.isChecked = value
        binding.checkRemember.setOnCheckedChangeListener(unlockConnectorListener)
    }
    /**
     * Same detach and reattach as for the unlock switch, so a loaded SolarMode value does not
     * trigger a save.
     */
    fun setSolarModeChecked(value: Boolean) {
        binding.checkNotify.setOnCheckedChangeListener(null)
        binding.checkNotify.isChecked = value
        binding.checkNotify.setOnCheckedChangeListener(solarModeListener)
    }
    fun setSolarMode(value: String) {
        saveChargerSetting("SolarMode", value)
    }
    fun setSolarCurrentFromGrid(value: String) {
        saveChargerSetting("SolarCurrentFromGrid", value)
    }
    /**
     * Written inverted: enabled true sends "false" and false sends "true", matching how the result
     * observer reads it.
     */
    fun setUnlockConnectorOnDisconnect(enabled: Boolean) {
        val value = if (enabled) "false" else "true"
        saveChargerSetting("UnlockConnectorOnEVSideDisconnect", value)
    }
    /**
     * Skipped when logged out and for one package. Otherwise it shows the title, turns solar mode
     * off and hides the slider until the server answers, then requests SolarMode,
     * SolarCurrentFromGrid and, for one package, the unlock key.
     */
    fun refreshConnectorSettings() {
        if (isLoggedOut()) return
        if (isMelvibexPackage(this)) return

        binding.textTitle.visibility = View.VISIBLE
        binding.textUser.visibility = if (isNrgChargePackage(this)) View.VISIBLE else View.GONE
        setSolarModeChecked(false)
        binding.layoutCharge.visibility = View.GONE
        val keys = buildList {
            add("SolarMode")
            add("SolarCurrentFromGrid")
            if (isNrgChargePackage(this@ChargeActivity)) {
                add("UnlockConnectorOnEVSideDisconnect")
            }
        }
        val requestKeys = HashMap<String, Any>().apply {
            put("chargerId", chargeViewModel.chargerId ?: "")
            put("keys", keys)
        }

        settingsViewModel.getConfiguration(requestKeys)
        showLoading()
    }

    /**
     * Requests a single key for the selected charger. The answer goes through the same
     * configurationResult observer.
     */
    fun reloadConfiguration(key: String) {
        val requestKeys = HashMap<String, Any>().apply {
            put("chargerId", chargeViewModel.chargerId ?: "")
            put("keys", listOf(key))
        }
        settingsViewModel.getConfiguration(requestKeys)
        showLoading()
    }

    /**
     * The account's country code wins. Otherwise it uses the configuration locale's country in
     * upper case, which can be empty.
     */
    fun getUserCountryCode(): String {
        val account = accountService.currentUser()
        if (account != null) {
            account.countryCode?.let { return it }
        }
        val locale = resources.configuration.locale
        return locale.country.uppercase(Locale.ROOT)
    }

    /**
     * A user toggle shows or hides the slider at once and saves "1" or "0". A failed save re-reads
     * the key and resets the switch.
     */
    val solarModeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        binding.layoutCharge.visibility = if (isChecked) {
            View.VISIBLE
        } else {
            View.GONE
        }
        setSolarMode(if (isChecked) "1" else "0")
    }

    /**
     * Forwards the new checked state, which is written inverted by setUnlockConnectorOnDisconnect.
     */
    val unlockConnectorListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        setUnlockConnectorOnDisconnect(isChecked)
    }
    /**
     * Shows the raw info text from the hardware status with a single dismiss button.
     */
    fun showErrorDialog(info: String) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.error_info_title))
            .setMessage(info)
            .setPositiveButton(getString(R.string.confirm)) { d, _ -> d.dismiss() }
            .show()
    }
    /**
     * Passes the per-phase values set by the transaction and meter handlers. Phases 2 and 3 are
     * null when the last reading had none.
     */
    fun showChargingPeriodDialog() {
        if (ensureChargerAdded()) return
        PowerDialog.showList(
            supportFragmentManager,
            listOf(
                chargeViewModel.currentFormatted,
                chargeViewModel.current2Formatted,
                chargeViewModel.current3Formatted,
            ),
            listOf(
                chargeViewModel.voltageFormatted,
                chargeViewModel.voltage2Formatted,
                chargeViewModel.voltage3Formatted
            ),
            chargeViewModel.powerFormatted
        )


    }
    /**
     * Confirming opens the app store through AppNavigator; "later" just closes the dialog.
     */
    fun showUpdateDialog() {
        ConfirmDialog.show(
            supportFragmentManager,
            getString(R.string.update_message),
            getString(R.string.update_later),
            getString(R.string.update_now),
            getString(R.string.update_title),
            null
        ) {
            AppNavigator.openAppStore(this)
        }
    }
    fun showPriceInputDialog() {
        // 允许输入带符号和小数的数字
        val filter =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The locale-aware getInstance overload exists only from Android 8, so older
                // versions use the sign-and-decimal overload.
                DigitsKeyListener.getInstance(Locale.getDefault(), true, true)
            } else {
                DigitsKeyListener.getInstance(
                    true,
                    true
                )
            }
        // The field is pre-filled with the current price in the device locale. Confirming an empty
        // value keeps the old price. Below Android 8 the field takes "." as the decimal mark in any
        // locale, so the price is written and read with that mark there.
        val numberFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NumberFormat.getInstance()
            else NumberFormat.getInstance(Locale.US)
        InputDialog.show(supportFragmentManager,
            getString(R.string.electricity_price),
            "/${getString(R.string.unit_kwh)}",
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            filter,
            numberFormat.format(
                getPricePerKwh()
            ),
            getString(R.string.cancel),
            getString(R.string.confirm),
            object : InputDialog.Listener {
                override fun onConfirm(value: String) {
                    if (value.isNotEmpty()) {
                        // The text is parsed with the locale's number format, so a decimal comma
                        // is accepted where the locale uses it. Text that is no number, such as a
                        // lone sign or separator, keeps the old price as an empty value does.
                        val priceValue = runCatching { numberFormat.parse(value) }
                            .getOrNull()?.toFloat() ?: return
                        // 保存用户输入的价格
                        MainApplication.instance().preferences().putFloat(
                            PrefKeys.priceKey(),
                            priceValue
                        )
                        // 充电视图中，用户自定义价格后更改电量价格
                        chargeViewModel.transactionLiveData.value?.first?.let { tx ->
                            binding.costItem.setValue(
                                EnergyFormatter.formatKwhValue(
                                    (tx.transaction?.energyKWH ?: 0.0) * priceValue
                                )
                            )
                        }
                    }
                }

                // Cancel keeps the stored price unchanged.
                override fun onCancel() {
                }
            }
        )
    }

    /**
     * Always uses the path for state 2, whatever the current state is. It is reached only from the
     * authorization checks.
     */
    fun showStartChargeDialog() {
        ConfirmDialog.show(
            supportFragmentManager,
            getString(R.string.start_charging_prompt),
            getString(R.string.cancel),
            getString(R.string.confirm),
            ""
        ) {
            val path = ChargeStatusHelper.getTransactionPath(2)
            if (path.isNotEmpty()) {
                chargeViewModel.startOrStopCharge(path)
                showLoading()
            }
        }
    }

    /**
     * Every settings write goes through here. The outcome arrives in changeResult, where a failure
     * reloads that key.
     */
    fun saveChargerSetting(key: String, value: String) {
        val params = HashMap<String, Any>().apply {
            put("chargerId", chargeViewModel.chargerId ?: "")
            put("key", key)
            put("value", value)
        }
        settingsViewModel.changeConfiguration(params)
        showLoading()
    }

    /**
     * Labels come from chargeViewModel.chargers, while the chosen id comes from chargerIds at the
     * same index, so both lists are expected to share order.
     */
    fun showChargerPicker() {
        if (ensureChargerAdded()) return

        ListDialog.show(
            supportFragmentManager,
            Array(chargeViewModel.chargers.size) { i ->
                (chargeViewModel.chargers[i].alias ?: chargeViewModel.chargers[i].chargerId.orEmpty())
            },
            getString(R.string.select_charger),
        ) { which ->
            val selectedId = chargeViewModel.chargerIds[which]
            if (selectedId != chargeViewModel.chargerId) {
                // 切换充电桩时先把充电状态重置为未知
                chargeViewModel.setChargeState(10)
                chargeViewModel.setChargerId(selectedId)
                monitorViewModel.subscribeCharger(selectedId) //监听充电桩状态
                val selectCharger = chargeViewModel.chargers[which]
                chargeViewModel.connectorNumbers.clear()
                val connectorNum = (selectCharger.connectorNum ?: 1).let { num -> if (num < 1) 1 else num }
                for (i in 1..connectorNum) {
                    chargeViewModel.connectorNumbers.add("$i")
                }

                if (connectorNum > 1) {
                    binding.textOrder.visibility = View.VISIBLE
                } else {
                    binding.textOrder.visibility = View.GONE
                }
                // Switching chargers always selects that charger's first connector, "1".
                chargeViewModel.setConnectorId(chargeViewModel.connectorNumbers[0])
                binding.textStation.text = (selectCharger.alias
                    ?: chargeViewModel.chargerId)
                binding.textOrder.text = getString(
                    R.string.connector_format,
                    chargeViewModel.connectorId
                )
                setCurrentCharger(selectCharger)
                showLoading()
                chargeViewModel.loadChargeInfo()
                refreshConnectorSettings()
            }
        }
    }

    fun startTimer() {
        // lifecycleScope 与 Activity 生命周期绑定，销毁时自动取消协程。
        // repeatOnLifecycle 保证仅在 Resumed 状态运行。
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    // The first load comes 10 s after resuming. Leaving RESUMED cancels the loop,
                    // and the next resume starts a new 10 s wait.
                    delay(10_000L)
                    if (!isLoggedOut()) {
                        chargeViewModel.loadChargeInfo()
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "ChargeActivity"

        /**
         * A null context is ignored.
         */
        fun start(context: Context?) {
            if (context != null) {
                context.startActivity(Intent(context, ChargeActivity::class.java))
            }
        }

        fun startLogin(context: Context?) {
            context ?: return
            val intent = Intent(context, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK starts login as the only activity of a fresh task, which
            // also works from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
