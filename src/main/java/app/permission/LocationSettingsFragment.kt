/*
 * Shows a dialog that asks the user to turn on device location and reports the result through a
 * callback. show() creates the fragment and stores the callback before the fragment is shown.
 * onCreateDialog builds the alert, and onStart rebinds its positive button so that it opens the
 * system location settings without closing the dialog. Each return from that screen re-reads the
 * location state, passes it to the callback, and dismisses the dialog only when location is on, so
 * the callback can fire more than once.
 */
package app.permission

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import util.LocationChecker
import app.util.ToastHelper
import top.melvibex.charge.R

class LocationSettingsFragment : AppCompatDialogFragment() {

    /**
     * Set only through show(). When it is null, the safe call in onActivityResult drops the
     * result.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    companion object {
        /**
         * onActivityResult matches this code to tell the settings result apart from any other
         * result the fragment receives.
         */
        const val LOCATION_SETTINGS_REQUEST_CODE = 7862

        fun show(fragmentManager: FragmentManager, callback: ((Boolean) -> Unit)? = null) {
            val fragment = LocationSettingsFragment()
            fragment.resultCallback = callback
            fragment.show(fragmentManager, LocationSettingsFragment::class.java.name)
        }
    }

    private fun onOpenLocationSettingsClicked(dialog: DialogInterface, which: Int) {
        openLocationSettings()
    }

    fun openLocationSettings() {
        try {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // Starting the activity from the fragment, not the activity, routes the result back to
            // this fragment's onActivityResult.
            startActivityForResult(intent, LOCATION_SETTINGS_REQUEST_CODE)
        }
        catch (e: Exception) {
            // A failure, for example when no activity handles the action, only shows a toast. The
            // callback is not invoked, and the dialog stays open.
            ToastHelper.show(getString(R.string.cannotOpenSettings))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOCATION_SETTINGS_REQUEST_CODE) {
            // The result code is not consulted. The location state is read directly, so the check
            // reflects what the user actually changed.
            val enabled = LocationChecker.isEnabled()
            resultCallback?.invoke(enabled)
            // Keep the dialog open while location is still off.
            if (enabled) dismiss()
        }
        else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // The prompt stays open while the settings are shown (an AlertDialog button would close
        // it), so their result comes back to this fragment.
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { openLocationSettings() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog
            .Builder(requireContext())
            .setTitle(R.string.locationSettingsTitle)
            .setMessage(R.string.locationSettingsMessage)
            .setPositiveButton(R.string.locationSettingsButton) { dialog, which -> onOpenLocationSettingsClicked(dialog, which) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
