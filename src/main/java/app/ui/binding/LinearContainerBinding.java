/*
 * Binds the linear_container layout, whose LinearLayout root is its only bound view. bind looks up
 * no children; it rejects a null root and casts the root. inflate and inflateAndAttach build
 * R.layout.linear_container and pass the result to bind.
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

public final class LinearContainerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public LinearContainerBinding(@NonNull LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearContainerBinding bind(@NonNull View rootView) {
        // A null root throws here with the message rootView. Otherwise the only failure is the
        // cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a LinearLayout.
        return new LinearContainerBinding((LinearLayout) rootView);
    }

    @NonNull
    public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LinearContainerBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root;

        int layoutId = R.layout.linear_container;

        // The parent only supplies LayoutParams here; attachment happens below.
        root = inflater.inflate(layoutId, parent, false);

        // A true flag requires a non-null parent, which receives the root before bind runs.
        if (attachToParent)

        {
            parent.addView(root);
        }

        return bind(root);
    }
}
