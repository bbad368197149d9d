/*
 * Holds typed references to the views of the checkBoxRow layout: a LinearLayout root, a CheckBox
 * and a TextView label. inflate and inflateAndAttach inflate the layout and pass the result to
 * bind. bind looks up each child by id and either returns a binding with every field filled or
 * throws, so callers never get a partly bound row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class CheckBoxRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CheckBox checkBox;

    /**
     * Label bound to R.id.checkBoxText.
     */
    @NonNull
    public final TextView text;

    public CheckBoxRowBinding(@NonNull LinearLayout rootLayout,
                              @NonNull CheckBox checkBox,
                              @NonNull TextView text) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.text = text;
    }

    @NonNull
    public static CheckBoxRowBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a check fails the code falls through
        // holding the id of the first missing view for the error message.
        int id;
        id = R.id.checkBox;
        CheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = R.id.checkBoxText;
            TextView text = ViewBindings.findChildViewById(view, id);
            if (text != null) {

                // The cast assumes the layout's root is a LinearLayout; a different root type
                // throws ClassCastException here.
                return new CheckBoxRowBinding((LinearLayout) view,
                        checkBox,
                        text);

            }
        }

        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    @NonNull
    public static CheckBoxRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static CheckBoxRowBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot stays false so inflate returns the new row and not parent. Attaching is
        // done by hand below, which needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.checkBoxRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
