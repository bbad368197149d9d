package ble

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.ble.BleClient
import app.ble.ConnectCallback
import app.util.ToastHelper
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.ui.belraria.activity.BleSetParamsActivity

/**
 * BLE setup of a charger: finds the charger by its Bluetooth name (its id), connects and
 * authenticates through the app's BleClient, then opens the parameter screen. A request code
 * other than -1 starts that screen for a result, which goes back to the host activity.
 */
class BleConnectFragment : DialogFragment() {

    /**
     * Looked up from the application on each use rather than kept in a field.
     */
    private val client: BleClient
        get() = MainApplication.getInstance().getCpClient()

    /**
     * Empty when the argument is missing or null. onStart then fails at once without scanning.
     */
    private val chargerId: String
        get() = requireArguments().getString(ARG_CHARGER_ID).orEmpty()

    /**
     * Set by whichever comes first of success, failure or cancel. Every later outcome is ignored,
     * so at most one toast or screen follows.
     */
    private var finished = false
    /**
     * Set on the first matching device, so later scan results never start a second connection.
     */
    private var found = false
    private var scanStarted = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.connecting))
            .setNegativeButton(R.string.cancel, null)
            .create()

    override fun onStart() {
        super.onStart()
        // Started once; the dialog coming back to the front does not scan again.
        if (scanStarted) return
        scanStarted = true
        if (chargerId.isEmpty()) {
            fail(R.string.no_bluetooth_nearby)
            return
        }
        startScan()
    }

    @SuppressLint("MissingPermission")
    private fun startScan() {
        client.setScanListener(object : BleClient.ScanEvents {
            override fun onDeviceFound(result: ScanResult) {
                val device = result.device
                // The scan filter already asks for this name. The check also drops results that
                // arrive after the outcome is settled.
                if (finished || found || device.name != chargerId) return
                found = true
                // found is already set, so a scan-end notice caused by this stop is not taken as a
                // failure.
                client.stopScan()
                client.setSessionName(chargerId)
                client.connect(device, object : ConnectCallback {
                    override fun onSuccess() {
                        // Callbacks may arrive off the main thread, so the UI work is posted to
                        // it. It is skipped once the fragment has no activity.
                        activity?.runOnUiThread { openParams() }
                    }

                    override fun onError(throwable: Throwable) {
                        activity?.runOnUiThread { fail(R.string.bluetooth_connect_error2) }
                    }
                })
            }

            override fun onScanStateChanged(scanning: Boolean) {
                // The scan ended without finding the charger.
                if (!scanning && !found) {
                    activity?.runOnUiThread { fail(R.string.no_bluetooth_nearby) }
                }
            }
        })
        client.startScan(listOf(ScanFilter.Builder().setDeviceName(chargerId).build()))
        // A scan runs until it is stopped: one that has not found the charger in time is ended.
        Handler(Looper.getMainLooper()).postDelayed({ if (!finished && !found) client.stopScan() }, SCAN_TIMEOUT)
    }

    /**
     * The charger id goes to the parameter screen under the same key it came in with.
     */
    private fun openParams() {
        if (finished) return
        finished = true
        val host = activity ?: return
        val intent = Intent(host, BleSetParamsActivity::class.java).putExtra(ARG_CHARGER_ID, chargerId)
        val requestCode = requireArguments().getInt(ARG_REQUEST_CODE, -1)
        // -1 is what showInActivity passes, meaning no result is wanted.
        if (requestCode == -1) host.startActivity(intent) else host.startActivityForResult(intent, requestCode)
        // This may run after the host has saved its state, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    private fun fail(message: Int) {
        if (finished) return
        finished = true
        // The application context is used since the fragment may already be detached here.
        ToastHelper.show(MainApplication.getContext().getString(message))
        dismissAllowingStateLoss()
    }

    /**
     * Also reached after openParams or fail dismiss the dialog. finished is already set then, so a
     * working connection is kept.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!finished) {
            // Cancelled by the user: the scan or the connection is dropped.
            finished = true
            client.stopScan()
            client.disconnect()
        }
    }

    companion object {
        private const val TAG = "BleConnectFragment"
        private const val ARG_CHARGER_ID = "chargerId"
        private const val ARG_REQUEST_CODE = "requestCode"
        /**
         * Milliseconds: the scan is given 30 s to find the charger.
         */
        private const val SCAN_TIMEOUT = 30_000L

        fun showInActivity(activity: Activity, chargerId: String?) =
            showInActivityForResult(activity, chargerId, -1)

        fun showInActivityForResult(activity: Activity, chargerId: String?, requestCode: Int) {
            // Without a FragmentActivity nothing is shown and no callback follows.
            val fm = (activity as? FragmentActivity)?.supportFragmentManager ?: return
            BleConnectFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CHARGER_ID, chargerId)
                    putInt(ARG_REQUEST_CODE, requestCode)
                }
            }.show(fm, TAG)
        }
    }
}
