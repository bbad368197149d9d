/*
 * Holds typed references into the settings_page layout: a LinearLayout root, a button, an
 * ImageFilterView, a status bar height view, a title bar and eight SettingItemView rows. bind
 * resolves these twelve children by id in a fixed order. The first missing child stops the
 * lookups, and its resource name goes into a NullPointerException. Only when all twelve are found
 * is the binding built. The inflate overloads inflate the layout and always route its root through
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.SettingItemView;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class SettingsPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final SettingItemView firstItem;

    @NonNull
    public final SettingItemView secondItem;

    @NonNull
    public final SettingItemView thirdItem;

    @NonNull
    public final ImageFilterView imageView;

    @NonNull
    public final SettingItemView fourthItem;

    @NonNull
    public final SettingItemView fifthItem;

    @NonNull
    public final StatusBarHeightView statusBarHeightView;

    /**
     * Filled from the id info_item rather than from a setting_item_ id, so renaming that id in the
     * layout affects this field alone.
     */
    @NonNull
    public final SettingItemView sixthItem;

    @NonNull
    public final TitleBarLayout titleBarLayout;

    @NonNull
    public final SettingItemView seventhItem;

    @NonNull
    public final SettingItemView eighthItem;

    /**
     * Parameter order follows bind's lookup order, not the numbering of the items. Eight of the
     * parameters share the type SettingItemView, so swapping two of them still compiles and simply
     * assigns the wrong rows.
     */
    public SettingsPageBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button button,
            @NonNull SettingItemView firstItem,
            @NonNull SettingItemView secondItem,
            @NonNull SettingItemView thirdItem,
            @NonNull ImageFilterView imageView,
            @NonNull SettingItemView fourthItem,
            @NonNull SettingItemView fifthItem,
            @NonNull StatusBarHeightView statusBarHeightView,
            @NonNull SettingItemView sixthItem,
            @NonNull TitleBarLayout titleBarLayout,
            @NonNull SettingItemView seventhItem,
            @NonNull SettingItemView eighthItem
    ) {
        this.rootView = rootView;
        this.button = button;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.imageView = imageView;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
        this.statusBarHeightView = statusBarHeightView;
        this.sixthItem = sixthItem;
        this.titleBarLayout = titleBarLayout;
        this.seventhItem = seventhItem;
        this.eighthItem = eighthItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsPageBinding bind(@NonNull View view) {
        // Declared before the labeled block so the id of the failed lookup survives the break and
        // can be reported.
        int id;
        missingId:
        {
            // Lookups run top to bottom. If both the button and the eighth item are missing, only
            // the button's id is reported, because the first failure breaks out at once.
            id = R.id.settings_button;
            Button button = ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.setting_item_first;
            SettingItemView firstItem = ViewBindings.findChildViewById(view, id);
            if (firstItem == null) {
                break missingId;
            }

            id = R.id.setting_item_second;
            SettingItemView secondItem = ViewBindings.findChildViewById(view, id);
            if (secondItem == null) {
                break missingId;
            }

            id = R.id.setting_item_third;
            SettingItemView thirdItem = ViewBindings.findChildViewById(view, id);
            if (thirdItem == null) {
                break missingId;
            }

            id = R.id.setting_image;
            ImageFilterView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.setting_item_fourth;
            SettingItemView fourthItem = ViewBindings.findChildViewById(view, id);
            if (fourthItem == null) {
                break missingId;
            }

            id = R.id.setting_item_fifth;
            SettingItemView fifthItem = ViewBindings.findChildViewById(view, id);
            if (fifthItem == null) {
                break missingId;
            }

            // Uses the same ids, status_bar_height_view here and title_bar_layout further down,
            // that the check list and title bar page bindings look up.
            id = R.id.status_bar_height_view;
            StatusBarHeightView statusBarHeightView = ViewBindings.findChildViewById(view, id);
            if (statusBarHeightView == null) {
                break missingId;
            }

            // The SettingItemView stored as sixthItem is found under info_item; a view with that
            // id that is not a SettingItemView fails with a ClassCastException at this assignment.
            id = R.id.info_item;
            SettingItemView sixthItem = ViewBindings.findChildViewById(view, id);
            if (sixthItem == null) {
                break missingId;
            }

            id = R.id.title_bar_layout;
            TitleBarLayout titleBarLayout = ViewBindings.findChildViewById(view, id);
            if (titleBarLayout == null) {
                break missingId;
            }

            id = R.id.setting_item_seventh;
            SettingItemView seventhItem = ViewBindings.findChildViewById(view, id);
            if (seventhItem == null) {
                break missingId;
            }

            id = R.id.setting_item_eighth;
            SettingItemView eighthItem = ViewBindings.findChildViewById(view, id);
            if (eighthItem == null) {
                break missingId;
            }

            // Arguments are positional and must match the constructor's order exactly. The root
            // cast requires a LinearLayout and throws a ClassCastException otherwise.
            return new SettingsPageBinding((LinearLayout) view, button, firstItem, secondItem, thirdItem, imageView, fourthItem, fifthItem, statusBarHeightView, sixthItem, titleBarLayout, seventhItem, eighthItem);
        }
        // The message ends with the failing entry name, for example setting_item_eighth when only
        // the last lookup returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates detached and attaches only on request, so the binding's root is the inflated
        // view; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.settings_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
