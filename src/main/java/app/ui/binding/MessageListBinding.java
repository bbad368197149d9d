/*
 * Binds the message list layout: a swipe refresh container, a recycler list, an empty-state text,
 * a retry button, a progress bar, a status bar spacer and a title bar. inflate creates the layout
 * and hands the root to bind. bind finds seven children by ID in a fixed order and throws, naming
 * the first one absent. The binding holds references into the tree it was bound to, so a newly
 * inflated tree needs a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

/**
 * Holds the views of the message_list layout. Every field is non-null once bind succeeds.
 */
public final class MessageListBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final RecyclerView recyclerList;

    @NonNull public final Button retryButton;

    @NonNull public final TextView emptyText;

    @NonNull public final ProgressBar loadingBar;

    @NonNull public final StatusBarHeightView statusBar;

    @NonNull public final SwipeRefreshLayout refreshLayout;

    @NonNull public final TitleBarLayout titleBar;

    /**
     * The constructor takes views in bind's lookup order, which differs from the field order
     * declared above.
     */
    public MessageListBinding(@NonNull LinearLayout rootView, @NonNull Button retryButton,
            @NonNull ProgressBar loadingBar, @NonNull RecyclerView recyclerList,
            @NonNull StatusBarHeightView statusBar, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull TitleBarLayout titleBar, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
        this.retryButton = retryButton;
        this.emptyText = emptyText;
        this.loadingBar = loadingBar;
        this.statusBar = statusBar;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageListBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached root with no parent to derive layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards keeps the return value equal to the
        // inflated root. When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageListBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        // Each step assigns id before searching, so the value read after the block matches the
        // lookup that failed. Moving an assignment below its search would report the previous ID
        // instead.
        missingId: {
            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.loading_bar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.recycler_list;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            // findChildViewById searches below rootView, so the refresh layout and the recycler
            // list are found wherever they sit among the root's descendants.
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            return new MessageListBinding((LinearLayout) rootView, retryButton, loadingBar,
                    recyclerList, statusBar, refreshLayout, titleBar, emptyText);
        }
        // Example: a layout that lacks only empty_text passes the first six lookups and reports a
        // name ending in id/empty_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
