/*
 * Binds the listTitleBar layout: a LinearLayout root with a RecyclerView, an EditText, a status
 * bar height view and a title bar, stored in final fields. bind checks the children in that order
 * and builds the binding only when all four are present. Otherwise it throws a
 * NullPointerException with the first missing id's resource name. inflate and inflateAndAttach
 * both route through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class ListTitleBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final EditText input;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final TitleBarLayout titleBar;

    public ListTitleBarBinding(@NonNull LinearLayout rootLayout,
                               @NonNull RecyclerView list,
                               @NonNull EditText input,
                               @NonNull StatusBarHeightView statusBar,
                               @NonNull TitleBarLayout titleBar) {
        this.rootLayout = rootLayout;
        this.list = list;
        this.input = input;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ListTitleBarBinding bind(@NonNull View view) {
        // Each failed check leaves the id it was testing here. For instance, without
        // R.id.statusBar, the list and input are found and the title bar lookup never runs.
        int id;
        id = R.id.list;
        RecyclerView list = ViewBindings.findChildViewById(view, id);
        if (list != null) {
            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(view, id);
            if (input != null) {
                id = R.id.statusBar;
                StatusBarHeightView statusBar = ViewBindings.findChildViewById(view, id);
                if (statusBar != null) {
                    id = R.id.titleBar;
                    TitleBarLayout titleBar = ViewBindings.findChildViewById(view, id);
                    if (titleBar != null) {

                        // Cast to LinearLayout. A layout whose root is another ViewGroup type
                        // throws ClassCastException here instead of the NullPointerException used
                        // for missing children.
                        return new ListTitleBarBinding((LinearLayout) view,
                                list,
                                input,
                                statusBar,
                                titleBar);

                    }
                }
            }
        }

        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    @NonNull
    public static ListTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's own layout_ attributes get no LayoutParams from a
        // container at inflate time.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ListTitleBarBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is kept false so this returns the new root, not parent. Attaching then
        // happens through addView, which needs parent to be non-null.
        View view = inflater.inflate(R.layout.listTitleBar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
