/*
 * Binds the dual_text layout: a LinearLayout root and two TextViews looked up by id. bind exposes
 * the root twice, as rootView and as container, then finds the first and second text in that
 * order. The first text that is missing is named in a NullPointerException. The inflate overloads
 * inflate the layout and feed its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class DualTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Refers to the same LinearLayout as rootView, because bind passes the root for both; changes
     * made through either field affect the one view.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public DualTextBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull TextView firstText,
            @NonNull TextView secondText
    ) {
        this.rootView = rootView;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DualTextBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            // The cast runs before any lookup, so a root that is not a LinearLayout throws a
            // ClassCastException even when both texts exist.
            LinearLayout container = (LinearLayout) view;
            id = R.id.dual_first_text;
            // The lookup searches the root's descendants; a null result breaks out with id still
            // set to this text's id.
            TextView firstText = ViewBindings.findChildViewById(view, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.dual_second_text;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText == null) {
                break missingId;
            }

            return new DualTextBinding((LinearLayout) view, container, firstText, secondText);
        }
        // Names whichever lookup failed. For example, if the first text was found but the second
        // was not, id holds dual_second_text at this point.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DualTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DualTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates detached so that bind gets the inflated root; the parent is used only for
        // layout params and, when requested, the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dual_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
