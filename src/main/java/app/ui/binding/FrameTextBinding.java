/*
 * Binds the frameText layout, a FrameLayout root around one TextView. bind throws a
 * NullPointerException naming R.id.frameText if that view is absent, and otherwise returns a
 * binding holding both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import top.melvibex.charge.R;

public final class FrameTextBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView text;

    public FrameTextBinding(@NonNull FrameLayout rootLayout, @NonNull TextView text) {
        this.rootLayout = rootLayout;
        this.text = text;
    }

    @NonNull
    public static FrameTextBinding bind(@NonNull View view) {
        int id;
        id = R.id.frameText;
        TextView text = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        // With a single required child, the failure is raised right here instead of after a chain
        // of nested checks.
        if (text == null) {
            String missingIdName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
        }

        // The cast requires the layout's root to be a FrameLayout; any other root type throws
        // ClassCastException.
        return new FrameTextBinding((FrameLayout) view,
                text);

    }

    @NonNull
    public static FrameTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static FrameTextBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToRoot were true, inflate would return parent instead of the new root, and bind
        // would search the wrong tree. Attaching instead goes through addView below, which
        // requires a non-null parent.
        View view = inflater.inflate(R.layout.frameText, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
