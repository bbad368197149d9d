/*
 * Requests runtime permissions through a fragment that has no view: it is added, asks for the
 * permissions, and removes itself, reporting the outcome through a callback. request() fills in
 * the permissions and the callback before it commits the add. onCreate then reports true at once
 * when everything is already granted, or asks the system. onRequestPermissionsResult reports false
 * and shows a rationale dialog for the first denied permission, or reports true when all are
 * granted. The rationale dialog can open the app's system settings page, and on return
 * onActivityResult removes the fragment without calling the callback again.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication

class PermissionFragment : Fragment() {

    /**
     * Must be set before the fragment is added, because onCreate reads it at once. A fragment the
     * system restores after a re-creation has neither it nor the callback, and removes itself.
     */
    lateinit var permissions: Array<String>
    var resultCallback: ((Boolean) -> Unit)? = null

    companion object {
        const val SETTINGS_REQUEST_CODE = 4851
        const val PERMISSION_REQUEST_CODE = 4896

        /**
         * Stops at the first denied permission. For example, with CAMERA granted and
         * ACCESS_FINE_LOCATION denied it returns false on the second entry. An empty array returns
         * true.
         */
        fun hasPermissions(context: Context, permissions: Array<String>) : Boolean {
            permissions.forEach { ContextCompat.checkSelfPermission(context, it).also { state -> if (state == PackageManager.PERMISSION_DENIED) return false } }
            return true
        }

        // Adds a headless fragment that requests the permissions as soon as it is created.
        fun request(fragmentManager: FragmentManager, vararg permissions: String, callback: ((Boolean) -> Unit)? = null) {
            val fragment = PermissionFragment()
            // Copies the vararg into a fresh array, which onCreate reads once the add transaction
            // executes.
            fragment.permissions = arrayOf(*permissions)
            fragment.resultCallback = callback

            // commit() schedules the transaction rather than running it at once, so onCreate and
            // the request happen only after this method has returned.
            fragmentManager
                .beginTransaction()
                .add(fragment, PermissionFragment::class.java.name)
                .commit()
        }
    }

    private fun removeSelf() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package URI points the settings screen at this app's own details page.
        intent.data = Uri.fromParts("package", requireContext().packageName, null)
        // onActivityResult receives the result and removes the fragment whatever the code. It does
        // not re-check the permissions or call the callback.
        startActivityForResult(intent, SETTINGS_REQUEST_CODE)
    }

    fun showPermissionRationale(permission: String) {
        val appName = getString(R.string.appName)
        val title: String
        val message: String

        // The three storage permissions share one text. Location and camera use the permission
        // name in both title and message. Any other permission takes the else branch, and the
        // dialog is still shown.
        when (permission) {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                title = getString(R.string.permissionTitle, appName, getString(R.string.storagePermissionName))
                message = getString(R.string.permissionMessage, appName, getString(R.string.storagePermissionDescription))
            }
            Manifest.permission.ACCESS_FINE_LOCATION -> {
                title = getString(R.string.permissionTitle, appName, getString(R.string.locationPermissionName))
                message = getString(R.string.permissionMessage, appName, getString(R.string.locationPermissionName))
            }
            Manifest.permission.CAMERA -> {
                title = getString(R.string.permissionTitle, appName, getString(R.string.cameraPermissionName))
                message = getString(R.string.permissionMessage, appName, getString(R.string.cameraPermissionName))
            }
            else -> {
                title = ""
                message = ""
            }
        }

        AlertDialog
            .Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.openSettingsButton) { dialog, which -> onOpenSettingsClicked(dialog, which) }
            .show()
    }

    private fun onOpenSettingsClicked(dialog: DialogInterface, which: Int) {
        openAppSettings()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        removeSelf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment has no permissions. It removes itself and returns before
        // requestPermissions could run on an uninitialized array.
        if (!::permissions.isInitialized) return removeSelf()

        val context = requireContext()

        when {
            hasPermissions(context, permissions) -> {
                // The callback runs before removal, and no system request is made in this case.
                resultCallback?.invoke(true)
                removeSelf()
            }
            else -> {
                // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
                requestPermissions(permissions, PERMISSION_REQUEST_CODE)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Runs first for every result, whatever the request code, so it comes before the getString
        // calls in showPermissionRationale.
        MainApplication.instance.updateLocale(requireActivity().applicationContext)

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first denied index matters. For example, grantResults [GRANTED, DENIED,
            // DENIED] reports false and explains permissions[1] only.
            for (index in grantResults.indices) {
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    resultCallback?.invoke(false)
                    // The fragment is not removed here. It stays added while the dialog is up, so
                    // a result from the settings screen still reaches onActivityResult.
                    showPermissionRationale(permissions[index])
                    return
                }
            }

            // Reached only when no entry was denied, and removal follows the callback just as in
            // onCreate.
            resultCallback?.invoke(true)
            removeSelf()
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
