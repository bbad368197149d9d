/*
 * Binds the swipe_item layout, whose root is a SwipeMenuLayout from the swipemenulib library
 * holding a delete button and three text views. bind finds the children by id, throws a
 * NullPointerException naming the first one it cannot find, and casts the root. inflate builds the
 * tree and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * getRoot returns the root typed as SwipeMenuLayout, so callers can use its own methods without a
 * further cast.
 */
public final class SwipeItemBinding implements ViewBinding {

    @NonNull
    public final SwipeMenuLayout root;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView actionText;

    /**
     * titleText, subtitleText and actionText share a type, so swapping their order compiles but
     * binds each field to the wrong view. This order must match the constructor call in bind.
     */
    public SwipeItemBinding(
            @NonNull SwipeMenuLayout root,
            @NonNull Button deleteButton,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView actionText
    ) {
        this.root = root;
        this.deleteButton = deleteButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @NonNull
    public static SwipeItemBinding bind(@NonNull View view) {
        final int idDeleteButton = top.melvibex.charge.R.id.delete_button;
        final Button deleteButton = (Button) ViewBindings.findChildViewById(view, idDeleteButton);
        if (deleteButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idDeleteButton)));
        }

        // The title and subtitle ids carry a swipe_ prefix unlike their field names, while
        // delete_button and action_text match their fields.
        final int idTitleText = top.melvibex.charge.R.id.swipe_title_text;
        final TextView titleText = (TextView) ViewBindings.findChildViewById(view, idTitleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idTitleText)));
        }

        final int idSubtitleText = top.melvibex.charge.R.id.swipe_subtitle_text;
        final TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, idSubtitleText);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idSubtitleText)));
        }

        final int idActionText = top.melvibex.charge.R.id.action_text;
        final TextView actionText = (TextView) ViewBindings.findChildViewById(view, idActionText);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idActionText)));
        }

        // If the inflated root is not a SwipeMenuLayout, this cast throws ClassCastException, and
        // only after every child lookup has succeeded.
        return new SwipeItemBinding((SwipeMenuLayout) view, deleteButton, titleText, subtitleText, actionText);
    }

    @NonNull
    public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout parameters during inflation. With attachToParent true,
     * parent must not be null, since addView is called on it directly.
     */
    @NonNull
    public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View view = inflater.inflate(top.melvibex.charge.R.layout.swipe_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public SwipeMenuLayout getRoot() {
        return root;
    }
}
