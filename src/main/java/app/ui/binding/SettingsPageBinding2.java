/*
 * Binds the settings_page2 layout, whose LinearLayout root holds a SettingCheckView, a
 * StatusBarHeightView and a TitleBarLayout, all custom view classes. inflate creates the tree, and
 * bind finds each child by id in that order. bind throws a NullPointerException naming the first
 * child it cannot find, then passes the found views to the constructor.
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

import top.melvibex.charge.view.SettingCheckView;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

/**
 * Fields are final and non-null, and each of the three child fields has a distinct type, so the
 * constructor cannot take its arguments in swapped order without a compile error.
 */
public final class SettingsPageBinding2 implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final SettingCheckView settingCheck;

    @NonNull
    public final StatusBarHeightView statusBarSpacer;

    @NonNull
    public final TitleBarLayout titleBar;

    public SettingsPageBinding2(
            @NonNull LinearLayout root,
            @NonNull SettingCheckView settingCheck,
            @NonNull StatusBarHeightView statusBarSpacer,
            @NonNull TitleBarLayout titleBar
    ) {
        this.root = root;
        this.settingCheck = settingCheck;
        this.statusBarSpacer = statusBarSpacer;
        this.titleBar = titleBar;
    }

    /**
     * The checks run setting_check, status_bar_spacer, then title_bar, and only the first missing
     * id is reported. A found child whose class does not match throws ClassCastException at its
     * cast instead.
     */
    @NonNull
    public static SettingsPageBinding2 bind(@NonNull View view) {
        final int idSettingCheck = top.melvibex.charge.R.id.setting_check;
        final SettingCheckView settingCheck = (SettingCheckView) ViewBindings.findChildViewById(view, idSettingCheck);
        if (settingCheck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idSettingCheck)));
        }

        final int idStatusBarSpacer = top.melvibex.charge.R.id.status_bar_spacer;
        final StatusBarHeightView statusBarSpacer = (StatusBarHeightView) ViewBindings.findChildViewById(view, idStatusBarSpacer);
        if (statusBarSpacer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idStatusBarSpacer)));
        }

        final int idTitleBar = top.melvibex.charge.R.id.title_bar;
        final TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(view, idTitleBar);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idTitleBar)));
        }

        // The root is cast from view rather than searched for, because the child search never
        // returns view itself.
        return new SettingsPageBinding2((LinearLayout) view, settingCheck, statusBarSpacer, titleBar);
    }

    @NonNull
    public static SettingsPageBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws at addView. Otherwise the view stays detached
     * until the caller adds getRoot() somewhere.
     */
    @NonNull
    public static SettingsPageBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View view = inflater.inflate(top.melvibex.charge.R.layout.settings_page2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
