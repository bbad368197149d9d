/*
 * Binds the toolbar layout, whose LinearLayout root contains an androidx Toolbar. bind first casts
 * the root and exposes that one object under two fields. It then looks up the single Toolbar
 * descendant and either builds the instance or throws naming the toolbar id. The inflate overloads
 * follow the same detached-inflate, optional-attach, then-bind path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes the one cast root for both, so
     * changes made through either field affect one view.
     */
    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final Toolbar toolbar;

    public ToolbarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.ll = ll;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the toolbar layout's root, not parent.
        View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // The root view itself is also exposed as the "ll" layout.
        LinearLayout ll = (LinearLayout) rootView;

        // The label-and-break pattern is kept even with one lookup; a null toolbar skips the
        // constructor and goes straight to the throw.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Casting rootView again cannot fail here, because the same cast already succeeded
            // when ll was assigned.
            return new ToolbarBinding((LinearLayout) rootView, ll, toolbar);
        }
        // Example: if the root has no descendant with the toolbar id, id still holds that value,
        // and the message ends with its package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
