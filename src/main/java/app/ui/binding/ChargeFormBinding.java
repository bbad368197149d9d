/*
 * Holds typed references to the views of the charge_form layout, so callers can reach its two
 * buttons, six text inputs with their TextInputLayout wrappers, image, scroll container, spacer
 * and title bar without repeated lookups. Both inflate overloads build the view tree from that
 * layout and hand it to bind. bind looks up all twenty-one child views by ID and builds the
 * holder, and getRoot returns the ConstraintLayout at the top. A caller may also call bind
 * directly on a tree inflated elsewhere, as long as the tree has the same IDs and a
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

/**
 * Every field is final and set once in the constructor, so one binding stays tied to the single
 * view tree it was built from.
 */
public final class ChargeFormBinding implements ViewBinding {
    /**
     * This is the top of the inflated tree. bind casts the view it is given to this type, so the
     * layout's root element must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final Button cancelButton;

    /**
     * Each EditText field has a TextInputLayout field named alike further down. bind finds the two
     * under separate IDs, so the layout must contain both for every input.
     */
    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText plateInput;

    @NonNull
    public final EditText modelInput;

    @NonNull
    public final EditText addressInput;

    @NonNull
    public final EditText remarkInput;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final StatusBarHeightView statusBarSpace;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final TextInputLayout plateLayout;

    @NonNull
    public final TextInputLayout modelLayout;

    @NonNull
    public final TextInputLayout addressLayout;

    @NonNull
    public final TextInputLayout remarkLayout;

    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * The constructor only assigns and does no lookup or check of its own. A caller who builds one
     * directly must pass views from the same tree themselves; bind ensures that by finding each
     * one under rootView.
     */
    public ChargeFormBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull Button submitButton,
        @NonNull Button cancelButton,
        @NonNull EditText nameInput,
        @NonNull EditText phoneInput,
        @NonNull EditText plateInput,
        @NonNull EditText modelInput,
        @NonNull EditText addressInput,
        @NonNull EditText remarkInput,
        @NonNull ImageView avatarImage,
        @NonNull LinearLayout contentLayout,
        @NonNull ScrollView scrollView,
        @NonNull StatusBarHeightView statusBarSpace,
        @NonNull TextInputLayout nameLayout,
        @NonNull TextInputLayout phoneLayout,
        @NonNull TextInputLayout plateLayout,
        @NonNull TextInputLayout modelLayout,
        @NonNull TextInputLayout addressLayout,
        @NonNull TextInputLayout remarkLayout,
        @NonNull TitleBarLayout titleBar,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText
    ) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.plateInput = plateInput;
        this.modelInput = modelInput;
        this.addressInput = addressInput;
        this.remarkInput = remarkInput;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.statusBarSpace = statusBarSpace;
        this.nameLayout = nameLayout;
        this.phoneLayout = phoneLayout;
        this.plateLayout = plateLayout;
        this.modelLayout = modelLayout;
        this.addressLayout = addressLayout;
        this.remarkLayout = remarkLayout;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and no attachment. With a null parent the root's own layout_
     * attributes are not turned into LayoutParams, so the caller must give the root suitable
     * params wherever it attaches it.
     */
    @NonNull
    public static ChargeFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because parent.addView is reached
     * without a null check.
     */
    @NonNull
    public static ChargeFormBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Always passes false here, so the inflater uses parent only to build the root's
        // LayoutParams and leaves attaching to the explicit addView below.
        View root = inflater.inflate(R.layout.charge_form, parent, false);
        if (attachToParent) {
            // The view joins parent before bind runs. bind reads only rootView's own subtree, so
            // this order does not change which views it finds.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order and returns as soon as the last one is found.
     * Any lookup that yields null drops out of the nesting to the throw at the end.
     */
    @NonNull
    public static ChargeFormBinding bind(@NonNull View rootView) {
        // id always holds the ID of the latest lookup, so when the chain stops it names the view
        // that was absent. For example, if name_input is missing, the submit and cancel lookups
        // succeed, id is left at R.id.name_input, and the exception names that entry.
        int id;
        id = R.id.submit_button;
        // findChildViewById searches below rootView, not rootView itself, and returns null when no
        // child matches.
        Button submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton != null) {
            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = R.id.name_input;
                EditText nameInput = ViewBindings.findChildViewById(rootView, id);
                if (nameInput != null) {
                    id = R.id.phone_input;
                    EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
                    if (phoneInput != null) {
                        id = R.id.plate_input;
                        EditText plateInput = ViewBindings.findChildViewById(rootView, id);
                        if (plateInput != null) {
                            id = R.id.model_input;
                            EditText modelInput = ViewBindings.findChildViewById(rootView, id);
                            if (modelInput != null) {
                                id = R.id.address_input;
                                EditText addressInput = ViewBindings.findChildViewById(rootView, id);
                                if (addressInput != null) {
                                    id = R.id.remark_input;
                                    EditText remarkInput = ViewBindings.findChildViewById(rootView, id);
                                    if (remarkInput != null) {
                                        id = R.id.avatar_image;
                                        ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                                        if (avatarImage != null) {
                                            id = R.id.content_layout;
                                            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (contentLayout != null) {
                                                id = R.id.scroll_view;
                                                ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                if (scrollView != null) {
                                                    id = R.id.status_bar_space;
                                                    // The lookup is generic and assigns to the declared
                                                    // type, so a view under this ID of some other class
                                                    // fails with ClassCastException here rather than
                                                    // returning null.
                                                    StatusBarHeightView statusBarSpace = ViewBindings.findChildViewById(rootView, id);
                                                    if (statusBarSpace != null) {
                                                        // The wrappers are looked up only after every
                                                        // EditText. When several views are missing, this
                                                        // order decides which one is reported: the first
                                                        // absent one in the sequence. If both phone_input
                                                        // and phone_layout were missing, phone_input is
                                                        // named.
                                                        id = R.id.name_layout;
                                                        TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (nameLayout != null) {
                                                            id = R.id.phone_layout;
                                                            TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (phoneLayout != null) {
                                                                id = R.id.plate_layout;
                                                                TextInputLayout plateLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (plateLayout != null) {
                                                                    id = R.id.model_layout;
                                                                    TextInputLayout modelLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (modelLayout != null) {
                                                                        id = R.id.address_layout;
                                                                        TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (addressLayout != null) {
                                                                            id = R.id.remark_layout;
                                                                            TextInputLayout remarkLayout = ViewBindings.findChildViewById(rootView, id);
                                                                            if (remarkLayout != null) {
                                                                                id = R.id.title_bar;
                                                                                TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
                                                                                if (titleBar != null) {
                                                                                    id = R.id.title_text;
                                                                                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (titleText != null) {
                                                                                        id = R.id.subtitle_text;
                                                                                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (subtitleText != null) {
                                                                                            // The root cast is not covered by the lookups above.
                                                                                            // A root that is not a ConstraintLayout fails here
                                                                                            // with ClassCastException, even after every child
                                                                                            // was found.
                                                                                            return new ChargeFormBinding(
                                                                                                (ConstraintLayout) rootView,
                                                                                                submitButton,
                                                                                                cancelButton,
                                                                                                nameInput,
                                                                                                phoneInput,
                                                                                                plateInput,
                                                                                                modelInput,
                                                                                                addressInput,
                                                                                                remarkInput,
                                                                                                avatarImage,
                                                                                                contentLayout,
                                                                                                scrollView,
                                                                                                statusBarSpace,
                                                                                                nameLayout,
                                                                                                phoneLayout,
                                                                                                plateLayout,
                                                                                                modelLayout,
                                                                                                addressLayout,
                                                                                                remarkLayout,
                                                                                                titleBar,
                                                                                                titleText,
                                                                                                subtitleText
                                                                                            );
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

        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the view instead of printing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws rather than returning null, which keeps the @NonNull return true; a
        // layout mismatch shows up at bind time instead of as a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
