/*
 * Binds the setting input layout, whose only required child is a SettingInputView found by ID;
 * inflate creates the layout, and bind either wraps it or throws, naming the missing ID.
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
import top.melvibex.charge.view.SettingInputView;

public final class SettingInputBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final SettingInputView settingInput;

    public SettingInputBinding(@NonNull LinearLayout rootView,
            @NonNull SettingInputView settingInput) {
        this.rootView = rootView;
        this.settingInput = settingInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null. Inflating with false first keeps
        // the inflated root as the value passed to bind.
        View root = inflater.inflate(R.layout.setting_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingInputBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block with a single lookup: break skips the constructor, so control falls
        // through to the throw with id still set to setting_input.
        missingId: {
            id = R.id.setting_input;
            SettingInputView settingInput = ViewBindings.findChildViewById(rootView, id);
            if (settingInput == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after the child is found, so a different root
            // type fails with ClassCastException.
            return new SettingInputBinding((LinearLayout) rootView, settingInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
