/*
 * Binds the setting_choose layout, a LinearLayout root holding one SettingChooseView found by id.
 * inflate creates the view tree and passes it to bind. bind builds the binding only when that
 * child is present, and otherwise throws a NullPointerException that names the missing id.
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
import top.melvibex.charge.view.SettingChooseView;

public final class SettingChooseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SettingChooseView settingChooseView;

    /**
     * Stores both references unchecked; bind is the path that guarantees the child was found
     * before this runs.
     */
    public SettingChooseBinding(
            @NonNull LinearLayout rootView,
            @NonNull SettingChooseView settingChooseView
    ) {
        this.rootView = rootView;
        this.settingChooseView = settingChooseView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingChooseBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            // The lookup searches the root's descendants for this id, not the root itself, so a
            // layout whose root carries the id would still fail.
            id = R.id.setting_choose_view;
            SettingChooseView settingChooseView =
                    ViewBindings.findChildViewById(view, id);
            if (settingChooseView == null) {
                break missingId;
            }

            return new SettingChooseBinding((LinearLayout) view, settingChooseView);
        }
        // Reached only after the break; the numeric id is converted into its resource name for the
        // message.
        String missingId =
                view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SettingChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingChooseBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params during inflation; attaching happens separately,
        // and with attachToParent true the parent must not be null.
        View root = inflater.inflate(R.layout.setting_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
