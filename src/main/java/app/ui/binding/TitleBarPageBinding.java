/*
 * Binds the title_bar_page layout: a LinearLayout root, a status bar height view, a title bar and
 * six TextViews, all found by id. bind looks them up in that order and builds the binding only
 * after all eight are found. The first missing one is named in a NullPointerException. The inflate
 * overloads inflate the layout and pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class TitleBarPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final StatusBarHeightView statusBarHeightView;

    @NonNull
    public final TitleBarLayout titleBarLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    /**
     * The six TextView parameters share one type and are positional, so their order must match
     * bind's call; a swap still compiles and simply mislabels the fields.
     */
    public TitleBarPageBinding(
            @NonNull LinearLayout rootView,
            @NonNull StatusBarHeightView statusBarHeightView,
            @NonNull TitleBarLayout titleBarLayout,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull TextView fourthText,
            @NonNull TextView fifthText,
            @NonNull TextView sixthText
    ) {
        this.rootView = rootView;
        this.statusBarHeightView = statusBarHeightView;
        this.titleBarLayout = titleBarLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarPageBinding bind(@NonNull View view) {
        // Declared before the labeled block so the failed lookup's id is still set after the
        // break.
        int id;
        missingId:
        {
            // The status bar and title bar views are looked up under the same ids used by the
            // check list and settings page bindings. Lookups stop at the first null, so later
            // texts are never searched once one fails.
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

            id = R.id.page_first_text;
            TextView firstText = ViewBindings.findChildViewById(view, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.page_second_text;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.page_third_text;
            TextView thirdText = ViewBindings.findChildViewById(view, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.page_fourth_text;
            TextView fourthText = ViewBindings.findChildViewById(view, id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.page_fifth_text;
            TextView fifthText = ViewBindings.findChildViewById(view, id);
            if (fifthText == null) {
                break missingId;
            }

            id = R.id.page_sixth_text;
            TextView sixthText = ViewBindings.findChildViewById(view, id);
            if (sixthText == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout; the argument order mirrors the constructor
            // and the lookups above.
            return new TitleBarPageBinding((LinearLayout) view, statusBarHeightView, titleBarLayout, firstText, secondText, thirdText, fourthText, fifthText, sixthText);
        }
        // Names the entry that failed; for example, if only the sixth text is missing, the message
        // ends with page_sixth_text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TitleBarPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBarPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates detached and adds the root afterwards on request, so bind receives the layout's
        // own root; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.title_bar_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
