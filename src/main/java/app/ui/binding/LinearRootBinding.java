/*
 * Binds the linear_root layout, exposing only its LinearLayout root and no child views. bind
 * checks the root for null and casts it. inflate and inflateAndAttach inflate R.layout.linear_root
 * and finish through bind.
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

public final class LinearRootBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public LinearRootBinding(@NonNull LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearRootBinding bind(@NonNull View rootView) {
        // Rejects a null root with a NullPointerException whose message is rootView; no child IDs
        // are checked afterwards.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type throws ClassCastException at this cast.
        return new LinearRootBinding((LinearLayout) rootView);
    }

    @NonNull
    public static LinearRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LinearRootBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root;

        int layoutId = R.layout.linear_root;

        // Inflated against parent only so it can build LayoutParams; the attachment is done
        // explicitly below.
        root = inflater.inflate(layoutId, parent, false);

        // Only a true flag needs parent; the root is added to it before bind.
        if (attachToParent)

        {
            parent.addView(root);
        }

        return bind(root);
    }
}
