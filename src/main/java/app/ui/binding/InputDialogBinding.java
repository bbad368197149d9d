/*
 * Gives typed access to the input_dialog layout: an EditText and three TextViews under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind resolves the four
 * children one after another and either constructs the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class InputDialogBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView actionText;

    public InputDialogBinding(
            @NonNull LinearLayout root,
            @NonNull EditText inputField,
            @NonNull TextView labelText,
            @NonNull TextView hintText,
            @NonNull TextView actionText
    ) {
        this.rootView = root;
        this.inputField = inputField;
        this.labelText = labelText;
        this.hintText = hintText;
        this.actionText = actionText;
    }

    @NonNull
    public static InputDialogBinding bind(
            @NonNull View root
    ) {
        // Starting with the EditText, each found view lets the next lookup run. index is left at
        // the failing id, so the exception message matches the absent view. For example, a missing
        // hintText reports the third id, even though the EditText and label were found.
        int index = R.id.U0;
        EditText inputField = (EditText) ViewBindings.findChildViewById(root, index);
        if (inputField != null) {
            index = R.id.H4;
            TextView labelText = (TextView) ViewBindings.findChildViewById(root, index);
            if (labelText != null) {
                index = R.id.J4;
                TextView hintText = (TextView) ViewBindings.findChildViewById(root, index);
                if (hintText != null) {
                    index = R.id.Q4;
                    TextView actionText = (TextView) ViewBindings.findChildViewById(root, index);
                    if (actionText != null) {
                        // root must be a LinearLayout, or this cast throws ClassCastException
                        // after all four children were already found.
                        return new InputDialogBinding(
                                (LinearLayout) root,
                                inputField,
                                labelText,
                                hintText,
                                actionText
                        );
                    }
                }
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        root.getResources().getResourceName(index)
                )
        );
    }

    /**
     * With no parent, layout params written on the XML root are dropped.
     */
    @NonNull
    public static InputDialogBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    /**
     * Inflation never attaches here; the root is added only when attachToParent is true, and then
     * parent must not be null. bind runs last, so a missing child throws after any attach.
     */
    @NonNull
    public static InputDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(
                R.layout.input_dialog,
                parent,
                false
        );

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
