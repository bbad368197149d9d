/*
 * Gives typed access to the views of the profile layout: a button, three SettingItemView rows, an
 * icon and two text views. An inflate overload builds the tree and hands its root to bind. bind
 * finds each view by id in field order and throws on the first that is absent, then casts the root
 * to LinearLayout and constructs the binding. The fields are final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.SettingItemView;

public final class ProfileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button button;

    /**
     * The three setting rows are found by profile_item_first, profile_item_second and
     * profile_item_third, in that order.
     */
    @NonNull
    public final SettingItemView firstSetting;

    @NonNull
    public final SettingItemView secondSetting;

    @NonNull
    public final SettingItemView thirdSetting;

    @NonNull
    public final ImageView icon;

    /**
     * Found by the id title_text, which StatsBinding also uses; each lookup searches only its own
     * tree, so the shared id does not clash.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Stores references without checks; bind is what guarantees each one was found.
     */
    public ProfileBinding(
            @NonNull LinearLayout root,
            @NonNull Button button,
            @NonNull SettingItemView firstSetting,
            @NonNull SettingItemView secondSetting,
            @NonNull SettingItemView thirdSetting,
            @NonNull ImageView icon,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.root = root;
        this.button = button;
        this.firstSetting = firstSetting;
        this.secondSetting = secondSetting;
        this.thirdSetting = thirdSetting;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // The id is profile_button. A view with this id that is not a Button throws
        // ClassCastException on assignment rather than being reported as missing.
        Button button = ViewBindings.findChildViewById(rootView, R.id.profile_button);
        if (button == null) {
            // Resolves the numeric id to its full resource name so the message identifies the
            // layout entry.
            String missingId = rootView.getResources().getResourceName(R.id.profile_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        SettingItemView firstSetting = ViewBindings.findChildViewById(rootView, R.id.profile_item_first);
        if (firstSetting == null) {
            String missingId = rootView.getResources().getResourceName(R.id.profile_item_first);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        SettingItemView secondSetting = ViewBindings.findChildViewById(rootView, R.id.profile_item_second);
        if (secondSetting == null) {
            String missingId = rootView.getResources().getResourceName(R.id.profile_item_second);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        SettingItemView thirdSetting = ViewBindings.findChildViewById(rootView, R.id.profile_item_third);
        if (thirdSetting == null) {
            String missingId = rootView.getResources().getResourceName(R.id.profile_item_third);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The id is profile_icon; it must be an ImageView or a subclass of it.
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.profile_icon);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.profile_icon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.title_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.subtitle_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The argument order must match the constructor: the three SettingItemViews and the two
        // TextViews share types, so a swap would compile and cross-wire them. A root of another
        // type fails at this cast after all lookups succeeded.
        return new ProfileBinding((LinearLayout) rootView, button, firstSetting, secondSetting, thirdSetting, icon, titleText, subtitleText);
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root, then adds it to
        // parent only on request; parent must be non-null in that case.
        View rootView = inflater.inflate(R.layout.profile, parent, false);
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
