/*
 * Reads a QR code either live from the camera or from a picked image, and returns its text to the
 * caller. setupDecoder registers this activity as the ScanHelper callback, and the lifecycle and
 * touch events are forwarded to it. In the image path, the title bar launches a content picker,
 * the picked uri is cropped as a rectangle, and the crop result arrives in onActivityResult.
 * decode then copies the image to a private file and parses it. Both paths end in onScanResult,
 * which sets RESULT_OK with the text under KEY_CODE_TEXT and finishes. torchOn is shared by
 * toggleTorch and onPause.
 */
package top.melvibex.charge.ui.common.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import crop.CropShape
import app.ui.binding.ScanViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException
import qrcode.QrCodeParser
import scanner.OnScanCallback
import scanner.ScanHelper
import top.melvibex.charge.component.image.crop.ImageCrop

// The scan layout's preview surface, viewfinder and torch button.
private val ScanViewBinding.cameraPreview get() = surfaceView
private val ScanViewBinding.viewfinder get() = viewfinderView
private val ScanViewBinding.torchButton get() = ivBack

class ScanActivity : BaseActivity(), OnScanCallback {
    companion object {
        const val TAG = "ScanActivity"

        // result code text
        const val KEY_CODE_TEXT = "key_code_text"

        fun start(context: Context?) {
            context?.let {
                it.startActivity(createIntent(it))
            }
        }

        fun createIntent(context: Context?): Intent {
            return Intent(context, ScanActivity::class.java)
        }
    }

    lateinit var binding: ScanViewBinding

    /**
     * Built on first access, which is setupDecoder in onCreate after binding is set; touching it
     * before binding is inflated would fail.
     */
    private val decoder: ScanHelper by lazy {
        ScanHelper(
            this,
            binding.cameraPreview, binding.viewfinder, null
        )
    }

    /**
     * Mirrors both the torch and the button's selected state; only toggleTorch flips it.
     */
    private var torchOn = false

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires.
     */
    private val imagePicker: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ::onImagePicked)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScanViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupDecoder()
    }

    override fun onDestroy() {
        super.onDestroy()
        decoder.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Switching the torch off here keeps torchOn false after a return, so the flag and button
        // match a camera reopened without a torch.
        if (torchOn) {
            toggleTorch()
        }
        decoder.onPause()
    }

    override fun onResume() {
        super.onResume()
        decoder.onResume()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The decoder sees every touch first; its outcome does not affect the value returned.
        decoder.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * 处理扫描结果
     */
    override fun onScanResult(result: String?): Boolean {
        // A null result is ignored and the screen stays open; true is returned in both cases.
        result?.let {
            val resultIntent = Intent()
            resultIntent.putExtra(KEY_CODE_TEXT, it)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            // Only a successful result with the crop request code is read as one; its uri,
            // if present, is decoded.
            if (requestCode == ImageCrop.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                ImageCrop.getActivityResult(data).uri?.let(::decode)
            }
        }
    }

    private fun onTorchClick(v: View) {
        toggleTorch()
    }

    private fun onImagePicked(uri: Uri?) {
        uri?.let(::cropImage)
    }

    /**
     * 裁切照片
     */
    private fun cropImage(imageUri: Uri?) {
        imageUri?.let {
            ImageCrop.builder(it)
                .setCropShape(CropShape.RECTANGLE)
                .start(this)
        }
    }

    /**
     * 解码二维码
     */
    private fun decode(uri: Uri) {
        // Tied to lifecycleScope, so the work is cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // The copy and the parse run on IO; the result is handed on on the main thread.
                val qrCode = withContext(Dispatchers.IO) {
                    // If the resolver returns no stream, qrCode is null and onScanResult leaves
                    // the screen open.
                    contentResolver.openInputStream(uri)?.use {
                        val tempFileName = "temp_file_${System.currentTimeMillis()}"
                        openFileOutput(tempFileName, MODE_PRIVATE).use { fos -> it.copyTo(fos) }
                        // Resolves the same app-private file that openFileOutput just wrote.
                        val tempFile = getFileStreamPath(tempFileName)
                        // The copy is deleted once parsed.
                        QrCodeParser.parse(tempFile.absolutePath).also { tempFile.delete() }
                    }
                }
                onScanResult(qrCode)
            } catch (e: FileNotFoundException) {
                Log.e(TAG, "decode: ", e)
            }
        }
    }


    private fun toggleTorch() {
        torchOn = !torchOn
        binding.torchButton.isSelected = torchOn
        // The flag and button change before the camera call, so they reflect the requested state.
        decoder.cameraManager.setTorch(torchOn)
    }

    private fun setupDecoder() {
        decoder.apply {
            setScanCallback(this@ScanActivity)
            init()
            enableVibrate(true)
            setFramingRatio(0.625f)
            enableVerticalCode(true)
            enableFullScreenScan(true)
        }
        binding.torchButton.setOnClickListener(::onTorchClick)
        // The title bar's right image picks a picture to read a code from.
        binding.titleBar.setOnRightImageClickListener { imagePicker.launch("image/*") }
    }
}
