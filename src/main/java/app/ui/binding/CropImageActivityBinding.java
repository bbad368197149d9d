/*
 * Inflates or wraps the crop screen layout and exposes its views as final fields. bind checks the
 * crop view first, then the title bar, and throws a NullPointerException naming whichever id is
 * missing first. inflate passes no parent, while inflateAndAttach can add the new root to a
 * parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.component.image.crop.CropImageView;
import top.melvibex.charge.view.TitleBarLayout;

/**
 * Binding of the crop screen's layout, cropImage: the crop view and its title bar inside a
 * FrameLayout root; both children are required.
 */
public final class CropImageActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final CropImageView cropImage;

    /**
     * Bound to R.id.cropTitleBar.
     */
    @NonNull
    public final TitleBarLayout titleBar;

    public CropImageActivityBinding(@NonNull FrameLayout rootLayout, @NonNull CropImageView cropImage, @NonNull TitleBarLayout titleBar) {
        this.rootLayout = rootLayout;
        this.cropImage = cropImage;
        this.titleBar = titleBar;
    }

    @NonNull
    public static CropImageActivityBinding bind(@NonNull View view) {
        // Reassigned before each lookup so the failure path below reports the id that was not
        // found. If the crop view is missing, the title bar is never looked up.
        int id;
        id = R.id.cropImage;
        CropImageView cropImage = ViewBindings.findChildViewById(view, id);
        if (cropImage != null) {
            id = R.id.cropTitleBar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(view, id);
            if (titleBar != null) {

                return new CropImageActivityBinding((FrameLayout) view,
                        cropImage,
                        titleBar);

            }
        }

        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    @NonNull
    public static CropImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static CropImageActivityBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false even when attaching, so the inflater never adds the view
        // itself. addView below does that, and then requires parent to be non-null.
        View view = inflater.inflate(R.layout.cropImage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
