package scanner

import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder

/** The back camera behind the scanner: preview on a surface, one frame at a time, focus and torch. */
@Suppress("DEPRECATION")
class CameraManager {
    private var camera: Camera? = null
    var isTorchOn = false
        private set
    var previewWidth = 0
        private set
    var previewHeight = 0
        private set

    /** Opens the camera and starts its preview on holder; false when no camera can be opened. */
    fun open(holder: SurfaceHolder, portrait: Boolean): Boolean {
        // When already open, the running preview is kept and holder is not rebound.
        if (camera != null) return true
        return try {
            // Camera.open() opens the first back camera and returns null when the device has none.
            val opened = Camera.open() ?: return false
            // This turns only the on-screen preview; preview frame data stays landscape.
            if (portrait) opened.setDisplayOrientation(90)
            opened.setPreviewDisplay(holder)
            val size = opened.parameters.previewSize
            // Read before startPreview. These are the sizes that ScanHelper decodes frames with.
            previewWidth = size.width
            previewHeight = size.height
            opened.startPreview()
            // Set only once the preview has started, so a failed open leaves camera null.
            camera = opened
            true
        } catch (e: Exception) {
            Log.e(TAG, "open: ", e)
            false
        }
    }

    /** The next preview frame goes to callback (once). */
    fun requestFrame(callback: Camera.PreviewCallback) {
        camera?.setOneShotPreviewCallback(callback)
    }

    fun autoFocus() {
        try {
            camera?.autoFocus(null)
        } catch (e: RuntimeException) {
            Log.w(TAG, "autoFocus: ", e)
        }
    }

    fun setTorch(on: Boolean) {
        val opened = camera ?: return
        try {
            val parameters = opened.parameters
            parameters.flashMode = if (on) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
            opened.parameters = parameters
            // Updated only after the camera accepted the parameters, so it follows the camera's
            // real state.
            isTorchOn = on
        } catch (e: RuntimeException) {
            Log.w(TAG, "setTorch: ", e)
        }
    }

    fun close() {
        camera?.run {
            // The pending one-shot callback is dropped before release, so no frame arrives
            // afterwards.
            setOneShotPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
        // The torch goes off with the camera.
        isTorchOn = false
    }

    private companion object {
        const val TAG = "CameraManager"
    }
}
