/*
 * Exposes the views of the order_detail layout as final fields, with the root and two inner
 * containers typed as LinearLayout. Either inflate overload creates the tree and passes its root
 * to bind, which resolves ten children by id in field order. bind throws on the first missing
 * child, then casts the root and calls the constructor. Nothing is looked up again after that, so
 * the fields keep pointing at the views that existed during bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class OrderDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * A LinearLayout inside the root, distinct from root and from bottomContainer; all three share
     * a type, so take care which one a change targets.
     */
    @NonNull
    public final LinearLayout contentContainer;

    /**
     * Found by the id left_button; rightButton is found by right_button.
     */
    @NonNull
    public final Button leftButton;

    @NonNull
    public final Button rightButton;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    /**
     * Found by the id bottom_container; it is a separate LinearLayout from contentContainer.
     */
    @NonNull
    public final LinearLayout bottomContainer;

    public OrderDetailBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout contentContainer,
            @NonNull Button leftButton,
            @NonNull Button rightButton,
            @NonNull TextView firstLabel,
            @NonNull StatusBarHeightView statusBar,
            @NonNull TitleBarLayout titleBar,
            @NonNull TextView secondLabel,
            @NonNull TextView thirdLabel,
            @NonNull TextView fourthLabel,
            @NonNull LinearLayout bottomContainer) {
        this.root = root;
        this.contentContainer = contentContainer;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.firstLabel = firstLabel;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.bottomContainer = bottomContainer;
    }

    /**
     * Resolves each required child beneath rootView, in the same order as the fields, so any error
     * names the first absent id. A view with the right id but the wrong class throws
     * ClassCastException on assignment instead of being treated as missing.
     */
    @NonNull
    public static OrderDetailBinding bind(@NonNull View rootView) {
        LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
        if (contentContainer == null) {
            // Turns the numeric id into its full resource name so the message ends with
            // id/content_container rather than a bare number.
            String missingId = rootView.getResources().getResourceName(R.id.content_container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        Button leftButton = ViewBindings.findChildViewById(rootView, R.id.left_button);
        if (leftButton == null) {
            String missingId = rootView.getResources().getResourceName(R.id.left_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        Button rightButton = ViewBindings.findChildViewById(rootView, R.id.right_button);
        if (rightButton == null) {
            String missingId = rootView.getResources().getResourceName(R.id.right_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView firstLabel = ViewBindings.findChildViewById(rootView, R.id.first_label);
        if (firstLabel == null) {
            String missingId = rootView.getResources().getResourceName(R.id.first_label);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The status_bar and title_bar ids also appear in other bindings; this is fine because the
        // lookup searches only beneath this rootView.
        StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, R.id.status_bar);
        if (statusBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.status_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
        if (titleBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.title_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView secondLabel = ViewBindings.findChildViewById(rootView, R.id.second_label);
        if (secondLabel == null) {
            String missingId = rootView.getResources().getResourceName(R.id.second_label);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView thirdLabel = ViewBindings.findChildViewById(rootView, R.id.third_label);
        if (thirdLabel == null) {
            String missingId = rootView.getResources().getResourceName(R.id.third_label);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView fourthLabel = ViewBindings.findChildViewById(rootView, R.id.fourth_label);
        if (fourthLabel == null) {
            String missingId = rootView.getResources().getResourceName(R.id.fourth_label);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, R.id.bottom_container);
        if (bottomContainer == null) {
            String missingId = rootView.getResources().getResourceName(R.id.bottom_container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The argument order must follow the constructor: three LinearLayouts, two Buttons and
        // four TextViews share types, so a swap would compile and wire the wrong views. A root
        // that is not a LinearLayout fails at this cast.
        return new OrderDetailBinding((LinearLayout) rootView, contentContainer, leftButton, rightButton, firstLabel, statusBar, titleBar, secondLabel, thirdLabel, fourthLabel, bottomContainer);
    }

    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies LayoutParams here; attaching is done by hand below
        // so bind gets the inflated root rather than the parent.
        View rootView = inflater.inflate(R.layout.order_detail, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
