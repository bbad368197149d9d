/*
 * Binds the settings layout: three SettingItemView rows plus a status bar and title bar under a
 * LinearLayout root. An inflate overload creates the tree, bind finds each view by id and throws
 * on the first missing one, and the constructor stores them. Because the lookups are scoped to
 * this root, the status_bar and title_bar ids can also be used by other layouts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.SettingItemView;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Found by setting_item_first; the other two rows use setting_item_second and
     * setting_item_third.
     */
    @NonNull
    public final SettingItemView firstSetting;

    @NonNull
    public final SettingItemView secondSetting;

    @NonNull
    public final SettingItemView thirdSetting;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final TitleBarLayout titleBar;

    public SettingsBinding(
            @NonNull LinearLayout root,
            @NonNull SettingItemView firstSetting,
            @NonNull SettingItemView secondSetting,
            @NonNull SettingItemView thirdSetting,
            @NonNull StatusBarHeightView statusBar,
            @NonNull TitleBarLayout titleBar) {
        this.root = root;
        this.firstSetting = firstSetting;
        this.secondSetting = secondSetting;
        this.thirdSetting = thirdSetting;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Lookups run in field order, so a layout missing several views reports only the first,
        // beginning with setting_item_first.
        SettingItemView firstSetting = ViewBindings.findChildViewById(rootView, R.id.setting_item_first);
        if (firstSetting == null) {
            // getResourceName yields the full resource name, so the message ends with
            // id/setting_item_first instead of a numeric id.
            String missingId = rootView.getResources().getResourceName(R.id.setting_item_first);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        SettingItemView secondSetting = ViewBindings.findChildViewById(rootView, R.id.setting_item_second);
        if (secondSetting == null) {
            String missingId = rootView.getResources().getResourceName(R.id.setting_item_second);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        SettingItemView thirdSetting = ViewBindings.findChildViewById(rootView, R.id.setting_item_third);
        if (thirdSetting == null) {
            String missingId = rootView.getResources().getResourceName(R.id.setting_item_third);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, R.id.status_bar);
        if (statusBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.status_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
        if (titleBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.title_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The three SettingItemView arguments share a type, so their order must match the
        // constructor's or the fields will be crossed without a compile error. The cast fails if
        // the root is not a LinearLayout.
        return new SettingsBinding((LinearLayout) rootView, firstSetting, secondSetting, thirdSetting, statusBar, titleBar);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams at this point; attaching happens afterwards so
        // bind receives the inflated root. parent must be non-null whenever attachToParent is
        // true.
        View rootView = inflater.inflate(R.layout.settings, parent, false);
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
