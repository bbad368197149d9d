/*
 * Shows a charger's stored details, its photo and the latest firmware version, and lets the user
 * replace the photo or start a firmware upgrade. onCreate fills the rows from currentCharger,
 * wires the clicks, then observes the view model's three results and asks for the latest firmware.
 * The upgrade button stays disabled until a successful firmware result reports a version different
 * from the installed one. A tap on the image leads through taking and cropping a photo to an
 * upload, and any URL that comes back is stored on currentCharger and reloaded.
 */
package top.melvibex.charge.ui.charge.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import app.charge.viewmodel.ChargerInfoViewModel
import app.dialog.ConfirmDialog
import app.ui.base.BaseActivity
import app.ui.binding.ChargerInfoBinding
import photo.TakePhotoHelper
import app.util.ToastHelper as ToastUtil
import app.util.isPrimaryBrandPackage
import app.util.isSecondaryBrandPackage
import top.melvibex.charge.R
import top.melvibex.charge.component.image.crop.ImageCrop
import top.melvibex.charge.model.charge.ChargerModel
import top.melvibex.charge.model.charge.Firmware

class ChargerInfoActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ChargerInfoBinding
    private lateinit var takePhotoHelper: TakePhotoHelper
    private val viewModel: ChargerInfoViewModel by viewModels()
    /**
     * Set only by a successful firmwareResult; while it is null, upgradeFirmware does nothing.
     */
    private var firmware: Firmware? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ChargerInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        takePhotoHelper = TakePhotoHelper(this)

        bindChargerInfo()
        bindClickListeners()
        observeViewModel()
    }

    private fun bindClickListeners() {
        binding.avatarImage.setOnClickListener(this)
        binding.logoutButton.setOnClickListener(this)
    }

    private fun observeViewModel() {
        // Each observer hides the loading indicator, including for the firmware fetch, which never
        // shows it.
        viewModel.updateResult.observe(this) {
            hideLoading()
            ToastUtil.show(it.second)
        }

        // first is the uploaded photo URL, or null when the upload gave none; the message in
        // second is shown either way.
        viewModel.photoResult.observe(this) {
            hideLoading()
            ToastUtil.show(it.second)
            val photoUrl = it.first
            if (photoUrl != null) {
                setCurrentCharger(currentCharger?.copy(photoUrl = photoUrl))
                loadChargerPhoto()
            }
        }

        viewModel.firmwareResult.observe(this) {
            hideLoading()
            val success = it.first
            if (success) {
                firmware = it.second
                // A null firmware gives an empty version string, which still goes through the
                // comparison below.
                val version = firmware?.version ?: ""
                binding.nicknameText.text = getString(R.string.latest_firmware_version, version)
                // For example, a latest version of 1.2 against an installed 1.1 enables the
                // button, while 1.2 against 1.2 leaves it disabled.
                val charger = currentCharger
                // Upgrade is only offered when the latest version differs from the installed one
                binding.logoutButton.isEnabled =
                    charger != null && version != charger.firmwareVersion
            }
        }

        requestChargerInfo()
    }

    private fun bindChargerInfo() {
        // Disabled until the firmware observer has compared versions, so no upgrade can start
        // without a fetched firmware.
        binding.logoutButton.isEnabled = false
        val model = currentCharger
        if (model != null) {
            // The binding's item names do not match what they show here; each row's subName
            // carries the charger field assigned to it.
            binding.notificationItem.subName = model.alias
            binding.accountItem.subName = model.chargerId
            binding.helpItem.subName = model.chargePointSerialNumber
            binding.signOutItem.subName = model.chargePointVendor
            binding.versionItem.subName = model.chargePointModel
            binding.privacyItem.subName = model.firmwareVersion
            binding.aboutItem.subName = model.iccid
            binding.feedbackItem.subName = model.imei
            binding.languageItem.subName = model.meterType
            binding.cacheItem.subName = model.meterSerialNumber
        }
        loadChargerPhoto()
    }

    private fun requestChargerInfo() {
        val model = currentCharger
        // A missing charger or chargerId sends an empty string instead of skipping the request.
        viewModel.fetchLatestFirmware(model?.chargerId ?: "")
    }

    private fun loadChargerPhoto() {
        val placeholder = ResourcesCompat.getDrawable(
            resources,
            R.drawable.charger_photo_placeholder,
            null
        )

        // The placeholder is tinted only for the two brand packages; other packages keep its own
        // colours.
        if ((isPrimaryBrandPackage || isSecondaryBrandPackage) && placeholder != null) {
            placeholder.setTint(ResourcesCompat.getColor(resources, R.color.placeholder_tint, null))
        }

        // Called again after each photo upload, so it reads currentCharger at call time to pick up
        // the new URL.
        Glide.with(this)
            .load(currentCharger?.photoUrl)
            .placeholder(placeholder)
            .into(binding.avatarImage)
    }

    private fun showUpgradeDialog() {
        ConfirmDialog.show(
            supportFragmentManager,
            getString(R.string.upgrade_dialog_message), "",
            getString(R.string.upgrade_dialog_confirm), getString(R.string.upgrade_dialog_title), null,
        ) {
            // Runs only when the user confirms the dialog.
            upgradeFirmware()
        }
    }

    private fun upgradeFirmware() {
        val model = currentCharger
        // Both the charger and a fetched firmware are needed, because the request sends the
        // charger id with the firmware id.
        if (null != model && null != firmware) {
            viewModel.updateFirmware(model.chargerId.orEmpty(), firmware!!.id)
            showLoading()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful crop result is handled; cancellations and other request codes are
        // ignored.
        if (RESULT_OK == resultCode && ImageCrop.CROP_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {
            val result = ImageCrop.getActivityResult(data)
            val resultUri: Uri? = result.uri

            if (resultUri != null) {
                val imagePath = resultUri.path
                val model = currentCharger

                // A URI without a file path, or no current charger, is dropped without any
                // message.
                if (imagePath != null && model != null) {
                    viewModel.uploadChargerPhoto(model.chargerId.orEmpty(), imagePath)
                    showLoading()
                }
            }
        }
    }

    /**
     * The image starts the photo flow, and the button opens the upgrade confirmation.
     */
    override fun onClick(v: View?) {
        if (v == binding.avatarImage) {
            takePhotoHelper.takePhoto()
            return
        }
        if (v == binding.logoutButton) {
            showUpgradeDialog()
        }
    }

    companion object {
        /**
         * A null context is ignored and nothing is started.
         */
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, ChargerInfoActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
