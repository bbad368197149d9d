/*
 * Wraps the textPair layout, whose root is a single TextView; bind stores that view in both
 * rootText and rootTextAlias. bind does no child lookups, so it never raises the missing-view
 * error the other bindings use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import top.melvibex.charge.R;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final TextView rootText;

    /**
     * bind passes the root for both constructor arguments, so on that path this is the same object
     * as rootText.
     */
    @NonNull
    public final TextView rootTextAlias;

    public TextPairBinding(@NonNull TextView rootText, @NonNull TextView rootTextAlias) {
        this.rootText = rootText;
        this.rootTextAlias = rootTextAlias;
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View view) {
        // The check runs even though the parameter is marked @NonNull, because that annotation is
        // not enforced at run time.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is itself the only bound text view
        TextView rootText = (TextView) view;
        return new TextPairBinding(rootText, rootText);

    }

    @NonNull
    public static TextPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static TextPairBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Detached inflation, so bind gets the TextView root rather than parent; a root of any
        // other type fails the cast in bind.
        View view = inflater.inflate(R.layout.textPair, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootText;
    }
}
