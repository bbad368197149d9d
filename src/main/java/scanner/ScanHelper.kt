package scanner

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.Executors
import top.melvibex.scan.ViewfinderView

/**
 * Reads QR codes from the camera: the preview runs in surfaceView under the viewfinder, frames are
 * decoded with zxing off the main thread, and each code read goes to the scan callback on the main
 * thread until it returns true. A torchView, when given, switches the torch on tap.
 */
@Suppress("DEPRECATION")
class ScanHelper(
    private val activity: FragmentActivity,
    private val surfaceView: SurfaceView,
    viewfinderView: ViewfinderView,
    private val torchView: View?
) : SurfaceHolder.Callback, Camera.PreviewCallback {

    val cameraManager = CameraManager()
    private var callback: OnScanCallback? = null
    private var vibrate = false
    private var framingRatio = 1f
    private var verticalCode = false
    private var fullScreenScan = false
    /**
     * The first three must all be true to open the camera. Once finished is set, it is never
     * reset.
     */
    private var permitted = false
    private var resumed = false
    private var hasSurface = false
    private var finished = false
    /**
     * One decoder thread, so frames are decoded one at a time.
     */
    private val decoder = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Used only on the decoder thread. The hints are set once here and kept by decodeWithState.
     */
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }

    fun setScanCallback(callback: OnScanCallback?) {
        this.callback = callback
    }

    fun enableVibrate(enable: Boolean) {
        vibrate = enable
    }

    /** The side of the centred scan square, as a part of the frame's shorter side. */
    fun setFramingRatio(ratio: Float) {
        framingRatio = ratio
    }

    /** Also reads codes turned a quarter (the frames come from the camera in landscape). */
    fun enableVerticalCode(enable: Boolean) {
        verticalCode = enable
    }

    /** Reads codes anywhere in the frame, not only in the scan square. */
    fun enableFullScreenScan(enable: Boolean) {
        fullScreenScan = enable
    }

    /** Asks for the camera; the preview starts once it is granted, the surface exists and the screen is resumed. */
    fun init() {
        surfaceView.holder.addCallback(this)
        // Toggles from the manager's own flag, which changes only when the camera accepted the
        // change.
        torchView?.setOnClickListener { cameraManager.setTorch(!cameraManager.isTorchOn) }
        // Already granted: the start comes later, from surfaceCreated or onResume.
        if (PermissionFragment.hasPermissions(activity, arrayOf(Manifest.permission.CAMERA))) {
            permitted = true
        } else {
            PermissionFragment.request(activity.supportFragmentManager, Manifest.permission.CAMERA) { granted ->
                permitted = granted
                startIfReady()
            }
        }
    }

    fun onResume() {
        resumed = true
        startIfReady()
    }

    fun onPause() {
        resumed = false
        // Closing on pause frees the camera; onResume opens it again if the surface still exists.
        cameraManager.close()
    }

    fun onDestroy() {
        cameraManager.close()
        // shutdownNow drops queued decodes. onPreviewFrame checks isShutdown, so no new ones are
        // queued.
        decoder.shutdownNow()
    }

    /** A tap focuses the camera. */
    fun onTouchEvent(event: MotionEvent?) {
        if (event?.action == MotionEvent.ACTION_UP) cameraManager.autoFocus()
    }

    private fun startIfReady() {
        // Reached from permission, resume and surface events in any order; only the call that
        // finds all of them true opens the camera.
        if (!permitted || !resumed || !hasSurface || finished) return
        val portrait = activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Only the first frame is asked for here. Each later one is asked for by onDecoded, so at
        // most one frame is in flight.
        if (cameraManager.open(surfaceView.holder, portrait)) cameraManager.requestFrame(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        hasSurface = true
        startIfReady()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
        cameraManager.close()
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        val width = cameraManager.previewWidth
        val height = cameraManager.previewHeight
        // NV21 starts with width*height luminance bytes, and only these are read: 640x480 is
        // 307200 of 460800 bytes.
        if (data == null || data.size < width * height || decoder.isShutdown) return
        // width and height are taken now, so a later reopen cannot change them mid-decode.
        decoder.execute {
            val text = decode(data, width, height)
            // Back to the main thread, where the flags and the camera are used.
            mainHandler.post { onDecoded(text) }
        }
    }

    private fun onDecoded(text: String?) {
        // A result that arrives after a pause or after the scan ended is dropped without asking
        // for another frame.
        if (!resumed || finished) return
        if (text != null) {
            if (vibrate) (activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(150L)
            if (callback?.onScanResult(text) == true) {
                // finished blocks startIfReady, so a later resume never restarts the scan.
                finished = true
                cameraManager.close()
                return
            }
        }
        // No code, or the callback returned false: ask for the next frame.
        cameraManager.requestFrame(this)
    }

    /** Decodes the luminance plane of an NV21 frame, turned a quarter when asked. */
    private fun decode(data: ByteArray, width: Int, height: Int): String? {
        decodeIn(data, width, height)?.let { return it }
        if (!verticalCode) return null
        // Turns the Y plane 90 degrees clockwise: (x, y) goes to row x, column height-1-y. In a
        // 4x2 frame, (0,0) lands at index 1.
        val turned = ByteArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) turned[x * height + height - 1 - y] = data[y * width + x]
        }
        // Width and height swap for the turned image.
        return decodeIn(turned, height, width)
    }

    private fun decodeIn(luminance: ByteArray, width: Int, height: Int): String? {
        // framingRatio must stay within 0..1, or the square exceeds the frame and the source
        // throws. With 640x480 and 0.6, side is 288 and the area is 176,96 to 464,384.
        val side = (minOf(width, height) * framingRatio).toInt()
        val area = if (fullScreenScan) Rect(0, 0, width, height)
        else Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2)
        // false means the image is not mirrored.
        val source = PlanarYUVLuminanceSource(luminance, width, height, area.left, area.top, area.width(), area.height(), false)
        return try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        } finally {
            // Clears what decodeWithState kept, before the next frame reuses the reader.
            reader.reset()
        }
    }
}
