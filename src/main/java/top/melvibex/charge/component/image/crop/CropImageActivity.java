/*
 * Shows the picture named by ImageCrop.EXTRA_SOURCE in the crop view, scaled down when it is
 * large. Tapping the title bar's right text saves the part under the crop window as a JPEG. The
 * screen then returns that file's URI under ImageCrop.EXTRA_RESULT with RESULT_OK. Any failure to
 * read the source or write the file ends the screen with RESULT_CANCELED instead.
 */
package top.melvibex.charge.component.image.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.ui.binding.CropImageActivityBinding;
import app.util.ImageFiles;

/**
 * The crop screen: shows the picture with the crop window; confirming writes the part under the
 * window to a new picture file and hands back its file URI.
 */
public class CropImageActivity extends AppCompatActivity {
    private static final String TAG = "CropImageActivity";
    /** Larger pictures are decoded at a fraction of their size. */
    private static final int MAX_SIDE = 2048;

    private CropImageActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CropImageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bitmap bitmap = decode((Uri) getIntent().getParcelableExtra(ImageCrop.EXTRA_SOURCE));
        // A missing or unreadable source ends the screen at once, before the save listener is set.
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        binding.cropImage.setImageBitmap(bitmap);
        binding.titleBar.setOnRightTextClickListener(v -> saveAndFinish());
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            // The first pass reads only the picture's size and loads no pixels. That pass uses up
            // its stream, so the second pass opens a new one.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits. For a 5000 px side, 5000 and
            // 2500 are both over 2048, so it stops at 4, giving 1250.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any error, such as a stream that cannot be opened, gives null and so leads to a
            // cancelled result.
            Log.e(TAG, "decode: " + uri, e);
            return null;
        }
    }

    private void saveAndFinish() {
        Bitmap cropped = binding.cropImage.getCroppedImage();
        // When no picture file can be created, it falls back to a time-stamped file in the app's
        // cache folder.
        File file = ImageFiles.INSTANCE.createPictureFile();
        if (file == null) {
            file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Log.e(TAG, "saveAndFinish: " + file, e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(ImageCrop.EXTRA_RESULT, Uri.fromFile(file)));
        finish();
    }
}
