/*
 * Wraps the dialog_buttons layout, a LinearLayout holding two buttons, an inner LinearLayout and
 * two text views, as final typed fields. inflate builds the tree and calls bind, which looks up
 * the five children in order and then builds the instance. The first absent child ends the lookups
 * with a NullPointerException naming its resource id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class DialogButtonsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    public DialogButtonsBinding(
            @NonNull LinearLayout root,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView titleText,
            @NonNull TextView messageText
    ) {
        this.rootView = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    public static DialogButtonsBinding bind(
            @NonNull View root
    ) {
        // index carries the id of the lookup in progress, so when a check fails the throw below
        // names exactly that view. For example, if secondButton is absent, index is left at the
        // second id, and the first button, which was found, is not reported.
        int index = R.id.g;
        Button firstButton = (Button) ViewBindings.findChildViewById(root, index);
        if (firstButton != null) {
            index = R.id.A0;
            Button secondButton = (Button) ViewBindings.findChildViewById(root, index);
            if (secondButton != null) {
                index = R.id.P2;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, index);
                if (contentLayout != null) {
                    index = R.id.y4;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(root, index);
                    if (titleText != null) {
                        index = R.id.B6;
                        TextView messageText = (TextView) ViewBindings.findChildViewById(root, index);
                        if (messageText != null) {
                            // The cast of root assumes the layout's top view is a LinearLayout;
                            // any other root type fails here with ClassCastException, after all
                            // five children were found.
                            return new DialogButtonsBinding(
                                    (LinearLayout) root,
                                    firstButton,
                                    secondButton,
                                    contentLayout,
                                    titleText,
                                    messageText
                            );
                        }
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
     * Uses no parent, so layout params from the XML root are not applied until the caller attaches
     * the view with its own.
     */
    @NonNull
    public static DialogButtonsBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    /**
     * Inflates without attaching, then adds the root by hand when asked, so bind receives the
     * layout's own root. attachToParent true requires a non-null parent, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static DialogButtonsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(
                R.layout.dialog_buttons,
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
