/*
 * Binds the menu_item layout. bind finds the two icons and two texts under the root, throws a
 * NullPointerException naming the first id it cannot find, and builds the binding with the root
 * LinearLayout used twice, as root and as contentContainer. inflate creates the layout and then
 * calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final, and root and contentContainer are one object, so a change made through
 * either, such as adding children or setting padding, applies to the same view.
 */
public final class MenuItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public MenuItemBinding(
            @NonNull LinearLayout root,
            @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon,
            @NonNull LinearLayout contentContainer,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText
    ) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.contentContainer = contentContainer;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Icons are resolved before texts, and only the first missing id is reported.
     * findChildViewById checks only descendants of view, and a found view of the wrong type throws
     * ClassCastException at its cast.
     */
    @NonNull
    public static MenuItemBinding bind(@NonNull View view) {
        final int idLeftIcon = top.melvibex.charge.R.id.left_icon;
        final ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, idLeftIcon);
        if (leftIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idLeftIcon)));
        }

        final int idRightIcon = top.melvibex.charge.R.id.right_icon;
        final ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(view, idRightIcon);
        if (rightIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idRightIcon)));
        }

        // The root layout doubles as the content container
        final LinearLayout contentContainer = (LinearLayout) view;

        final int idPrimaryText = top.melvibex.charge.R.id.primary_text;
        final TextView primaryText = (TextView) ViewBindings.findChildViewById(view, idPrimaryText);
        if (primaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idPrimaryText)));
        }

        final int idSecondaryText = top.melvibex.charge.R.id.secondary_text;
        final TextView secondaryText = (TextView) ViewBindings.findChildViewById(view, idSecondaryText);
        if (secondaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idSecondaryText)));
        }

        // root and contentContainer come from the same cast of view, so a root that is not a
        // LinearLayout already fails at the earlier cast before reaching here.
        return new MenuItemBinding((LinearLayout) view, leftIcon, rightIcon, contentContainer, primaryText, secondaryText);
    }

    @NonNull
    public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater only borrows the parent for layout parameters. With attachToParent true, the
     * view is added by addView before binding, so parent must not be null.
     */
    @NonNull
    public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View view = inflater.inflate(top.melvibex.charge.R.layout.menu_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
