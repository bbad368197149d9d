/*
 * Builds a settings list from the charger's Bluetooth replies and writes user edits back through
 * the application's shared client. readAll asks for every name in NAME_BY_KEY plus
 * HomePowerCurrent, and each reply goes through onMain to a ParamSetCallback given this activity
 * and the name. The companion's @JvmStatic helpers take the activity as their first argument;
 * through them the rows, the home current line and the bind state are created and updated from
 * outside the class. An edited row maps its key to a parameter name, writes it, then reads that
 * name again.
 */
package top.melvibex.charge.ui.belraria.activity

import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ble.BleClient
import app.model.ItemEntry
import app.storage.StorageService
import app.ui.base.BaseActivity
import app.util.SecureStorage
import app.util.ToastHelper
import ble.ToastErrorSubscriber
import device.protocol.UnlockKeyResponse
import device.protocol.IncomingMessage
import device.protocol.UnlockKeyRequest
import device.protocol.ParamWriteResponse
import device.protocol.StringPairPacket
import device.protocol.TypedHandler
import entry.CheckEntry
import entry.ChooseEntry
import entry.InputEntry
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.ui.belraria.adapter.ItemSettingAdapter

/**
 * The charger's parameters over Bluetooth (the link is opened by BleConnectFragment): each
 * parameter is read by name, shown as a settings row, and written back when the row changes.
 * Also binds the phone for Bluetooth unlock. The result is RESULT_OK, since the charger was set up.
 */
class BleSetParamsActivity : BaseActivity() {

    /** The charger on the other end of the link; its id is its Bluetooth name. */
    class ConnectedDevice(val id: String)

    /** The views this screen looks up. */
    class Views(activity: BleSetParamsActivity) {
        @JvmField val list: RecyclerView = activity.findViewById(R.id.rv_params)
        @JvmField val homePowerCurrent: TextView = activity.findViewById(R.id.tv_home_power_current)
        @JvmField val bindHint: TextView = activity.findViewById(R.id.tv_bind_hint)
        @JvmField val btnBind: Button = activity.findViewById(R.id.btn_bind)
    }

    private lateinit var views: Views
    private lateinit var device: ConnectedDevice
    private val entries = ArrayList<ItemEntry>()
    private lateinit var adapter: ItemSettingAdapter
    /**
     * Mirrors the bind button's label; only setBound changes it.
     */
    private var bound = false
    /**
     * While this is false, showHomePowerCurrent keeps the line hidden.
     */
    private var homePowerCurrentReceived = false

    /**
     * Fetched from the application on every use, so this screen shares the link with any other
     * holder of that client.
     */
    private val client: BleClient
        get() = MainApplication.getInstance().getCpClient()

    fun getPrefs(): StorageService = storageService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ble_set_params)
        views = Views(this)
        // A missing extra gives an empty id, which still becomes the suffix of the storage keys.
        device = ConnectedDevice(intent.getStringExtra("chargerId").orEmpty())
        // The first three callbacks cast the entry to ChooseEntry, InputEntry and CheckEntry and
        // write its value; the fourth does nothing.
        adapter = ItemSettingAdapter(
            entries,
            { write(it.key, (it as ChooseEntry).selectedValue) },
            { write(it.key, (it as InputEntry).value) },
            { entry ->
                val checked = (entry as CheckEntry).checked
                // The cable lock row shows the inverse of the device value.
                val on = if (entry.key == "KEY_CABLE_LOCK_MODE") !checked else checked
                // A ticked cable lock row sends "0" and an unticked one sends "1"; every other
                // switch sends "1" when ticked.
                write(entry.key, if (on) "1" else "0")
            },
            { }
        )
        views.list.layoutManager = LinearLayoutManager(this)
        views.list.adapter = adapter
        // Set before anything is read, so the result is already OK however the screen is left.
        setResult(RESULT_OK)
        readAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the shared client's link when this screen goes away.
        client.disconnect()
    }

    private fun readAll() {
        showLoading()
        // Twelve names from the table plus HomePowerCurrent, sent in the table's insertion order.
        for (name in NAME_BY_KEY.values + "HomePowerCurrent") read(name)
    }

    private fun read(name: String) {
        // The reply reaches a ParamSetCallback given the activity, StringPairPacket as the reply
        // type and the name.
        client.readParameter(name, onMain(ParamSetCallback(this, StringPairPacket::class.java, name)))
    }

    private fun write(key: String?, value: String?) {
        // A key with no table entry is not written, and no loading indicator is shown for it.
        val name = NAME_BY_KEY[key] ?: return
        showLoading()
        // A parameter is set with frame 135 ("name\0value\0") and read back with 136.
        client.writeParameter(name, value.orEmpty(), onMain(object :
            ToastErrorSubscriber<ParamWriteResponse>(ParamWriteResponse::class.java) {
            override fun onResult(t: ParamWriteResponse) {
                if (!t.isSuccess) ToastHelper.show(getString(R.string.sys_error))
                // The row shows what the charger holds, whether or not it took the value.
                read(name)
            }

            override fun onError(t: Throwable) {
                // No read follows an error, so the indicator is hidden here.
                super.onError(t)
                hideLoading()
            }
        }))
    }

    /** Replies arrive on the Bluetooth thread; the screen handles them on the main thread. */
    private fun <T : IncomingMessage> onMain(handler: TypedHandler<T>): TypedHandler<T> =
        object : TypedHandler<T>(handler.type) {
            // Only the entry points switch threads. handleTyped passes straight through, and the
            // wrapper keeps the wrapped handler's type.
            override fun onResponse(msg: IncomingMessage) = runOnUiThread { handler.onResponse(msg) }

            override fun handleTyped(msg: T) = handler.handleTyped(msg)

            override fun onError(e: Throwable) = runOnUiThread { handler.onError(e) }
        }

    private fun <E : ItemEntry> entry(key: String, title: String, type: Int, make: () -> E): E {
        // Finds the row by key, or creates, tags and appends a new one; the title is refreshed
        // either way. A key must always be requested with the same entry class, or the cast fails
        // when the result is used.
        @Suppress("UNCHECKED_CAST")
        val entry = entries.firstOrNull { it.key == key } as E? ?: make().also {
            it.key = key
            it.itemType = type
            entries.add(it)
        }
        entry.title = title
        return entry
    }

    private fun bind() {
        // A null key ends binding before anything is sent.
        val key = SecureStorage.generateKey(128)
        if (key == null) {
            ToastHelper.show(getString(R.string.bluetooth_bind_fail))
            return
        }
        showLoading()
        val frame = UnlockKeyRequest()
        // The raw key bytes go to the charger in an UnlockKeyRequest.
        frame.setData(key.encoded)
        client.enqueue(frame, onMain(object : ToastErrorSubscriber<UnlockKeyResponse>(UnlockKeyResponse::class.java) {
            override fun onResult(t: UnlockKeyResponse) {
                hideLoading()
                if (t.isEnabled) {
                    // The key is stored before the bound flag is set, as Base64 without line
                    // breaks. For id "CP1" the names are charger_key_CP1 and bluetooth_bound_CP1.
                    SecureStorage.put("charger_key_${device.id}", Base64.encodeToString(key.encoded, Base64.NO_WRAP))
                    getPrefs().putBoolean("bluetooth_bound_${device.id}", true)
                    setBound(this@BleSetParamsActivity, true)
                } else {
                    ToastHelper.show(getString(R.string.bluetooth_bind_fail))
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                hideLoading()
            }
        }))
    }

    companion object {
        /** Row keys and the charger's parameter names. */
        private val NAME_BY_KEY = linkedMapOf(
            "KEY_LOWER_LIMIT_PROTECTION_VOLTAGE" to "LowerLimitProtectionVoltage",
            "KEY_UPPER_LIMIT_PROTECTION_VOLTAGE" to "UpperLimitProtectionVoltage",
            "KEY_CT_CLAMP_RATIO" to "CTClampRatio",
            "KEY_POWER_SUPPLY_MODE" to "PowerSupplyMode",
            "KEY_SCREENSAVER_TIME" to "ScreensaverTime",
            "KEY_LCD_PIN" to "LcdPin",
            "KEY_TIME_ZONE" to "TimeZone",
            "KEY_DATE_TIME" to "DateTime",
            "KEY_SCHEDULE_TIME" to "TimedChargeTime",
            "KEY_TOGGLE_BLUETOOTH_UNLOCK_FEATURE" to "Toggle_Bluetooth_Unlock_feature",
            "KEY_SCHEDULE_CHARGING" to "ScheduleMode",
            "KEY_CABLE_LOCK_MODE" to "UnlockConnectorOnEVSideDisconnect",
        )

        @JvmStatic
        fun updateInputEntry(a: BleSetParamsActivity, key: String, title: String, value: String?) {
            // Row kinds are 1 input, 2 choose, 3 check and 4 text; text rows also use InputEntry.
            a.entry(key, title, 1) { InputEntry() }.value = value
            a.adapter.notifyDataSetChanged()
        }

        @JvmStatic
        fun updateTextEntry(a: BleSetParamsActivity, key: String, title: String, value: String?) {
            a.entry(key, title, 4) { InputEntry() }.value = value
            a.adapter.notifyDataSetChanged()
        }

        @JvmStatic
        fun updateCheckEntry(a: BleSetParamsActivity, key: String, title: String, checked: Boolean) {
            a.entry(key, title, 3) { CheckEntry() }.checked = checked
            a.adapter.notifyDataSetChanged()
        }

        /**
         * Null until a row with that key has been created.
         */
        @JvmStatic
        fun findItem(a: BleSetParamsActivity, key: String): ItemEntry? = a.entries.firstOrNull { it.key == key }

        /**
         * Replaces the options with a fresh copy on each call, and does not refresh the adapter,
         * unlike the update helpers.
         */
        @JvmStatic
        fun createChooseEntry(
            a: BleSetParamsActivity, key: String, title: String, options: List<ChooseEntry.Option>
        ): ChooseEntry = a.entry(key, title, 2) { ChooseEntry() }.also { it.options = ArrayList(options) }

        @JvmStatic
        fun updateChooseEntry(a: BleSetParamsActivity, entry: ChooseEntry, value: String?) {
            entry.selectedValue = value
            // A value that matches no option leaves the shown name null.
            entry.selectedName = entry.options.firstOrNull { it.value == value }?.name
            a.adapter.notifyDataSetChanged()
        }

        @JvmStatic
        fun getConnectedDevice(a: BleSetParamsActivity): ConnectedDevice = a.device

        @JvmStatic
        fun getBinding(a: BleSetParamsActivity): Views = a.views

        @JvmStatic
        fun setBound(a: BleSetParamsActivity, bound: Boolean) {
            a.bound = bound
            a.views.btnBind.setText(if (bound) R.string.btn_reset_bound else R.string.btn_dialog_ok)
        }

        @JvmStatic
        fun isBound(a: BleSetParamsActivity): Boolean = a.bound

        @JvmStatic
        fun bindBluetooth(a: BleSetParamsActivity) = a.bind()

        /** Forgets the binding on this phone: the unlock key and the bound flag. */
        @JvmStatic
        fun resetBinding(a: BleSetParamsActivity) {
            // Clears the same two names that bind writes.
            SecureStorage.put("charger_key_${a.device.id}", null)
            a.getPrefs().putBoolean("bluetooth_bound_${a.device.id}", false)
            setBound(a, false)
        }

        @JvmStatic
        fun setHomePowerCurrentReceived(a: BleSetParamsActivity, received: Boolean) {
            a.homePowerCurrentReceived = received
        }

        @JvmStatic
        fun showHomePowerCurrent(a: BleSetParamsActivity, value: String?) {
            // The text is set even while the line is hidden, so it is ready once the flag is true
            // and this is called again.
            a.views.homePowerCurrent.text = a.getString(R.string.home_power_current_format, value.orEmpty())
            a.views.homePowerCurrent.visibility = if (a.homePowerCurrentReceived) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun dismissLoading(a: BleSetParamsActivity) = a.hideLoading()
    }
}
