/*
 * Holds typed references to the views of the charger_info layout so callers can reach them without
 * repeated id lookups. Either inflate overload builds the view tree from R.layout.charger_info and
 * hands it to bind. bind looks up each child by id in a fixed order and passes the results to the
 * constructor. bind can also be called directly on a view inflated elsewhere. The object keeps no
 * state beyond these final references, which do not change after construction, and getRoot exposes
 * the top-level LinearLayout.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.SettingItemView;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

/**
 * View binding for the charger info layout with a LinearLayout root. All fifteen children, from the
 * logout button to the sign-out item, must exist or bind throws.
 */
public final class ChargerInfoBinding implements ViewBinding {

    /**
     * The very view given to bind, cast to LinearLayout; getRoot returns it, so this is the view a
     * caller adds to a window or parent.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button logoutButton;

    @NonNull
    public final SettingItemView accountItem;

    @NonNull
    public final SettingItemView notificationItem;

    @NonNull
    public final SettingItemView privacyItem;

    @NonNull
    public final SettingItemView aboutItem;

    @NonNull
    public final SettingItemView feedbackItem;

    @NonNull
    public final ImageFilterView avatarImage;

    @NonNull
    public final SettingItemView cacheItem;

    @NonNull
    public final SettingItemView languageItem;

    @NonNull
    public final SettingItemView versionItem;

    @NonNull
    public final SettingItemView helpItem;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final SettingItemView signOutItem;

    public ChargerInfoBinding(
            @NonNull LinearLayout root,
            @NonNull Button logoutButton,
            @NonNull SettingItemView accountItem,
            @NonNull SettingItemView notificationItem,
            @NonNull SettingItemView privacyItem,
            @NonNull SettingItemView aboutItem,
            @NonNull SettingItemView feedbackItem,
            @NonNull ImageFilterView avatarImage,
            @NonNull SettingItemView cacheItem,
            @NonNull SettingItemView languageItem,
            @NonNull SettingItemView versionItem,
            @NonNull SettingItemView helpItem,
            @NonNull StatusBarHeightView statusBar,
            @NonNull TitleBarLayout titleBar,
            @NonNull TextView nicknameText,
            @NonNull SettingItemView signOutItem
    ) {
        this.rootView = root;
        this.logoutButton = logoutButton;
        this.accountItem = accountItem;
        this.notificationItem = notificationItem;
        this.privacyItem = privacyItem;
        this.aboutItem = aboutItem;
        this.feedbackItem = feedbackItem;
        this.avatarImage = avatarImage;
        this.cacheItem = cacheItem;
        this.languageItem = languageItem;
        this.versionItem = versionItem;
        this.helpItem = helpItem;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.nicknameText = nicknameText;
        this.signOutItem = signOutItem;
    }

    /**
     * Turns an already inflated tree into a binding. Each lookup is nested inside the success of
     * the one before, so lookups run in field order and stop at the first absent view. At that
     * point index still holds the id of the failed lookup, and control falls through to the throw
     * below. For example, if the first seven views are found but the view for cacheItem is not,
     * index keeps the value set just before that lookup, and the message names that resource.
     */
    @NonNull
    public static ChargerInfoBinding bind(
            @NonNull View root
    ) {
        // index is reassigned before every lookup rather than declared per view, because the throw
        // after the nested checks needs the id of whichever lookup failed.
        int index = R.id.X;
        // Each result is cast to its field's type, so a view of another class under this id fails
        // here with ClassCastException rather than with the NullPointerException below.
        Button logoutButton = (Button) ViewBindings.findChildViewById(root, index);
        if (logoutButton != null) {
            index = R.id.j0;
            SettingItemView accountItem = (SettingItemView) ViewBindings.findChildViewById(root, index);
            if (accountItem != null) {
                index = R.id.k0;
                SettingItemView notificationItem = (SettingItemView) ViewBindings.findChildViewById(root, index);
                if (notificationItem != null) {
                    index = R.id.w1;
                    SettingItemView privacyItem = (SettingItemView) ViewBindings.findChildViewById(root, index);
                    if (privacyItem != null) {
                        index = R.id.z1;
                        SettingItemView aboutItem = (SettingItemView) ViewBindings.findChildViewById(root, index);
                        if (aboutItem != null) {
                            index = R.id.C1;
                            SettingItemView feedbackItem = (SettingItemView) ViewBindings.findChildViewById(root, index);
                            if (feedbackItem != null) {
                                index = R.id.p2;
                                ImageFilterView avatarImage = (ImageFilterView) ViewBindings.findChildViewById(root, index);
                                if (avatarImage != null) {
                                    index = R.id.c3;
                                    SettingItemView cacheItem = (SettingItemView) ViewBindings.findChildViewById(root, index);
                                    if (cacheItem != null) {
                                        index = R.id.d3;
                                        SettingItemView languageItem = (SettingItemView) ViewBindings.findChildViewById(root, index);
                                        if (languageItem != null) {
                                            index = R.id.e3;
                                            SettingItemView versionItem = (SettingItemView) ViewBindings.findChildViewById(root, index);
                                            if (versionItem != null) {
                                                index = R.id.O3;
                                                SettingItemView helpItem = (SettingItemView) ViewBindings.findChildViewById(root, index);
                                                if (helpItem != null) {
                                                    // This id is also used for the status bar in
                                                    // TransactionDetailBindingImpl and
                                                    // TitleBarButtonsBinding. The same view id is shared
                                                    // across layouts.
                                                    index = R.id.W3;
                                                    StatusBarHeightView statusBar = (StatusBarHeightView) ViewBindings.findChildViewById(root, index);
                                                    if (statusBar != null) {
                                                        index = R.id.B4;
                                                        TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(root, index);
                                                        if (titleBar != null) {
                                                            index = R.id.P4;
                                                            TextView nicknameText = (TextView) ViewBindings.findChildViewById(root, index);
                                                            if (nicknameText != null) {
                                                                index = R.id.d7;
                                                                SettingItemView signOutItem = (SettingItemView) ViewBindings.findChildViewById(root, index);
                                                                if (signOutItem != null) {
                                                                    // Reached only after the last lookup succeeds. The
                                                                    // cast of root to LinearLayout throws
                                                                    // ClassCastException if bind is handed a tree whose
                                                                    // top view is of another type.
                                                                    return new ChargerInfoBinding(
                                                                            (LinearLayout) root,
                                                                            logoutButton,
                                                                            accountItem,
                                                                            notificationItem,
                                                                            privacyItem,
                                                                            aboutItem,
                                                                            feedbackItem,
                                                                            avatarImage,
                                                                            cacheItem,
                                                                            languageItem,
                                                                            versionItem,
                                                                            helpItem,
                                                                            statusBar,
                                                                            titleBar,
                                                                            nicknameText,
                                                                            signOutItem
                                                                    );
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A failed lookup ends in an exception rather than a null return, so callers never receive
        // a partly filled binding. getResourceName turns the numeric id into its resource name for
        // the message, and throws Resources.NotFoundException instead if the id cannot be
        // resolved.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        root.getResources().getResourceName(index)
                )
        );
    }

    /**
     * Inflates with no parent and attaches nothing. Without a parent, the layout_ attributes on
     * the XML root are not applied, so the caller supplies layout params when adding getRoot
     * somewhere.
     */
    @NonNull
    public static ChargerInfoBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    /**
     * Always passes false to LayoutInflater.inflate, so the returned view is the layout root
     * itself rather than parent; parent only supplies layout params during inflation. When
     * attachToParent is true, the root is added afterwards, which needs a non-null parent or
     * addView throws NullPointerException.
     */
    @NonNull
    public static ChargerInfoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(
                R.layout.charger_info,
                parent,
                false
        );

        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after any addView, so if a child is missing the root may already sit inside
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Returns the same LinearLayout that bind received, the view a ViewBinding user sets as
     * content or adds to a container.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
