/*
 * Exercises the QR scanner and the photo capture and crop flow on Robolectric's fake camera with
 * native graphics, so bitmaps hold real pixels that ZXing and the crop screen can read. QR codes
 * come from ZXing's QRCodeWriter and reach the scanner either as a camera preview frame or as a
 * picked PNG. The crop helper runs the CropImageActivity that the calling screen started and
 * passes its result back, since both the picture scan and the avatar flow go through it. Tests
 * wait with Backend.until for the scan or upload to finish, and Backend.settle runs after each.
 */
package ui.common

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.viewmodel.Backend
import app.viewmodel.Backend.until
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import scanner.CameraManager
import scanner.ScanHelper
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.component.image.crop.CropImageActivity
import top.melvibex.charge.ui.common.activity.ScanActivity
import top.melvibex.charge.ui.mine.activity.MineActivity
import top.melvibex.lib.service.account.User

/** J21 (QR scan) and J22 (photo capture and crop) through their screens, on Robolectric's camera and pixels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureJobsTest {
    @After
    fun settle() = Backend.settle()

    /**
     * A getter, so the instance is read on every use.
     */
    private val app get() = MainApplication.instance

    /**
     * A square side by side matrix with a quiet zone of 8 modules on each edge.
     */
    private fun qr(text: String, side: Int): BitMatrix =
        QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, mapOf(EncodeHintType.MARGIN to 8))

    private fun png(matrix: BitMatrix, file: File): File {
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        // Set modules become opaque black (-0x1000000 is 0xFF000000) and the rest opaque white
        // (-1).
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) bitmap.setPixel(x, y, if (matrix[x, y]) -0x1000000 else -1)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Depth first with the root before its children, so first() finds the earliest match in tree
     * order.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** Runs the crop screen the caller started for a result, confirms it and hands its result back. */
    private fun crop(caller: Activity) {
        // Takes the crop request the caller started; it must target CropImageActivity.
        val request = shadowOf(caller).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, request.intent.component!!.className)
        val screen = Robolectric.buildActivity(CropImageActivity::class.java, request.intent).setup().get()
        // 100 ms on the clock lets the crop screen finish the work it posted after setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The confirm control is found by its text, as the first view in the tree showing the
        // confirm string.
        views(screen.window.decorView).first { it is TextView && it.text == app.getString(R.string.confirm) }.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Hands the crop screen's result to the caller as if the system delivered it.
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun scanReadsACodeFromThePreviewAndTogglesTheTorch() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        // The system creates the preview surface; the camera opens once it exists.
        val surface = scan.findViewById<SurfaceView>(R.id.surface_view)
        // Robolectric creates no real surface, so the test calls surfaceCreated on every
        // registered callback; toList copies them first.
        shadowOf(surface).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(surface.holder) }
        // decoder is a by lazy property, so its backing field decoder$delegate holds a Lazy, and
        // .value yields the ScanHelper.
        val helper = (ScanActivity::class.java.getDeclaredField("decoder\$delegate").apply { isAccessible = true }.get(scan) as Lazy<*>).value as ScanHelper
        val camera = CameraManager::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(helper.cameraManager) as Camera

        // The view with id iv_back is the one that toggles the torch here.
        val torch = scan.findViewById<View>(R.id.iv_back)
        torch.performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.parameters.flashMode)
        assertTrue(torch.isSelected)
        torch.performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.parameters.flashMode)

        // One NV21 frame: the luminance plane holds the code, the colour plane stays grey.
        val size = camera.parameters.previewSize
        // The code's side is the smaller preview dimension, so it fits inside the frame.
        val matrix = qr("CP42", minOf(size.width, size.height))
        // An NV21 frame holds width*height luminance bytes plus half as many interleaved colour
        // bytes; 640x480 gives 460800 bytes, and 128 keeps the colour neutral.
        val frame = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
        for (y in 0 until size.height) for (x in 0 until size.width) {
            // Dark modules get luminance 0 and every other pixel -1, which is 0xFF as a byte.
            frame[y * size.width + x] = if (x < matrix.width && y < matrix.height && matrix[x, y]) 0 else -1
        }
        // Delivers the frame to the preview callback the scanner registered.
        shadowOf(camera).invokePreviewCallback(frame)
        until { scan.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("CP42", shadowOf(scan).resultIntent.getStringExtra(ScanActivity.KEY_CODE_TEXT))
    }

    @Test
    fun scanReadsACodeFromAPickedPictureOffTheMainThread() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        val titleBar = scan.findViewById<ViewGroup>(R.id.scan_title_bar)
        // The title bar's last child opens the picture picker.
        titleBar.getChildAt(titleBar.childCount - 1).performClick()
        val pick = shadowOf(scan).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = png(qr("CP43", 300), File(app.cacheDir, "code.png"))
        // The picked picture is returned as a file uri in the result data.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        crop(scan)
        // The copy and the parse run on a worker; the result arrives on the main thread.
        assertFalse(scan.isFinishing)
        until { scan.isFinishing }
        assertEquals("CP43", shadowOf(scan).resultIntent.getStringExtra(ScanActivity.KEY_CODE_TEXT))
    }

    @Test
    fun aCameraPhotoIsCroppedAndUploadedAsTheAvatar() {
        Backend.signIn()
        // The saved user gives the avatar upload an account to attach to.
        app.accountService.saveUser(User().apply { email = "a@test.example" })
        // The screen is re-created while the camera permission is asked for; the request is dropped.
        val controller = Robolectric.buildActivity(MineActivity::class.java).setup()
        // The first click runs without the camera permission, so it only requests it.
        controller.get().findViewById<View>(R.id.avatarImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Recreating the activity drops that pending request, so granting afterwards starts
        // nothing by itself.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val mine = controller.get()
        // With the permission granted, a second click starts the image capture.
        mine.findViewById<View>(R.id.avatarImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val capture = shadowOf(mine).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The camera app writes its picture to the file the app gave it.
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // A 64x48 picture filled with opaque green (-0xff0100 is 0xFF00FF00).
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(-0xff0100) }
        app.contentResolver.openOutputStream(output)!!.use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // RESULT_OK with no data, so the screen must read the file it supplied.
        shadowOf(mine).receiveResult(capture.intent, Activity.RESULT_OK, null)
        crop(mine)
        // Waits for the upload to set the user's avatar path, which must lie under
        // "/files/avatar".
        until { app.accountService.currentUser()?.avatarPath != null }
        assertTrue(app.accountService.currentUser()!!.avatarPath!!.contains("/files/avatar"))
    }
}
