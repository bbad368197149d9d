/*
 * Holds typed references to the views of the charge_item layout so callers can reach them without
 * repeated lookups. Either inflate overload builds the layout and hands the new view to bind. bind
 * finds each required child by its id, throws a NullPointerException naming the first one it
 * cannot find, and passes the results to the constructor. getRoot then returns the root view. That
 * root must be a ConstraintLayout, since bind casts the passed view directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the one view
 * tree it was built from.
 */
public final class ChargeItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * The constructor checks nothing. leftImage and rightImage share a type, and so do titleText
     * and subtitleText, so swapping either pair still compiles but wires each field to the other's
     * view.
     */
    public ChargeItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button actionButton,
            @NonNull ImageView leftImage,
            @NonNull ImageView rightImage,
            @NonNull LinearLayout container,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches only below the given view,
     * so the root itself is never matched. A found view of the wrong type fails its cast with
     * ClassCastException. A null result passes the cast and reaches the null check.
     */
    @NonNull
    public static ChargeItemBinding bind(@NonNull View view) {
        final int idActionButton = top.melvibex.charge.R.id.action_button;
        final Button actionButton = (Button) ViewBindings.findChildViewById(view, idActionButton);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idActionButton)));
        }

        final int idLeftImage = top.melvibex.charge.R.id.left_image;
        final ImageView leftImage = (ImageView) ViewBindings.findChildViewById(view, idLeftImage);
        if (leftImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idLeftImage)));
        }

        final int idRightImage = top.melvibex.charge.R.id.right_image;
        final ImageView rightImage = (ImageView) ViewBindings.findChildViewById(view, idRightImage);
        if (rightImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idRightImage)));
        }

        final int idContainer = top.melvibex.charge.R.id.container;
        final LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, idContainer);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idContainer)));
        }

        // The title and subtitle ids carry a charge_ prefix that the field names lack, so these
        // ids, not the field names, tie this binding to the layout.
        final int idTitleText = top.melvibex.charge.R.id.charge_title_text;
        final TextView titleText = (TextView) ViewBindings.findChildViewById(view, idTitleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idTitleText)));
        }

        final int idSubtitleText = top.melvibex.charge.R.id.charge_subtitle_text;
        final TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, idSubtitleText);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idSubtitleText)));
        }

        // The root is cast, not searched for, so a view whose top is not a ConstraintLayout fails
        // here, and only after every child check has passed.
        return new ChargeItemBinding((ConstraintLayout) view, actionButton, leftImage, rightImage, container, titleText, subtitleText);
    }

    @NonNull
    public static ChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so a given parent only supplies layout parameters;
     * attachToParent then decides whether the view is added before binding. attachToParent true
     * with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static ChargeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View view = inflater.inflate(top.melvibex.charge.R.layout.charge_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
