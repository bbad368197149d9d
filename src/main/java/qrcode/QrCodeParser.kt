package qrcode

import android.graphics.BitmapFactory
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

/** Reads a QR code from a picture file. */
object QrCodeParser {
    /**
     * Only QR codes. TRY_HARDER spends more time looking for a code.
     */
    private val HINTS = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
        DecodeHintType.TRY_HARDER to true
    )

    /** The code's text, or null when the file is no picture or holds no readable code. */
    fun parse(path: String): String? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        // The whole bitmap as ARGB ints: 4000x3000 needs 12 million ints, 48 MB.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            // A new reader per call, so parse keeps no state between calls.
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), HINTS).text
        } catch (e: ReaderException) {
            null
        }
    }
}
