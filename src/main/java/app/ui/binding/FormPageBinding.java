/*
 * Binds the formPage layout: a LinearLayout root with two buttons, two EditText inputs, a progress
 * bar, a RecyclerView list, a status bar height view, a title bar and three text views. inflate
 * and inflateAndAttach inflate the layout and pass the root to bind. bind looks each of the eleven
 * children up in order and returns a binding only when all exist. The statusBar and titleBar ids
 * match those ListTitleBarBinding requires, while the other ids carry the form prefix.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class FormPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Bound to R.id.formFirstButton. The other form-prefixed fields map to ids of the same number
     * and kind, for example secondInput to R.id.formSecondInput.
     */
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    /**
     * Bound to R.id.formProgress.
     */
    @NonNull
    public final ProgressBar progress;

    /**
     * Bound to R.id.formList, not to R.id.list, the id ListTitleBarBinding uses for its
     * RecyclerView.
     */
    @NonNull
    public final RecyclerView list;

    /**
     * Bound to the shared R.id.statusBar id rather than a form-prefixed one; titleBar likewise
     * uses R.id.titleBar.
     */
    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    public FormPageBinding(@NonNull LinearLayout rootLayout,
                           @NonNull Button firstButton,
                           @NonNull Button secondButton,
                           @NonNull EditText firstInput,
                           @NonNull EditText secondInput,
                           @NonNull ProgressBar progress,
                           @NonNull RecyclerView list,
                           @NonNull StatusBarHeightView statusBar,
                           @NonNull TitleBarLayout titleBar,
                           @NonNull TextView firstText,
                           @NonNull TextView secondText,
                           @NonNull TextView thirdText) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.progress = progress;
        this.list = list;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    public static FormPageBinding bind(@NonNull View view) {
        // Tracks the current lookup. The nesting fixes the order as buttons, inputs, progress,
        // list, status bar, title bar, then texts. So with both buttons present but no
        // R.id.formFirstInput, the exception names formFirstInput and nothing after it is
        // searched.
        int id;
        id = R.id.formFirstButton;
        Button firstButton = ViewBindings.findChildViewById(view, id);
        if (firstButton != null) {
            id = R.id.formSecondButton;
            Button secondButton = ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                id = R.id.formFirstInput;
                EditText firstInput = ViewBindings.findChildViewById(view, id);
                if (firstInput != null) {
                    id = R.id.formSecondInput;
                    EditText secondInput = ViewBindings.findChildViewById(view, id);
                    if (secondInput != null) {
                        id = R.id.formProgress;
                        ProgressBar progress = ViewBindings.findChildViewById(view, id);
                        if (progress != null) {
                            id = R.id.formList;
                            RecyclerView list = ViewBindings.findChildViewById(view, id);
                            if (list != null) {
                                id = R.id.statusBar;
                                StatusBarHeightView statusBar = ViewBindings.findChildViewById(view, id);
                                if (statusBar != null) {
                                    id = R.id.titleBar;
                                    TitleBarLayout titleBar = ViewBindings.findChildViewById(view, id);
                                    if (titleBar != null) {
                                        id = R.id.formFirstText;
                                        TextView firstText = ViewBindings.findChildViewById(view, id);
                                        if (firstText != null) {
                                            id = R.id.formSecondText;
                                            TextView secondText = ViewBindings.findChildViewById(view, id);
                                            if (secondText != null) {
                                                id = R.id.formThirdText;
                                                TextView thirdText = ViewBindings.findChildViewById(view, id);
                                                if (thirdText != null) {

                                                    // All eleven children were found. Casting the root
                                                    // to LinearLayout throws ClassCastException if the
                                                    // layout root is another type.
                                                    return new FormPageBinding((LinearLayout) view,
                                                            firstButton,
                                                            secondButton,
                                                            firstInput,
                                                            secondInput,
                                                            progress,
                                                            list,
                                                            statusBar,
                                                            titleBar,
                                                            firstText,
                                                            secondText,
                                                            thirdText);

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

        // Reached from any failed null check. id still holds the id that check was for, and its
        // resource name goes into the exception message.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    @NonNull
    public static FormPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static FormPageBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is false so the inflater only borrows parent for layout params and returns
        // the form root, not parent. If attachToParent is true and parent is null, addView below
        // fails.
        View view = inflater.inflate(R.layout.formPage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // bind runs after any addView, so a missing child still throws even though the root has
        // already been added to parent.
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
