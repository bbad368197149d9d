/*
 * Creates empty picture files with timestamped, randomised names and turns files into URIs that
 * other apps can open. It also returns fixed policy page addresses. createPictureFile passes the
 * app's external pictures directory to createImageFile, which takes its name from
 * generateImageName.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.abs
import top.melvibex.charge.application.MainApplication
import services.di

object ImageFiles {

    const val IMAGE_PREFIX = "IMG_"
    const val IMAGE_EXTENSION = "jpg"

    fun createImageFile(folder: File?, prefix: String?, extension: String?): File? {
        if (folder == null) {
            return null
        }
        if (!folder.exists() || !folder.isDirectory) {
            folder.mkdirs()
        }
        // With the default prefix and extension this gives IMG_, then a yyyy-MM-dd HH-mm-ss
        // timestamp, an underscore, a number and .jpg, so names contain spaces; a null prefix or
        // extension is written as the word null.
        val fileName = String.format("%s_%s.%s", prefix, generateImageName(), extension)
        val f = File(folder, fileName)
        if (!f.exists()) {
            try {
                f.createNewFile()
            } catch (e: IOException) {
                // we've tripped over a file system error
            }
        }
        // The File is returned whether createNewFile succeeded, failed, or found the name already
        // taken.
        return f
    }

    /**
     * A new empty image file inside the app's pictures directory, or null when that directory is
     * not available.
     */
    fun createPictureFile(): File? {
        val folder = MainApplication.applicationInstance.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (folder == null) {
            return null
        }
        return createImageFile(folder, IMAGE_PREFIX, IMAGE_EXTENSION)
    }

    fun getFileUri(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
        } else {
            Uri.fromFile(file)
        }
    }

    fun randomUuid(): String = UUID.randomUUID().toString()

    fun generateImageName(): String? = String.format(
        Locale.US,
        "%s_%d",
        DateFormats.formatFileTimestampOf(Date()),
        abs(randomUuid().hashCode())
    )

    fun getPrivacyPolicyUrl(): String {
        di.instance().configuration().getServiceInstanceFromConfiguration()
        return "http://res-cn.app.example:8080/privacy-policy/privacy-policy_zh.html"
    }

    fun getUserTermsUrl(): String {
        di.instance().configuration().getServiceInstanceFromConfiguration()
        return "http://res-cn.app.example:8080/userterms/userterms_zh.html"
    }
}
