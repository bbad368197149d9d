/*
 * Binds the pager layout, a ConstraintLayout root holding one ViewPager, into typed final fields.
 * bind makes a single lookup for view_pager and throws naming that ID if it is absent. inflate and
 * inflateAndAttach inflate R.layout.pager and return through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import top.melvibex.charge.R;

public final class PagerBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewPager pager;

    public PagerBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager pager) {
        this.root = rootView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PagerBinding bind(@NonNull View rootView) {
        // Only one ID is looked up, so a failure always reports view_pager.
        int viewId;

        viewId = R.id.view_pager;

        ViewPager pager;

        // A null result means no view under rootView has this ID, and control falls through to the
        // throw.
        pager = (ViewPager) ViewBindings.findChildViewById(rootView, viewId);

        if (pager != null)

        {
            // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when
            // the pager was found.
            return new PagerBinding((ConstraintLayout) rootView, pager);
        }

        String resourceName = rootView.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @NonNull
    public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static PagerBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root;

        int layoutId = R.layout.pager;

        // The parent supplies LayoutParams only; the explicit addView below does the attaching.
        root = inflater.inflate(layoutId, parent, false);

        // A true flag requires a non-null parent. The view is added before bind, so a missing
        // pager throws after attachment.
        if (attachToParent)

        {
            parent.addView(root);
        }

        return bind(root);
    }
}
