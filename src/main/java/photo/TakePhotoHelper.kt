package photo

import android.Manifest
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionFragment
import app.util.ImageFiles
import crop.CropShape
import top.melvibex.charge.component.image.crop.ImageCrop

/**
 * Takes a photo with the camera app into a new picture file, then opens the crop screen on it;
 * the cropped picture comes back to the activity's onActivityResult under
 * ImageCrop.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
 * Made in the activity's onCreate, since it registers for the camera's result.
 */
class TakePhotoHelper(private val activity: FragmentActivity) {
    /**
     * Kept across the camera round trip, since the result only says whether a photo was saved.
     */
    private var photoUri: Uri? = null

    private val takePicture =
        activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
            val uri = photoUri
            // A cancelled capture, or no uri, skips the crop.
            if (saved == true && uri != null) {
                ImageCrop.builder(uri).setCropShape(CropShape.RECTANGLE).start(activity)
            }
        }

    fun takePhoto() {
        PermissionFragment.request(activity.supportFragmentManager, Manifest.permission.CAMERA) { granted ->
            if (granted) launchCamera()
        }
    }

    private fun launchCamera() {
        // When no file can be created, nothing happens.
        val file = ImageFiles.createPictureFile() ?: return
        val uri = ImageFiles.getFileUri(activity, file)
        // Stored before launch, so the result callback can find it.
        photoUri = uri
        takePicture.launch(uri)
    }
}
