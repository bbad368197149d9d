/*
 * Wraps the empty_layout root, a LinearLayout with no child views bound, so the binding holds only
 * the root. bind checks for null and casts; the inflate overloads inflate the layout and delegate
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import top.melvibex.charge.R;

public final class EmptyLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public EmptyLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyLayoutBinding bind(@NonNull View rootView) {
        // No child lookups take place here, so the only failures are a null view, reported as a
        // NullPointerException with the message rootView, and a root that is not a LinearLayout,
        // which fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new EmptyLayoutBinding((LinearLayout) rootView);
    }

    @NonNull
    public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToParent false and attaches afterwards, so bind always receives the
        // layout's own root; attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.empty_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
