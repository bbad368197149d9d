/*
 * Wraps the inflated check_list layout in typed references to its LinearLayout root and seven
 * descendant views, so callers skip repeated id lookups. Both inflate overloads inflate the layout
 * and hand the root to bind. bind looks up each required child by id in a fixed order and builds
 * the binding only once every lookup has succeeded. The first id that cannot be found stops the
 * lookups and is reported by resource name in a NullPointerException. All fields are final and set
 * once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.CheckItemView;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class CheckListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final CheckItemView checkItemView;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StatusBarHeightView statusBarHeightView;

    @NonNull
    public final TitleBarLayout titleBarLayout;

    @NonNull
    public final TextView textView;

    /**
     * The constructor stores the references as given and checks none of them; only bind confirms
     * that each one was found, so direct callers must pass the matching, non-null views
     * themselves.
     */
    public CheckListBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button button,
            @NonNull CheckItemView checkItemView,
            @NonNull LinearLayout listContainer,
            @NonNull RecyclerView recyclerView,
            @NonNull StatusBarHeightView statusBarHeightView,
            @NonNull TitleBarLayout titleBarLayout,
            @NonNull TextView textView
    ) {
        this.rootView = rootView;
        this.button = button;
        this.checkItemView = checkItemView;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.statusBarHeightView = statusBarHeightView;
        this.titleBarLayout = titleBarLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckListBinding bind(@NonNull View view) {
        // id is declared outside the labeled block so that, after a break, it still holds the id
        // whose lookup failed and can be named in the error.
        int id;
        missingId:
        {
            // ViewBindings.findChildViewById searches the descendants of view, not view itself,
            // and returns null when none has this id. The checks run in the order written, so if
            // both the button and the text view are absent, the button's id is the one reported.
            id = R.id.check_list_button;
            Button button = ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.check_item_view;
            CheckItemView checkItemView = ViewBindings.findChildViewById(view, id);
            if (checkItemView == null) {
                break missingId;
            }

            id = R.id.list_container;
            LinearLayout listContainer = ViewBindings.findChildViewById(view, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.status_bar_height_view;
            StatusBarHeightView statusBarHeightView = ViewBindings.findChildViewById(view, id);
            if (statusBarHeightView == null) {
                break missingId;
            }

            id = R.id.title_bar_layout;
            TitleBarLayout titleBarLayout = ViewBindings.findChildViewById(view, id);
            if (titleBarLayout == null) {
                break missingId;
            }

            id = R.id.check_list_text;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type fails here
            // with a ClassCastException even when every child was found.
            return new CheckListBinding((LinearLayout) view, button, checkItemView, listContainer, recyclerView, statusBarHeightView, titleBarLayout, textView);
        }
        // Reached only through a break, when a lookup returned null. getResourceName turns the
        // numeric id into its package:type/entry form, for example ending in id/check_list_text
        // when only the last lookup fails.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CheckListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is always inflated with attachToParent false. Passing parent still lets the
        // inflater build layout params for the root, and attaching separately below means bind
        // receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.check_list, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
