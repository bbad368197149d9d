package top.melvibex.charge.component.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.binding.CropImageBinding;

/** The picture to crop with the crop window over it (layout crop_image). */
public class CropImageView extends FrameLayout {
    private final CropImageBinding binding;
    private Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CropImageBinding.inflate(LayoutInflater.from(context), this);
        binding.progressBar.setVisibility(GONE);
        // The picture fills the view, centred, so the crop window can be mapped onto it.
        binding.imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        binding.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        binding.imageView.setImageBitmap(bitmap);
    }

    /**
     * The part of the picture under the crop window; before the view is laid out, the centred
     * square of the picture in the window's proportion.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // The window is in view pixels. Inverting the image matrix maps it into picture pixels,
        // undoing the FIT_CENTER scale and offset.
        RectF window = binding.cropOverlay.getCropWindow();
        Matrix toPicture = new Matrix();
        binding.imageView.getImageMatrix().invert(toPicture);
        toPicture.mapRect(window);
        // The window is clipped to the picture. If nothing overlaps or less than a pixel is left,
        // a centred square of 80% of the shorter side is used instead. For 1000x600 that is
        // (260,60)-(740,540).
        if (!window.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || window.width() < 1 || window.height() < 1) {
            float side = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.8f;
            window.set((bitmap.getWidth() - side) / 2f, (bitmap.getHeight() - side) / 2f,
                    (bitmap.getWidth() + side) / 2f, (bitmap.getHeight() + side) / 2f);
        }
        int left = (int) window.left;
        int top = (int) window.top;
        // Width and height stay between 1 and what remains of the picture past left and top, so
        // createBitmap never reaches outside it.
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(window.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(window.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
