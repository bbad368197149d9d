/*
 * Binds the action-row layout: its RelativeLayout root plus a Button, two ImageViews, a TextView
 * and an AppCompatTextView, each kept in a final field. inflate builds the view tree detached,
 * attaches it only on request, then hands it to bind. bind searches for each view by id in the
 * same order as the constructor's parameters and returns an instance only if all five are found.
 * Otherwise it throws and names the first id that came back null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class ItemActionBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnAction;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivButton;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final AppCompatTextView tvName;

    public ItemActionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAction,
            @NonNull ImageView ivAvatar, @NonNull ImageView ivButton, @NonNull TextView tvAction,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.ivAvatar = ivAvatar;
        this.ivButton = ivButton;
        this.tvAction = tvAction;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the returned view the inflated root rather than parent;
        // attachment happens separately just below.
        View root = inflater.inflate(R.layout.item_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = R.id.btn_action;
            // The lookup is generic and takes its type from the variable it is assigned to, so a
            // view with this id but an unrelated class throws a ClassCastException at this line
            // and never reaches the null check.
            Button btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_button;
            ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
            if (ivButton == null) {
                break missingId;
            }

            id = R.id.tv_action;
            TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }

            id = R.id.tv_name;
            // Typed as AppCompatTextView, so the view under this id must be that class or a
            // subclass for the assignment to succeed.
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemActionBinding((RelativeLayout) rootView, btnAction, ivAvatar, ivButton,
                    tvAction, tvName);
        }
        // Example: if btn_action, iv_avatar and iv_button are found but tv_action is not, id still
        // holds tv_action's value when the break runs. getResourceName turns it into a
        // package:type/name string for the message, and tv_name is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
