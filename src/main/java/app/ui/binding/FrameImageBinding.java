/*
 * Binds the frame_image layout, a FrameLayout root with one image button and two images, into
 * typed final fields. bind looks up the three children in order and throws naming the first ID it
 * cannot find. inflate and inflateAndAttach build the tree from R.layout.frame_image and end in
 * the same bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class FrameImageBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout; getRoot returns it.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    /**
     * Stores the views without checks; bind is the path that ensures they are non-null.
     */
    public FrameImageBinding(@NonNull FrameLayout rootView, @NonNull ImageButton imageButton,
            @NonNull ImageView image1, @NonNull ImageView image2) {
        this.root = rootView;
        this.imageButton = imageButton;
        this.image1 = image1;
        this.image2 = image2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameImageBinding bind(@NonNull View rootView) {
        // Left at the ID of the failed lookup so the exception names the missing view.
        int viewId;

        viewId = R.id.frame_image_button;

        ImageButton imageButton;

        // A null result here skips both image lookups and goes straight to the throw.
        imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, viewId);

        if (imageButton != null) {
            ImageView image1;

            viewId = R.id.frame_first_image;

            image1 = (ImageView) ViewBindings.findChildViewById(rootView, viewId);

            if (image1 != null) {
                ImageView image2;

                viewId = R.id.frame_second_image;

                image2 = (ImageView) ViewBindings.findChildViewById(rootView, viewId);

                if (image2 != null)

                {
                    // The cast throws ClassCastException if rootView is not a FrameLayout, even
                    // when all three children were found.
                    return new FrameImageBinding((FrameLayout) rootView, imageButton,
                            image1, image2);
                }
            }
        }

        // Example: if frame_image_button and frame_first_image are found but frame_second_image is
        // not, viewId equals R.id.frame_second_image here and the message names it.
        String resourceName = rootView.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @NonNull
    public static FrameImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent, no attach: the caller gets a detached view tree.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static FrameImageBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root;

        int layoutId = R.layout.frame_image;

        root = inflater.inflate(layoutId, parent, false);

        // A true flag needs a non-null parent. The view is added before bind, so a bind failure
        // leaves it in parent.
        if (attachToParent)

        {
            parent.addView(root);
        }

        return bind(root);
    }
}
