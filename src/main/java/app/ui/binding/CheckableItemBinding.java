/*
 * Binds the views of the checkable item layout: a check box, an image inside a frame, and three
 * text views. inflate creates the layout and hands its root to bind. bind finds each child by ID
 * in order and either returns a binding or throws, naming the first ID that is missing. The root
 * plays two roles: it is stored both as rootView and as textContainer, so those two fields point
 * at the same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class CheckableItemBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final CheckBox checkBox;

    @NonNull public final FrameLayout imageFrame;

    @NonNull public final ImageView image;

    @NonNull public final TextView firstText;

    @NonNull public final TextView secondText;

    @NonNull public final TextView thirdText;

    @NonNull public final LinearLayout textContainer;

    /**
     * Parameter order follows bind's lookup sequence. The three TextView parameters share a type,
     * so swapping them still compiles but puts the wrong view in each field.
     */
    public CheckableItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
            @NonNull FrameLayout imageFrame, @NonNull ImageView image,
            @NonNull LinearLayout textContainer, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.imageFrame = imageFrame;
        this.image = image;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.textContainer = textContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws NullPointerException. With
        // a non-null parent, the root takes its layout params from that parent before it is added.
        View root = inflater.inflate(R.layout.checkable_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckableItemBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.image_frame;
            FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
            if (imageFrame == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // There is no lookup here: the root itself is taken as the text container. If the root
            // is not a LinearLayout, this cast throws ClassCastException before any of the text
            // lookups run.
            LinearLayout textContainer = (LinearLayout) rootView;

            id = R.id.item_first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.item_second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.item_third_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // textContainer is passed twice, once as the root and once as the container, which is
            // why getRoot and the textContainer field return the same view.
            return new CheckableItemBinding(textContainer, checkBox, imageFrame, image,
                    textContainer, firstText, secondText, thirdText);
        }
        // Example: if image_frame and item_second_text are both absent, the block stops at
        // image_frame, and only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
