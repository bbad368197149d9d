/*
 * Lets the user add a charger by typing its serial and password, by scanning a QR code that may
 * carry SN and PIN fields, or by picking a nearby BLE charger from a scanned list, and then
 * submits the form through the view model. When the view model reports success and the entered
 * serial equals the picked device's name, the page connects over BLE and sends a bind request with
 * the stored password and a random hex number. If the charger accepts, the page generates an AES
 * key, stores it and sends it in an UnlockKeyRequest; if it rejects the password, a dialog asks
 * for another one. Most paths that end the flow go through openCheckNetwork, which disconnects,
 * opens the network check page and finishes this one. The scanning flag, the device list and the
 * selected device are shared by click handlers and BLE callbacks, and the list is only changed on
 * the UI thread.
 */
package top.melvibex.charge.ui.charge.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.ParcelUuid
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ble.BleClient
import app.ble.ConnectCallback
import app.charge.viewmodel.AddChargeViewModel
import app.helper.ActivityResultHelper
import app.util.ToastHelper as ToastUtil
import app.permission.PermissionFragment
import app.ui.base.BaseActivity
import app.ui.binding.FormListBinding
import app.util.SecureStorage
import app.util.getTrimmedText
import ble.AppUtils
import ble.AppUtils.addPrintableFilter
import ble.BleLogger as BleLog
import device.protocol.UnlockKeyResponse
import device.protocol.CpClient
import device.protocol.IncomingMessage
import device.protocol.ErrorFrameException
import device.protocol.UnlockKeyRequest
import device.protocol.BindResponse
import device.protocol.BindRequest
import device.protocol.TypedHandler
import device.protocol.CryptoUtil
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.ui.charge.monitor.ChargeActivityMonitor
import top.melvibex.charge.ui.common.activity.ScanActivity

/**
 * 添加充电器页面，支持蓝牙扫描绑定或手动输入方式
 */
class AddYourChargerActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: FormListBinding

    /**
     * BLE client taken from the application in onCreate; it carries the scan, the connection and
     * every request frame sent from this page.
     */
    private lateinit var cpClient: BleClient

    /**
     * Mirrors the last state reported by onScanStateChanged; startBleScan, stopScan and the scan
     * button all decide on it.
     */
    private var scanning: Boolean = false

    /**
     * Created in setupRecyclerView; the scan callbacks reach it through safe calls.
     */
    private var adapter: DeviceAdapter? = null

    /**
     * Same list object the adapter reads, so every change must be followed by a notify call on the
     * UI thread; entries are unique by address.
     */
    private val devices = ArrayList<BluetoothChargerDevice>()

    /**
     * Last device tapped in the list. It is kept if the user later edits the serial field, which
     * is why the add result compares its name with the field before connecting.
     */
    private var selectedDevice: BluetoothChargerDevice? = null

    val viewModel: AddChargeViewModel by viewModels()

    private fun observeViewModel() {
        viewModel.addResult.observe(this) {
            hideLoading()
            showResultDialog(it.second, null, null)
            // The second value is the message shown in every case; the first is true only when the
            // charger was added.
            if (it.first) {
                setResult(RESULT_OK)
                ChargeActivityMonitor.notifyChargerChanged()
                // The serial is read from the field again when the result arrives. If it equals
                // the picked device's name, BLE binding starts; a serial typed or scanned with no
                // matching device goes straight to the network check.
                val chargerId = binding.nameInput.getTrimmedText()
                val device = selectedDevice
                if (device != null && device.name == chargerId) {
                    connectDevice(device)
                } else {
                    openCheckNetwork(chargerId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FormListBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Must be assigned before any click can start a scan or a connection, and before onPause
        // calls stopScan.
        cpClient = MainApplication.getInstance().getCpClient()

        observeViewModel()
        setupRecyclerView()
        setupClickListeners()
    }

    private fun setupRecyclerView() {
        binding.itemList.layoutManager = LinearLayoutManager(this)
        // The adapter gets the same list instance; a tap fills the serial field through
        // onDeviceSelected.
        adapter = DeviceAdapter(devices) { device ->
            onDeviceSelected(device)
        }
        binding.itemList.adapter = adapter
    }

    /**
     * Save submits the form, clear opens the QR flow and cancel toggles the BLE scan; all three
     * are routed through onClick.
     */
    fun setupClickListeners() {
        binding.run {
            saveButton.setOnClickListener(this@AddYourChargerActivity)
            clearButton.setOnClickListener(this@AddYourChargerActivity)
            cancelButton.setOnClickListener(this@AddYourChargerActivity)
        }
    }

    override fun onPause() {
        super.onPause()
        stopScan()
    }

    /**
     * Picking a device only fills the field and ends the scan so the list stops growing; nothing
     * is submitted until save is pressed.
     */
    private fun onDeviceSelected(device: BluetoothChargerDevice) {
        selectedDevice = device
        binding.nameInput.setText(device.name)
        stopScan()
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.saveButton -> {
                // All three inputs are trimmed, so "  ABC  " is sent as "ABC"; the phone may be
                // empty because only the serial and password are checked.
                val chargerId = binding.nameInput.text.toString().trim()
                val password = binding.codeInput.text.toString().trim()
                val phone = binding.phoneInput.text.toString().trim()

                if (chargerId.isEmpty()) {
                    ToastUtil.show(getString(R.string.error_charger_sn_missing))
                    return
                }
                if (password.isEmpty()) {
                    ToastUtil.show(getString(R.string.error_charger_pwd_missing))
                    return
                }

                // The loading indicator is hidden again by the addResult observer.
                showLoading()
                viewModel.addCharger(chargerId, password, phone)
            }

            binding.clearButton -> {
                // 二维码扫描
                androidx.appcompat.app.AlertDialog.Builder(this).setTitle(getString(R.string.ensure))
                    .setMessage(getString(R.string.scan_qr_hint))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.grant_permission) { _, _ ->
                        requestCameraPermission()
                    }
                    .show()
            }

            binding.cancelButton -> {
                // The button text shows scanning or scan through updateScanningUi, so one button
                // both starts and stops the scan.
                if (scanning) {
                    stopScan()
                } else {
                    requestBlePermissions()
                }
            }
        }
    }

    /**
     * 请求蓝牙相关权限
     */
    fun requestBlePermissions() {
        // From Android 12 the runtime Bluetooth scan and connect permissions are requested along
        // with fine location; older versions get only the location permissions, which BLE scanning
        // needs there.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
        // The callback gets one combined flag, so refusing any single permission leads to the
        // toast instead of a scan.
        PermissionFragment.request(supportFragmentManager, *permissions) { granted ->
            onBluetoothPermissionResult(granted)
        }
    }

    /**
     * 处理蓝牙权限授权结果，授权通过则开始扫描
     */
    private fun onBluetoothPermissionResult(granted: Boolean) {
        if (granted) {
            startBleScan()
        } else {
            ToastUtil.show(getString(R.string.ensure_bluetooth_open))
        }
    }

    /**
     * 停止蓝牙扫描（如果正在扫描）
     */
    fun stopScan() {
        // cpClient.stopScan is only called while the last reported state was scanning; onPause relies on
        // this to stay quiet when idle.
        if (scanning) {
            cpClient.stopScan()
        }
    }

    /**
     * 请求摄像头权限，授权通过则打开二维码扫描页
     */
    private fun requestCameraPermission() {
        PermissionFragment.request(
            supportFragmentManager,
            Manifest.permission.CAMERA
        ) { granted: Boolean ->
            onCameraPermissionResult(granted)
        }
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            startQrScan()
        }
    }

    /**
     * 启动二维码扫描页面，扫码结果返回后解析充电器序列号和PIN
     */
    private fun startQrScan() {
        ActivityResultHelper.launch(
            this, ScanActivity.createIntent(this),
            object : ActivityResultHelper.ResultListener {
                override fun onResult(ctx: Context?, code: Int, data: Intent?) {
                    // A result is used only with RESULT_OK and a non-null text extra; cancelling
                    // the scan page leaves the form unchanged.
                    if (code == RESULT_OK && data != null) {
                        if (data.hasExtra(ScanActivity.KEY_CODE_TEXT)) {
                            val result = data.getStringExtra(ScanActivity.KEY_CODE_TEXT)
                            if (result != null) {
                                parseScannedContent(result)
                            }
                        }
                    }
                }
            })
    }

    /**
     * 解析二维码扫码结果，提取SN和PIN信息
     * @param result 扫码获取的字符串内容
     */
    private fun parseScannedContent(result: String) {
        if (result.isEmpty()) return
        // The markers are matched without regard to case. Text that contains neither is copied
        // whole into the serial field.
        if (result.contains("SN:", true) || result.contains("PIN:", true)) {
            var sn: String? = null
            var pin: String? = null
            var i = 0
            // Items are split on commas and trimmed, and each item must start with its marker. If
            // an item of the same kind appears again, the later one replaces the earlier.
            val items = result.split(',').map { it.trim() }
            for (item in items) {
                if (item.startsWith("SN:", true)) {
                    sn = item.substring(3).trim()
                    if (sn.isNotEmpty())
                        i++
                } else if (item.startsWith("PIN:", true)) {
                    pin = item.substring(4).trim()
                    if (pin.isNotEmpty())
                        i++
                }
            }
            sn?.let { if (it.isNotEmpty()) binding.nameInput.setText(it) }
            pin?.let { if (it.isNotEmpty()) binding.codeInput.setText(it) }
            // The counter counts non-empty values. For "SN:ABC123, PIN:8765" it reaches 2 and
            // fills both fields; for "x SN:1", no item starts with a marker, the counter stays 0
            // and the whole text goes into the serial field.
            if (i == 0)
                binding.nameInput.setText(result)
        } else {
            binding.nameInput.setText(result)
        }
    }

    /**
     * 开始蓝牙BLE扫描，发现匹配服务UUID的设备后添加到列表
     */
    @SuppressLint("MissingPermission")
    fun startBleScan() {
        // A second tap while a scan is reported active is ignored, so no second listener or scan
        // is started.
        if (scanning) return

        // Each new scan starts from an empty list; the whole list changed, hence
        // notifyDataSetChanged.
        devices.clear()
        adapter?.notifyDataSetChanged()

        cpClient.setScanListener(object : BleClient.ScanEvents {
            override fun onDeviceFound(result: ScanResult) {
                val device = result.device
                // Devices that advertise no name are skipped, because the name is used as the
                // charger serial later on.
                val name = device.name ?: return

                // 发现新设备，添加到列表
                val bluetoothChargerDevice = BluetoothChargerDevice(
                    name = name,
                    address = device.address
                )
                // Scan callbacks may arrive off the main thread; the list is read and changed only
                // on the UI thread so the adapter and the list stay in step.
                runOnUiThread {
                    // The same charger is reported repeatedly during a scan; the address check
                    // keeps one row per device.
                    if (devices.any { it.address == device.address }) {
                        return@runOnUiThread // 已存在相同地址的设备，跳过
                    }
                    devices.add(bluetoothChargerDevice)
                    adapter?.notifyItemInserted(devices.size - 1)
                }
            }

            override fun onScanStateChanged(scanning: Boolean) {
                // The flag is set from the callback, not by startScan, so it stays false until
                // the client reports the scan has started.
                this@AddYourChargerActivity.scanning = scanning
                runOnUiThread {
                    updateScanningUi(scanning)
                    // Whenever a scan ends with an empty list, whether the user stopped it or the
                    // client did, the user is told that no charger was found.
                    if (!scanning && devices.isEmpty())
                        ToastUtil.show(getString(R.string.no_bluetooth_nearby))
                }
            }
        })

        // The filter makes the client report only devices that advertise this service UUID.
        cpClient.startScan(
            listOf(
                ScanFilter.Builder()
                    .setServiceUuid(ParcelUuid.fromString(SERVICE_UUID))
                    .build()
            )
        )
    }

    /**
     * 更新扫描UI状态，扫描中显示加载动画，未扫描显示扫描按钮
     * @param scanning 当前是否正在扫描
     */
    private fun updateScanningUi(scanning: Boolean) {
        if (scanning) {
            binding.loadingBar.visibility = View.VISIBLE
            binding.actionText.visibility = View.VISIBLE
            binding.cancelButton.text = getString(R.string.scanning)
        } else {
            binding.loadingBar.visibility = View.GONE
            binding.actionText.visibility = View.GONE
            binding.cancelButton.text = getString(R.string.scan)
        }
    }

    /**
     * 连接选中的蓝牙充电器设备
     */
    @SuppressLint("MissingPermission")
    fun connectDevice(device: BluetoothChargerDevice) {
        showProgress(getString(R.string.connecting))
        // The scan is stopped before connecting, so the list no longer changes while the binding
        // runs.
        stopScan()

        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val sn = device.name
        val bluetoothDevice = bluetoothAdapter.getRemoteDevice(device.address)
        // The device name doubles as the charger serial and is set on the client before
        // connecting.
        cpClient.setSessionName(sn)

        cpClient.connect(bluetoothDevice, object : ConnectCallback {
            override fun onSuccess() {
                runOnUiThread {
                    dismissProgress()
                    // A new random magic number is made for each successful connection and sent
                    // with the bind request.
                    val magicNo = CryptoUtil.randomHex(4)
                    val pwd = resolvePassword(sn)
                    bindCharger(sn, pwd, magicNo)
                }
            }

            override fun onError(throwable: Throwable) {
                runOnUiThread {
                    dismissProgress()
                    ToastUtil.show(getString(R.string.check_charger_connection))
                    // A failed connection does not stop the add: the charger is already added
                    // through the view model, so the flow continues with the network check.
                    openCheckNetwork(sn)
                }
            }
        })
    }

    /**
     * Stores a flag keyed by the charger id, then continues with the network check using the
     * serial field's current text.
     */
    fun onBluetoothBound(chargerId: String) {
        // 保存蓝牙绑定状态
        storageService.putBoolean("bluetooth_bound_${chargerId}", true)

        // 提示绑定成功
        ToastUtil.show(getString(R.string.added_successfully))

        openCheckNetwork(binding.nameInput.getTrimmedText())
    }

    /**
     * 打开充电网络检查页面
     * @param chargerId 充电桩id
     */
    fun openCheckNetwork(chargerId: String) {
        // Always finishes this page, so the user cannot come back to the add form afterwards. The
        // BLE session is closed on every path that leaves here.
        cpClient.disconnect()
        CheckChargerNetworkActivity.start(this, chargerId)
        finish()
    }

    /**
     * 根据充电器ID获取对应操作密码，安全存储中没有时从旧配置迁移，缺省为默认密码
     */
    private fun resolvePassword(chargerId: String): String {
        // Migration: for charger "ABC" with no secure entry, the old "cp-ABC" value is read,
        // falling back to DEFAULT_PASSWORD, written to secure storage as "cp-pwd-ABC", and the old
        // entry is removed; later calls read the secure value directly.
        var password = SecureStorage.get("cp-pwd-$chargerId", null)
        if (password == null) {
            password = storageService.getString("cp-$chargerId", DEFAULT_PASSWORD)
            SecureStorage.put("cp-pwd-${chargerId}", password)
            storageService.remove("cp-${chargerId}")
        }
        return password!!
    }

    /**
     * 生成并保存AES密钥，然后发送给充电器
     */
    private fun saveAesKey(chargerId: String) {
        showProgress(getString(R.string.devid_binding))
        try {
            // A 128-bit key is 16 bytes, which Base64 with NO_WRAP stores as a 24-character string
            // under charger_key_ plus the id.
            val symmetricKey = SecureStorage.generateKey(128)
            if (symmetricKey != null) {
                if (SecureStorage.put(
                        "charger_key_$chargerId",
                        Base64.encodeToString(symmetricKey.encoded, Base64.NO_WRAP)
                    )
                ) {
                    BleLog.info(TAG, "AES key securely saved!")
                } else {
                    Log.e(TAG, "Failed to securely save AES key.")
                }

                // The raw key bytes go to the charger in the frame; an UnlockKeyResponse reply with
                // isEnabled true marks the binding as done.
                val keyMsg = UnlockKeyRequest()
                keyMsg.setData(symmetricKey.encoded)
                // Binding counts as done only when UnlockKeyResponse reports isEnabled; a false
                // reply shows the failure toast and moves on to the network check.
                cpClient.enqueue(keyMsg, object :
                    TypedHandler<UnlockKeyResponse>(UnlockKeyResponse::class.java) {
                    override fun handleTyped(response: UnlockKeyResponse) {
                        if (response.isEnabled) {
                            runOnUiThread {
                                dismissProgress()
                                onBluetoothBound(chargerId)
                            }
                        } else {
                            runOnUiThread {
                                dismissProgress()
                                ToastUtil.show(getString(R.string.bluetooth_bind_fail))
                                openCheckNetwork(chargerId)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        runOnUiThread {
                            dismissProgress()
                            // Fatal error frames get no toast here; every other error shows the
                            // bind error toast. Both go on to the network check.
                            if ((e is ErrorFrameException && e.isFatal).not())
                                ToastUtil.show(getString(R.string.bluetooth_bind_error2))
                            openCheckNetwork(chargerId)
                        }
                    }
                })
            } else {
                Log.e(TAG, "Failed to generate AES key.")
                dismissProgress()
            }
        } catch (e: Exception) {
            dismissProgress()
            ToastUtil.show(getString(R.string.sys_error))
            openCheckNetwork(chargerId)
        }
    }

    /**
     * 向设备发送充电器绑定指令
     * @param chargerId 充电桩id
     * @param pwd 连接密码
     * @param magicNo 随机码
     */
    private fun bindCharger(chargerId: String, pwd: String, magicNo: String) {
        // Called first with the stored password and again from the password dialog each time the
        // user confirms, so it repeats until the charger accepts, an error occurs or the dialog is
        // cancelled.
        showProgress(getString(R.string.bluetooth_bind_ing_many_words))

        val msg = BindRequest(pwd, magicNo)
        cpClient.enqueue(msg, object :
            TypedHandler<BindResponse>(BindResponse::class.java) {
            override fun handleTyped(response: BindResponse) {
                if (response.isEnabled) {
                    runOnUiThread {
                        dismissProgress()
                        // Only a password the charger accepted is saved, replacing the stored one,
                        // before the key exchange starts.
                        SecureStorage.put("cp-pwd-${chargerId}", pwd)
                        saveAesKey(chargerId)
                    }
                } else {
                    runOnUiThread {
                        dismissProgress()
                        // A rejected password keeps the BLE session open and asks the user for
                        // another one.
                        showPasswordDialog(chargerId)
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                runOnUiThread {
                    dismissProgress()
                    ToastUtil.show(getString(R.string.bluetooth_connect_error2))
                    // Any transport or protocol error during the bind gives up on BLE and
                    // continues with the network check.
                    openCheckNetwork(chargerId)
                }
            }
        })
    }

    /**
     * 显示输入连接密码的对话框
     * @param chargerId 充电桩id
     */
    private fun showPasswordDialog(chargerId: String) {
        val view = View.inflate(this, R.layout.dialog_pwd_device, null)
        val dialog = AlertDialog.Builder(this).setView(view).show()
        // Touching outside does not close the dialog, so it ends only through confirm or cancel.
        dialog.setCanceledOnTouchOutside(false)
        val pwdInput = view.findViewById<EditText>(R.id.edt_PIN)
        val magicNoText = view.findViewById<TextView>(R.id.tv_random)
        val confirmButton = view.findViewById<TextView>(R.id.tv_OK)
        val cancelButton = view.findViewById<TextView>(R.id.tv_cancel)
        // The input uses the AppUtils printable filter.
        pwdInput.addPrintableFilter()
        // A fresh magic number is shown in the dialog, and the same text is sent with the retried
        // bind request.
        magicNoText.text = CryptoUtil.randomHex(4)
        confirmButton.setOnClickListener {
            // Trims spaces and control characters; an empty entry leaves the dialog open and sends
            // nothing.
            val pwdStr = pwdInput.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(pwdStr))
                return@setOnClickListener
            dialog.dismiss()
            bindCharger(
                chargerId = chargerId,
                pwd = pwdStr,
                magicNo = magicNoText.text.toString()
            )
        }
        cancelButton.setOnClickListener {
            dialog.cancel()
            // Cancelling sends the reset request through exitPairing; this path does not open the
            // network check or finish the page.
            exitPairing()
        }
    }

    /**
     * 发送退出配网指令
     */
    fun exitPairing() {
        showProgress(getString(R.string.exiting))
        // Success only logs and hides the progress indicator; the page stays open afterwards.
        cpClient.resetDevice(object : CpClient.Callback {

            override fun onResponse(message: IncomingMessage) {
                BleLog.info(TAG, "exit")
                dismissProgress()
            }

            // A timeout arrives on the client's timer thread: the toast and dialog need the UI thread.
            override fun onError(error: Throwable) = runOnUiThread {
                BleLog.error(TAG, "exit", error)
                AppUtils.showToast(error.message)
                dismissProgress()
            }
        })
    }

    /**
     * 蓝牙充电器设备数据类
     * @param name 设备显示名称
     * @param address 设备MAC地址
     */
    data class BluetoothChargerDevice(
        val name: String,
        val address: String
    )

    /**
     * 充电器设备列表适配器
     */
    class DeviceAdapter(
        private val devices: List<BluetoothChargerDevice>,
        private val onDeviceClick: (BluetoothChargerDevice) -> Unit
    ) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bluetooth_device1, parent, false)
            return DeviceViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            // Rows are read from the shared list at bind time, so they show whatever the activity
            // has added so far.
            val device = devices[position]
            holder.nameView.text = device.name
            holder.addressView.text = device.address
            // The listener is set again on every bind, so a recycled row reports the device now at
            // its position.
            holder.itemView.setOnClickListener { onDeviceClick(device) }
        }

        /**
         * The count follows the shared list, which keeps it in step with the notify calls made by
         * the activity.
         */
        override fun getItemCount() = devices.size

        /**
         * 设备列表项ViewHolder，持有名称和地址TextView引用
         */
        class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * 设备名称 TextView
             */
            val nameView: TextView = view.findViewById(R.id.tv_item_name)
            /**
             * 设备地址 TextView
             */
            val addressView: TextView = view.findViewById(R.id.tv_item_address)
        }
    }

    /**
     * TAG labels the log lines, DEFAULT_PASSWORD is the fallback in resolvePassword, and
     * SERVICE_UUID is the scan filter.
     */
    companion object {
        /**
         * 日志标签
         */
        const val TAG = "AddYourChargerActivity"
        /**
         * 默认密码
         */
        const val DEFAULT_PASSWORD = "12345678"
        /**
         * BLE服务UUID，用于过滤扫描
         */
        const val SERVICE_UUID = "0000a002-0000-1000-8000-00805f9b34fb"
        /**
         * 启动 Activity
         * @param context 上下文
         */
        fun start(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, AddYourChargerActivity::class.java))
        }

        /**
         * 启动 Activity 并带有返回结果
         * @param activity Activity
         * @param requestCode 请求码
         */
        fun startForResult(activity: Activity?, requestCode: Int) {
            // The caller receives RESULT_OK in onActivityResult when the view model reports the
            // charger as added; a null activity starts nothing.
            activity?.startActivityForResult(
                Intent(activity, AddYourChargerActivity::class.java),
                requestCode
            )
        }
    }
}
