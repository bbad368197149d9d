/*
 * Binds the edit form layout, which holds three text inputs, a submit button, a status bar spacer
 * and a title bar. inflate builds the layout from R.layout.edit_form and passes its root to bind.
 * bind looks up the six children in a fixed order and stops at the first missing one, throwing
 * with its resource name. Otherwise it casts the root to LinearLayout and constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class EditFormBinding3 implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final Button submitButton;

    @NonNull public final EditText firstInput;

    @NonNull public final EditText secondInput;

    @NonNull public final EditText thirdInput;

    @NonNull public final StatusBarHeightView statusBar;

    @NonNull public final TitleBarLayout titleBar;

    /**
     * The three EditText parameters share a type, so only their position tells first, second and
     * third apart. bind passes them in that order.
     */
    public EditFormBinding3(@NonNull LinearLayout rootView, @NonNull Button submitButton,
            @NonNull EditText firstInput, @NonNull EditText secondInput,
            @NonNull EditText thirdInput, @NonNull StatusBarHeightView statusBar,
            @NonNull TitleBarLayout titleBar) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditFormBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFormBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params suited to that
        // parent. The attach step is done by hand so that bind always receives the inflated root,
        // since inflating with attach set to true would return the parent instead.
        View root = inflater.inflate(R.layout.edit_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditFormBinding3 bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        // Lookups run in the order of the constructor's parameters. Reordering them changes which
        // ID is reported when several are missing, but not the result when all are present.
        missingId: {
            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.first_input;
            EditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.second_input;
            EditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.third_input;
            EditText thirdInput = ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root is cast only after all six children are found, so a root that is not a
            // LinearLayout fails with ClassCastException rather than a missing-view message.
            return new EditFormBinding3((LinearLayout) rootView, submitButton, firstInput,
                    secondInput, thirdInput, statusBar, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
