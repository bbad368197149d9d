/*
 * Binds the page header layout: a back button, three text views, a status bar spacer and a title
 * bar. Both inflate overloads pass the inflated root to bind. bind finds six children by ID in
 * order and throws, naming the first missing ID. Otherwise it casts the root to LinearLayout and
 * builds the binding. bind can also be called directly on a view inflated elsewhere, as long as
 * that view contains those IDs.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class PageHeaderBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final Button backButton;

    @NonNull public final TextView firstText;

    @NonNull public final TextView secondText;

    @NonNull public final TextView thirdText;

    @NonNull public final StatusBarHeightView statusBar;

    @NonNull public final TitleBarLayout titleBar;

    /**
     * After the three views that are not text, the TextViews come in first, second, third order.
     * All three share a type, so a positional mix-up compiles without error.
     */
    public PageHeaderBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
            @NonNull StatusBarHeightView statusBar, @NonNull TitleBarLayout titleBar,
            @NonNull TextView firstText, @NonNull TextView secondText,
            @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a root with no parent, so it is neither attached nor given parent-based layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by hand after inflating with false keeps the returned view the header root
        // itself. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.page_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.back_button;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The three header texts are looked up last, so a layout missing both the title bar
            // and a header text reports title_bar.
            id = R.id.header_first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.header_second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.header_third_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            return new PageHeaderBinding((LinearLayout) rootView, backButton, statusBar, titleBar,
                    firstText, secondText, thirdText);
        }
        // Resource names come back as package:type/entry. For example, the name ends in
        // id/back_button when the back button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
