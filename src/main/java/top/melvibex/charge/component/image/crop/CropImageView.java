package top.melvibex.charge.component.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.CropImageBinding;

/** The picture to crop with the crop window over it (layout crop_image). */
public class CropImageView extends FrameLayout {
    private final CropImageBinding binding;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CropImageBinding.inflate(LayoutInflater.from(context), this);
        binding.progressBar.setVisibility(GONE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        binding.imageView.setImageBitmap(bitmap);
    }
}
