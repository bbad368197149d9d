/*
 * Holds the screen state for price-based smart charging of one connector, exposing read-only
 * LiveData backed by private mutable fields. Each network method launches a coroutine in
 * viewModelScope, raises a busy flag, calls ApiService, and lowers the flag in a finally block, so
 * the flag drops after success, rejection and exception alike. A reply counts as success only when
 * the HTTP response is successful and the body reports business success. Otherwise the data field
 * is reset to empty or null, and a one-time Event carries the server message or a localized
 * fallback string. The date starts at today, and stationId and connectorNo should be set before
 * settings are fetched or saved.
 */
package app.offpeak.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import app.network.ApiService
import app.ui.base.Event
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import top.melvibex.charge.R
import top.melvibex.charge.model.charge.AreaCode
import top.melvibex.charge.model.charge.SetSmartPriceChargingRequest
import top.melvibex.charge.model.charge.SmartPriceChargingVO
import top.melvibex.charge.model.charge.WithConnectorIdRequest

class SmartChargingViewModel(application: Application) : AndroidViewModel(application) {
    // 智能充电设置状态
    private val mutableSettings = MutableLiveData<SmartPriceChargingVO?>()
    /**
     * Written only by fetchSmartChargingSettings; it is null before the first load and after any
     * failure.
     */
    val settings: LiveData<SmartPriceChargingVO?> = mutableSettings

    // 加载状态
    private val mutableLoading = MutableLiveData<Boolean>()
    /**
     * Shared by fetching and updating settings: each sets it true when it starts and false in its
     * finally block.
     */
    val loading: LiveData<Boolean> get() = mutableLoading

    // 电价数据
    private val mutablePrices = MutableLiveData<List<Float>>()
    val prices: LiveData<List<Float>> get() = mutablePrices

    // 消息提示
    private val mutableMessage = MutableLiveData<String>()
    val message: LiveData<String> get() = mutableMessage

    // 正在获取电价的状态
    private val mutableFetching = MutableLiveData<Boolean>()
    val fetching: LiveData<Boolean> get() = mutableFetching

    // 当前选择的日期（格式：yyyy-MM-dd）
    private val mutableDate = MutableLiveData<String>()
    /**
     * Holds yyyy-MM-dd text; the init block fills it with today's date when the view model is
     * built.
     */
    val date: LiveData<String> get() = mutableDate

    // 区域编码列表
    private val mutableAreaCodes = MutableLiveData<List<AreaCode>>()
    val areaCodes: LiveData<List<AreaCode>> get() = mutableAreaCodes

    // 当前选择的区域编码
    private val mutableSelectedArea = MutableLiveData<AreaCode?>()
    val selectedArea: LiveData<AreaCode?> get() = mutableSelectedArea

    // 是否正在加载区域编号
    private val mutableAreaLoading = MutableLiveData<Boolean>()
    val areaLoading: LiveData<Boolean> get() = mutableAreaLoading

    // 用于展示一次性提示消息（成功或失败）的 Event LiveData
    private val mutableError = MutableLiveData<Event<String>>()
    /**
     * Carries success messages from updateSmartChargingSettings as well as failures.
     */
    val error: LiveData<Event<String>> get() = mutableError

    // 充电站和连接器标识
    var stationId: String = ""
    /**
     * Both are read each time a settings request is built, so set them before calling
     * fetchSmartChargingSettings or updateSmartChargingSettings; stationId starts empty.
     */
    var connectorNo: Int = 1

    // API 实例
    private val api: ApiService = ApiClient.apiService

    // Application context，用于读取资源字符串
    private val context: Context = application

    // Init default date
    init {
        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, which is the form setDate expects.
        setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
    }

    /**  Update selected area */
    fun selectArea(area: AreaCode?) {
        // Passing null clears the area and also clears message, since the safe call yields null.
        mutableSelectedArea.value = area
        // The prices of a zone are quoted in its currency.
        mutableMessage.value = area?.currency
    }

    /**  Update selected date */
    fun setDate(year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        // Month is zero-based, so month 0, day 5 formats as -01-05; the calendar is lenient by
        // default, so day 32 of month 0 rolls over to -02-01.
        cal.set(year, month, dayOfMonth)
        // Locale.US keeps the digits ASCII whatever the device locale is.
        val fmt: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        mutableDate.value = fmt.format(cal.time)
    }

    /**  Get a list of supported region codes */
    fun fetchAreaCodes() {
        viewModelScope.launch {
            mutableAreaLoading.value = true
            try {
                val response = api.getAreaCodes()
                // Both the HTTP status and the body's business flag must pass; a passing reply
                // with a null obj still yields an empty list.
                if (response.isSuccessful && response.body()?.isBusinessSuccess() == true) {
                    val list = response.body()?.obj ?: emptyList()
                    mutableAreaCodes.value = list
                } else {
                    mutableAreaCodes.value = emptyList()
                    // Prefers the server's msg and falls back to the localized string when the
                    // body or its msg is null.
                    mutableError.value = Event(response.body()?.msg ?: context.getString(R.string.fetchAreaCodesFailed))
                }
            } catch (e: Exception) {
                mutableAreaCodes.value = emptyList()
                mutableError.value = Event(context.getString(R.string.fetchAreaCodesFailed))
            } finally {
                mutableAreaLoading.value = false
            }
        }
    }

    /**
     * Fetch prices for the given area and date.
     * A missing or blank area code only reports an error and clears the prices.
     */
    fun fetchPrices(areaCode: String?, date: String?, timeZone: String? = "Europe/Berlin") {
        // Checked before launching, so a blank code never reaches the API, and prices and fetching
        // are reset synchronously.
        if (areaCode.isNullOrBlank()) {
            mutableError.value = Event(context.getString(R.string.areaCodeEmpty))
            mutablePrices.value = emptyList()
            mutableFetching.value = false
            return
        }
        viewModelScope.launch {
            mutableFetching.value = true
            try {
                // date and timeZone are passed through unchecked; timeZone defaults to
                // Europe/Berlin when the caller omits it.
                val res = api.fetchSmartPrices(areaCode, date, timeZone)
                // The body is read only for a successful status, so a failed status is handled
                // like a business failure.
                val body = if (res.isSuccessful) res.body() else null
                if (body != null && body.isBusinessSuccess()) {
                    mutablePrices.value = body.obj ?: emptyList()
                } else {
                    mutablePrices.value = emptyList()
                    mutableError.value = Event(body?.msg ?: context.getString(R.string.fetchPricesFailed))
                }
            } catch (e: Exception) {
                mutablePrices.value = emptyList()
                mutableError.value = Event(context.getString(R.string.fetchPricesFailed))
            } finally {
                mutableFetching.value = false
            }
        }
    }

    /** Update smart charging settings on the server */
    // 更新配置
    fun updateSmartChargingSettings(
        type: Int,
        maxPrice: Double?,
        areaCode: String?
    ) {
        // The request is built inside the coroutine from the stationId and connectorNo current at
        // that moment.
        viewModelScope.launch {
            mutableLoading.value = true
            // Prices are only sent for type 1
            val request = SetSmartPriceChargingRequest(
                stationId,
                connectorNo,
                type,
                if (type == 1) maxPrice else null,
                if (type == 1) areaCode else null
            )
            try {
                val res = api.setSmartPriceCharging(request)
                val body = if (res.isSuccessful) res.body() else null
                if (body != null && body.isBusinessSuccess()) {
                    // Success also goes through the error Event stream, preferring the server msg
                    // over the success string.
                    mutableError.value = Event(body.msg ?: context.getString(R.string.updateSettingsSuccess))
                } else {
                    mutableError.value = Event(body?.msg ?: context.getString(R.string.updateSettingsFailed))
                }
            } catch (e: Exception) {
                mutableError.value = Event(context.getString(R.string.updateSettingsFailed))
            } finally {
                mutableLoading.value = false
            }
        }
    }

    /** Obtain smart charging settings from the server */
    fun fetchSmartChargingSettings() {
        viewModelScope.launch {
            mutableLoading.value = true
            try {
                // The request is built inside try, so an exception while building it also reaches
                // the catch branch.
                val request = WithConnectorIdRequest(stationId, connectorNo)
                val res = api.getSmartPriceChargingSettings(request)
                val body = if (res.isSuccessful) res.body() else null
                if (body != null && body.isBusinessSuccess()) {
                    // obj may itself be null on success, so settings can become null without an
                    // error event; failures set null and also post an event.
                    mutableSettings.value = body.obj
                } else {
                    mutableSettings.value = null
                    mutableError.value = Event(body?.msg ?: context.getString(R.string.fetchSettingsFailed))
                }
            } catch (e: Exception) {
                mutableSettings.value = null
                mutableError.value = Event(context.getString(R.string.fetchSettingsFailed))
            } finally {
                mutableLoading.value = false
            }
        }
    }

}
