/*
 * Binds the list layout: an inflate overload builds the view tree, bind finds the status bar,
 * recycler view, toolbar and title text by id, and the constructor stores them with the root. The
 * first missing view stops bind with an exception naming its id, and the root must be a
 * LinearLayout or the final cast fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.lib.view.StatusBarHeightView;

public final class ListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This is the AndroidX appcompat Toolbar; a framework android.widget.Toolbar under the same id
     * is not a subclass of it and would fail with ClassCastException in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Looked up by the id toolbar_title.
     */
    @NonNull
    public final TextView titleText;

    public ListBinding(
            @NonNull LinearLayout root,
            @NonNull StatusBarHeightView statusBar,
            @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText) {
        this.root = root;
        this.statusBar = statusBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        // Lookups run in field order, so a layout missing several views reports only the first of
        // them, beginning with status_bar.
        StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, R.id.status_bar);
        if (statusBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.status_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.recycler_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.toolbar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.toolbar_title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast is the last check; a root of another type fails here after every child was
        // found.
        return new ListBinding((LinearLayout) rootView, statusBar, recyclerView, toolbar, titleText);
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout's own root; when
        // attachToParent is true, parent must be non-null because addView is called on it.
        View rootView = inflater.inflate(R.layout.list, parent, false);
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
