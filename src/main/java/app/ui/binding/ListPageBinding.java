/*
 * Binds the list_page layout, a LinearLayout root holding a RecyclerView, a SmartRefreshLayout, a
 * spacer, a title bar and an empty-state text, into a holder of final fields. Both inflate
 * overloads build the tree and pass it to bind. bind finds the five children in order and either
 * returns the holder or throws naming the first absent ID. The fields are set once, so each
 * binding stays with the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class ListPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final StatusBarHeightView statusBarSpace;

    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final TextView emptyText;

    /**
     * Only assigns; it does no lookups or null checks, so direct callers must supply views from
     * one tree.
     */
    public ListPageBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull RecyclerView listView,
        @NonNull SmartRefreshLayout refreshLayout,
        @NonNull StatusBarHeightView statusBarSpace,
        @NonNull TitleBarLayout titleBar,
        @NonNull TextView emptyText
    ) {
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.statusBarSpace = statusBarSpace;
        this.titleBar = titleBar;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because parent.addView below has no
     * null check.
     */
    @NonNull
    public static ListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater uses parent only for the root's LayoutParams; attaching
        // happens in the explicit addView step.
        View root = inflater.inflate(R.layout.list_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPageBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.list_view;
        RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
        if (listView != null) {
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout != null) {
                // This spacer uses the status_bar_space ID, the same one the charge form layout
                // uses.
                id = R.id.status_bar_space;
                StatusBarHeightView statusBarSpace = ViewBindings.findChildViewById(rootView, id);
                if (statusBarSpace != null) {
                    // The title bar here is found under list_title_bar, not title_bar, so a layout
                    // that only has title_bar fails at this step.
                    id = R.id.list_title_bar;
                    TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
                    if (titleBar != null) {
                        id = R.id.empty_text;
                        TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                        if (emptyText != null) {
                            // A root that is not a LinearLayout throws ClassCastException here,
                            // after all five children were found.
                            return new ListPageBinding(
                                (LinearLayout) rootView,
                                listView,
                                refreshLayout,
                                statusBarSpace,
                                titleBar,
                                emptyText
                            );
                        }
                    }
                }
            }
        }

        // id holds the last attempted lookup, so if refresh_layout is missing the message names
        // that entry, not list_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
