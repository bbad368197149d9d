/*
 * Wraps the setting_page layout so its button, setting item, status-bar view and title bar are
 * reached through typed final fields. bind resolves the four child IDs under a given root in a
 * fixed order and builds the binding only when all are present. inflate and inflateAndAttach
 * inflate R.layout.setting_page and send the root through bind. The status-bar and title-bar IDs
 * are the same ones the check-page binding uses.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.SettingItemView;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class SettingPageBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout and returned by getRoot.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final SettingItemView settingItem;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * Assigns the arguments as given without checking them; only bind confirms they were found and
     * are non-null.
     */
    public SettingPageBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull SettingItemView settingItem, @NonNull StatusBarHeightView statusBar,
            @NonNull TitleBarLayout titleBar) {
        this.root = rootView;
        this.button = button;
        this.settingItem = settingItem;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingPageBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched and stays at the first failed one, so the exception message
        // reports that view.
        int viewId;

        viewId = R.id.setting_page_button;

        Button button;

        // The button is checked first; if it is missing, none of the other three lookups run.
        button = (Button) ViewBindings.findChildViewById(rootView, viewId);

        if (button != null) {
            SettingItemView settingItem;

            viewId = R.id.setting_item;

            // Cast to SettingItemView; a view with this ID but another type throws
            // ClassCastException rather than the missing-view error.
            settingItem = (SettingItemView) ViewBindings.findChildViewById(rootView, viewId);

            if (settingItem != null) {
                StatusBarHeightView statusBar;

                viewId = R.id.status_bar_height_view;

                statusBar = (StatusBarHeightView) ViewBindings.findChildViewById(rootView, viewId);

                if (statusBar != null) {
                    TitleBarLayout titleBar;

                    viewId = R.id.title_bar;

                    titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, viewId);

                    if (titleBar != null)

                    {
                        // Reached only after all four lookups succeed; a root that is not a
                        // LinearLayout throws ClassCastException here.
                        return new SettingPageBinding((LinearLayout) rootView, button,
                                settingItem, statusBar, titleBar);
                    }
                }
            }
        }

        // Example: if setting_page_button, setting_item and status_bar_height_view are found but
        // title_bar is not, viewId equals R.id.title_bar here and the message names it.
        String resourceName = rootView.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @NonNull
    public static SettingPageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the caller receives a detached tree and adds it where needed.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SettingPageBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root;

        int layoutId = R.layout.setting_page;

        // Inflating with parent but attachToParent false gives the root LayoutParams from parent
        // without attaching it.
        root = inflater.inflate(layoutId, parent, false);

        // Needs a non-null parent when true. The view is added before bind, so a bind failure
        // still leaves it inside parent.
        if (attachToParent)

        {
            parent.addView(root);
        }

        return bind(root);
    }
}
