/*
 * Draws the user's name as a QR code. onCreate reads the name extra, shows it as text and, when it
 * is not empty, encodes it with ZXing into a square bitmap about 70% of the screen width. qrCode
 * turns the resulting bit matrix into a black-and-white ARGB pixel array.
 */
package top.melvibex.charge.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.ui.base.BaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import top.melvibex.charge.R

/** Shows the user's account name as a QR code, for a charger owner to scan when granting access. */
class UserQRCodeActivity : BaseActivity() {

    companion object {
        private const val EXTRA_USERNAME = "username"

        fun start(context: Context?, username: String?) {
            context?.startActivity(Intent(context, UserQRCodeActivity::class.java).putExtra(EXTRA_USERNAME, username))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_qr_code)
        val username = intent.getStringExtra(EXTRA_USERNAME).orEmpty()
        findViewById<TextView>(R.id.qr_name).text = username
        // With an empty name, the image is left as the layout sets it.
        if (username.isNotEmpty()) {
            // E.g. a 1080 px wide screen gives a side of 756 px.
            val side = (resources.displayMetrics.widthPixels * 0.7f).toInt()
            findViewById<ImageView>(R.id.qr_image).setImageBitmap(qrCode(username, side))
        }
    }

    private fun qrCode(text: String, side: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        // Pixels are in row-major order: index i is column i % width and row i / width, so with
        // width 756, index 757 is column 1, row 1.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        // Sized by the matrix rather than by side, so the bitmap matches the pixel array.
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
