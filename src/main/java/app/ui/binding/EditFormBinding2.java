/*
 * Binds the edit_form_2 layout into one object of typed final fields: two buttons, six EditText
 * views, an image, two LinearLayouts, the status-bar view, six TextInputLayouts, the title bar and
 * two TextViews under a ConstraintLayout root. bind makes twenty-one ID lookups in a fixed order,
 * each nested inside the success of the one before. It builds the binding only when every lookup
 * succeeds, and otherwise throws an exception that names the first ID not found. inflate and
 * inflateAndAttach create the tree from R.layout.edit_form_2 and send it through the same bind, so
 * every path gives either a fully populated binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class EditFormBinding2 implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Looked up first, so a layout without edit_form_first_button fails before any other child is
     * checked.
     */
    @NonNull
    public final Button firstButton;

    /**
     * Searched only after firstButton was found, under edit_form_second_button.
     */
    @NonNull
    public final Button secondButton;

    /**
     * The six EditText fields map in order to edit_form_first_edit_text through
     * edit_form_sixth_edit_text and are looked up one after another in that order.
     */
    @NonNull
    public final EditText firstEditText;

    @NonNull
    public final EditText secondEditText;

    @NonNull
    public final EditText thirdEditText;

    @NonNull
    public final EditText fourthEditText;

    @NonNull
    public final EditText fifthEditText;

    @NonNull
    public final EditText sixthEditText;

    /**
     * Looked up right after the sixth EditText, under edit_form_image.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * The two LinearLayout fields follow the image, under edit_form_first_linear_layout and then
     * edit_form_second_linear_layout.
     */
    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final LinearLayout secondLinearLayout;

    /**
     * Found by the status_bar_height_view ID, the same ID the check-page and setting-page bindings
     * in this package look up.
     */
    @NonNull
    public final StatusBarHeightView statusBar;

    /**
     * The six TextInputLayout fields come after the status bar, under edit_form_first_input_layout
     * through edit_form_sixth_input_layout. They are separate lookups from the EditText fields.
     */
    @NonNull
    public final TextInputLayout firstInputLayout;

    @NonNull
    public final TextInputLayout secondInputLayout;

    @NonNull
    public final TextInputLayout thirdInputLayout;

    @NonNull
    public final TextInputLayout fourthInputLayout;

    @NonNull
    public final TextInputLayout fifthInputLayout;

    @NonNull
    public final TextInputLayout sixthInputLayout;

    /**
     * Found by the title_bar ID after all six input layouts.
     */
    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * The two TextView fields are the last lookups. A layout that lacks only edit_form_second_text
     * still runs all twenty earlier lookups before it fails.
     */
    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    /**
     * Copies its twenty-two arguments into fields in parameter order with no checks; calling it
     * directly skips the non-null and same-tree guarantees that bind gives.
     */
    public EditFormBinding2(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull EditText firstEditText, @NonNull EditText secondEditText,
            @NonNull EditText thirdEditText, @NonNull EditText fourthEditText, @NonNull EditText fifthEditText,
            @NonNull EditText sixthEditText, @NonNull ImageView imageView,
            @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout,
            @NonNull StatusBarHeightView statusBar, @NonNull TextInputLayout firstInputLayout,
            @NonNull TextInputLayout secondInputLayout, @NonNull TextInputLayout thirdInputLayout,
            @NonNull TextInputLayout fourthInputLayout, @NonNull TextInputLayout fifthInputLayout,
            @NonNull TextInputLayout sixthInputLayout, @NonNull TitleBarLayout titleBar,
            @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
        // Argument order matters because several parameters share a type. Swapping two EditText or
        // TextInputLayout arguments compiles but binds the wrong views.
        this.root = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.fourthEditText = fourthEditText;
        this.fifthEditText = fifthEditText;
        this.sixthEditText = sixthEditText;
        this.imageView = imageView;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.statusBar = statusBar;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.thirdInputLayout = thirdInputLayout;
        this.fourthInputLayout = fourthInputLayout;
        this.fifthInputLayout = fifthInputLayout;
        this.sixthInputLayout = sixthInputLayout;
        this.titleBar = titleBar;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Throws instead of returning null. A caller gets either all twenty-one children or an
     * exception, never a partial binding.
     */
    @NonNull
    public static EditFormBinding2 bind(@NonNull View rootView) {
        // Reassigned before each lookup and never after a failure, so at the throw it holds the ID
        // whose lookup returned null.
        int viewId;

        viewId = R.id.edit_form_first_button;

        Button firstButton;

        // Each lookup searches the views under rootView. A null result ends the chain because
        // every later lookup sits inside this if.
        firstButton = (Button) ViewBindings.findChildViewById(rootView, viewId);

        if (firstButton != null) {
            Button secondButton;

            viewId = R.id.edit_form_second_button;

            // Skipped when firstButton was missing, so only the first absent view is ever
            // reported.
            secondButton = (Button) ViewBindings.findChildViewById(rootView, viewId);

            if (secondButton != null) {
                EditText firstEditText;

                viewId = R.id.edit_form_first_edit_text;

                // The EditText views are checked first to sixth. Their order here decides which
                // one is reported when several are missing.
                firstEditText = (EditText) ViewBindings.findChildViewById(rootView, viewId);

                if (firstEditText != null) {
                    EditText secondEditText;

                    viewId = R.id.edit_form_second_edit_text;

                    secondEditText = (EditText) ViewBindings.findChildViewById(rootView, viewId);

                    if (secondEditText != null) {
                        EditText thirdEditText;

                        viewId = R.id.edit_form_third_edit_text;

                        // Third of the six EditText lookups; the fourth through sixth run only if
                        // this one succeeds.
                        thirdEditText = (EditText) ViewBindings.findChildViewById(rootView, viewId);

                        if (thirdEditText != null) {
                            EditText fourthEditText;

                            viewId = R.id.edit_form_fourth_edit_text;

                            fourthEditText = (EditText) ViewBindings.findChildViewById(rootView, viewId);

                            if (fourthEditText != null) {
                                EditText fifthEditText;

                                viewId = R.id.edit_form_fifth_edit_text;

                                // Fifth EditText lookup. See the worked example at the throw for a
                                // failure at this step.
                                fifthEditText = (EditText) ViewBindings.findChildViewById(rootView, viewId);

                                if (fifthEditText != null) {
                                    EditText sixthEditText;

                                    viewId = R.id.edit_form_sixth_edit_text;

                                    // Last EditText lookup. After it the chain moves on to the
                                    // image and the two LinearLayouts.
                                    sixthEditText = (EditText) ViewBindings.findChildViewById(rootView, viewId);

                                    if (sixthEditText != null) {
                                        ImageView imageView;

                                        viewId = R.id.edit_form_image;

                                        // Cast to ImageView; a view with this ID but another type
                                        // throws ClassCastException here rather than reaching the
                                        // missing-view message.
                                        imageView = (ImageView) ViewBindings.findChildViewById(rootView, viewId);

                                        if (imageView != null) {
                                            LinearLayout firstLinearLayout;

                                            viewId = R.id.edit_form_first_linear_layout;

                                            firstLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);

                                            if (firstLinearLayout != null) {
                                                LinearLayout secondLinearLayout;

                                                viewId = R.id.edit_form_second_linear_layout;

                                                // The second LinearLayout is the last container
                                                // checked before the shared status-bar ID.
                                                secondLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);

                                                if (secondLinearLayout != null) {
                                                    StatusBarHeightView statusBar;

                                                    viewId = R.id.status_bar_height_view;

                                                    // Uses an ID shared with other layouts. This file
                                                    // still needs that ID present under this rootView,
                                                    // not somewhere else in the window.
                                                    statusBar = (StatusBarHeightView) ViewBindings.findChildViewById(rootView, viewId);

                                                    if (statusBar != null) {
                                                        TextInputLayout firstInputLayout;

                                                        viewId = R.id.edit_form_first_input_layout;

                                                        // Start of the six TextInputLayout lookups, run
                                                        // first to sixth like the EditText lookups.
                                                        firstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView,
                                                                viewId);

                                                        if (firstInputLayout != null) {
                                                            TextInputLayout secondInputLayout;

                                                            viewId = R.id.edit_form_second_input_layout;

                                                            secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView,
                                                                    viewId);

                                                            if (secondInputLayout != null) {
                                                                TextInputLayout thirdInputLayout;

                                                                viewId = R.id.edit_form_third_input_layout;

                                                                thirdInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView,
                                                                        viewId);

                                                                if (thirdInputLayout != null) {
                                                                    TextInputLayout fourthInputLayout;

                                                                    viewId = R.id.edit_form_fourth_input_layout;

                                                                    fourthInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView,
                                                                            viewId);

                                                                    if (fourthInputLayout != null) {
                                                                        TextInputLayout fifthInputLayout;

                                                                        viewId = R.id.edit_form_fifth_input_layout;

                                                                        fifthInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView,
                                                                                viewId);

                                                                        if (fifthInputLayout != null) {
                                                                            TextInputLayout sixthInputLayout;

                                                                            viewId = R.id.edit_form_sixth_input_layout;

                                                                            // Sixth input layout. Only the title bar and two
                                                                            // text views remain after it.
                                                                            sixthInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView,
                                                                                    viewId);

                                                                            if (sixthInputLayout != null) {
                                                                                TitleBarLayout titleBar;

                                                                                viewId = R.id.title_bar;

                                                                                // Title bar lookup; a failure here reports
                                                                                // title_bar.
                                                                                titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView,
                                                                                        viewId);

                                                                                if (titleBar != null) {
                                                                                    TextView firstTextView;

                                                                                    viewId = R.id.edit_form_first_text;

                                                                                    // First of the two closing TextView lookups.
                                                                                    firstTextView = (TextView) ViewBindings.findChildViewById(rootView,
                                                                                            viewId);

                                                                                    if (firstTextView != null) {
                                                                                        TextView secondTextView;

                                                                                        viewId = R.id.edit_form_second_text;

                                                                                        secondTextView = (TextView) ViewBindings.findChildViewById(rootView,
                                                                                                viewId);

                                                                                        // Innermost check. Passing it means all twenty-one
                                                                                        // locals are non-null.
                                                                                        if (secondTextView != null)

                                                                                        {
                                                                                            // Each local here was checked non-null on the way
                                                                                            // in, so the @NonNull fields hold. The rootView cast
                                                                                            // throws ClassCastException if the root is not a
                                                                                            // ConstraintLayout.
                                                                                            return new EditFormBinding2(
                                                                                                    (ConstraintLayout) rootView, firstButton, secondButton,
                                                                                                    firstEditText, secondEditText, thirdEditText,
                                                                                                    fourthEditText, fifthEditText, sixthEditText,
                                                                                                    imageView, firstLinearLayout, secondLinearLayout,
                                                                                                    statusBar, firstInputLayout, secondInputLayout,
                                                                                                    thirdInputLayout, fourthInputLayout,
                                                                                                    fifthInputLayout, sixthInputLayout, titleBar,
                                                                                                    firstTextView, secondTextView);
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

        // Example: with both buttons and the first four EditText views present but
        // edit_form_fifth_edit_text absent, viewId was last set to R.id.edit_form_fifth_edit_text.
        // The message ends with that resource's full name, and the sixth EditText and all later
        // views are never searched.
        String resourceName = rootView.getResources().getResourceName(viewId);

        // A NullPointerException with the resource name is the only way a missing view is
        // reported; no binding object is built.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @NonNull
    public static EditFormBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller receives a detached tree and
        // must add getRoot itself.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static EditFormBinding2 inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root;

        int layoutId = R.layout.edit_form_2;

        // Inflating against parent without attaching lets parent build LayoutParams for the root
        // while attachment stays with the check below.
        root = inflater.inflate(layoutId, parent, false);

        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent)

        {
            parent.addView(root);
        }

        // bind runs after addView. If a child is missing, the exception comes after the view is
        // already inside parent.
        return bind(root);
    }
}
