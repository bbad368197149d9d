/*
 * Wraps the plain_layout layout, whose only bound view is its LinearLayout root. There are no
 * child lookups, so bind just checks for null and casts.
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

public final class PlainLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public PlainLayoutBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public static PlainLayoutBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null would be stored as root;
        // here it fails at once, with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PlainLayoutBinding((LinearLayout) rootView);
    }

    @NonNull
    public static PlainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, when given, only lends LayoutParams; attaching is done separately so the
        // inflated root itself reaches bind.
        View rootView = inflater.inflate(R.layout.plain_layout, parent, false);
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
