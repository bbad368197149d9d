/*
 * Binds the register form layout under its ConstraintLayout root. It gathers thirty descendant
 * views: buttons, EditTexts and their TextInputLayouts, ImageViews, containers, a ScrollView,
 * TextViews, and the app's own title-bar and status-bar view classes. The inflate overloads create
 * the tree detached, add it to a parent only on request, and pass the root to bind. bind fills one
 * local per field in constructor order and then calls the positional constructor. A null lookup
 * skips straight to the throw that names the failing id. Neither the fields nor the constructor do
 * any work beyond holding references.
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
 * Holds direct references to every id-bearing view of the register form layout, all looked up once
 * in bind so callers never search the tree again. Every field is non-null because bind throws
 * rather than build an instance with a missing view.
 */
public final class RegisterFormBinding implements ViewBinding {
    /**
     * getRoot returns this same reference typed as ConstraintLayout, so attaching or detaching the
     * form through the binding acts on the view bind was given.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final Button btnStart;

    /**
     * The nine EditText fields run from edtEndRating to edtTotal in name order, matching both the
     * constructor's parameter order and bind's lookup order. Keeping the three in step matters
     * because the constructor is positional and neighbours share a type, so swapped arguments
     * compile and silently bind the wrong views.
     */
    @NonNull
    public final EditText edtEndRating;

    @NonNull
    public final EditText edtEndTime;

    @NonNull
    public final EditText edtExtracted;

    @NonNull
    public final EditText edtPower;

    @NonNull
    public final EditText edtQuantity;

    @NonNull
    public final EditText edtRating;

    @NonNull
    public final EditText edtReserved;

    @NonNull
    public final EditText edtStartTime;

    /**
     * Unlike the other eight EditText fields, edtTotal has no TextInputLayout field with a
     * matching suffix in this class.
     */
    @NonNull
    public final EditText edtTotal;

    /**
     * The three ImageView fields are also adjacent, same-typed constructor parameters, so their
     * order must match the order in which bind passes them.
     */
    @NonNull
    public final ImageView ivConfirmPwd;

    @NonNull
    public final ImageView ivPassword;

    @NonNull
    public final ImageView ivUser;

    @NonNull
    public final LinearLayout llCharge;

    /**
     * Held as a ScrollView, so the view under the scroll id must be a ScrollView or a subclass, or
     * bind throws a ClassCastException at that lookup.
     */
    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final LinearLayout stopLayout;

    /**
     * The eight TextInputLayout fields are found by their own ids, separately from the EditText
     * fields. The class keeps no link between a til field and the edt field with the same suffix.
     */
    @NonNull
    public final TextInputLayout tilEndRating;

    @NonNull
    public final TextInputLayout tilEndTime;

    @NonNull
    public final TextInputLayout tilExtracted;

    @NonNull
    public final TextInputLayout tilPower;

    @NonNull
    public final TextInputLayout tilQuantity;

    @NonNull
    public final TextInputLayout tilRating;

    @NonNull
    public final TextInputLayout tilReserved;

    @NonNull
    public final TextInputLayout tilStartTime;

    /**
     * TitleBarLayout and StatusBarHeightView are app classes, so the views under title_bar and
     * status_bar must be those classes or their subclasses.
     */
    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final TextView tvEndTip;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvVersion;

    /**
     * Takes the views already found by bind, in the same order as the fields; callers are expected
     * to pass the root of the inflated register form layout.
     */
    public RegisterFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
            @NonNull Button btnStart, @NonNull EditText edtEndRating, @NonNull EditText edtEndTime,
            @NonNull EditText edtExtracted, @NonNull EditText edtPower, @NonNull EditText edtQuantity,
            @NonNull EditText edtRating, @NonNull EditText edtReserved, @NonNull EditText edtStartTime,
            @NonNull EditText edtTotal, @NonNull ImageView ivConfirmPwd, @NonNull ImageView ivPassword,
            @NonNull ImageView ivUser, @NonNull LinearLayout llCharge, @NonNull ScrollView scroll,
            @NonNull StatusBarHeightView statusBar, @NonNull LinearLayout stopLayout,
            @NonNull TextInputLayout tilEndRating, @NonNull TextInputLayout tilEndTime,
            @NonNull TextInputLayout tilExtracted, @NonNull TextInputLayout tilPower,
            @NonNull TextInputLayout tilQuantity, @NonNull TextInputLayout tilRating,
            @NonNull TextInputLayout tilReserved, @NonNull TextInputLayout tilStartTime,
            @NonNull TitleBarLayout titleBar,
            @NonNull TextView tvEndTip, @NonNull TextView tvHint, @NonNull TextView tvVersion) {
        // The constructor only assigns fields. It checks neither for null nor that the views
        // belong to one tree, so @NonNull holds only because bind passes views it has already
        // checked.
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnStart = btnStart;
        this.edtEndRating = edtEndRating;
        this.edtEndTime = edtEndTime;
        this.edtExtracted = edtExtracted;
        this.edtPower = edtPower;
        this.edtQuantity = edtQuantity;
        this.edtRating = edtRating;
        this.edtReserved = edtReserved;
        this.edtStartTime = edtStartTime;
        this.edtTotal = edtTotal;
        this.ivConfirmPwd = ivConfirmPwd;
        this.ivPassword = ivPassword;
        this.ivUser = ivUser;
        this.llCharge = llCharge;
        this.scroll = scroll;
        this.statusBar = statusBar;
        this.stopLayout = stopLayout;
        this.tilEndRating = tilEndRating;
        this.tilEndTime = tilEndTime;
        this.tilExtracted = tilExtracted;
        this.tilPower = tilPower;
        this.tilQuantity = tilQuantity;
        this.tilRating = tilRating;
        this.tilReserved = tilReserved;
        this.tilStartTime = tilStartTime;
        this.titleBar = titleBar;
        this.tvEndTip = tvEndTip;
        this.tvHint = tvHint;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers
        // get the concrete root type without a cast.
        return rootView;
    }

    @NonNull
    public static RegisterFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the caller must add the returned root to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegisterFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the form's root rather than parent;
        // parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.register_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegisterFormBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            // Inside the labelled block, each null check breaks out with id still set to the view
            // just searched, skipping every later lookup and the constructor call.
            id = R.id.btn_next;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_start;
            Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.edt_end_rating;
            EditText edtEndRating = ViewBindings.findChildViewById(rootView, id);
            if (edtEndRating == null) {
                break missingId;
            }

            id = R.id.edt_end_time;
            EditText edtEndTime = ViewBindings.findChildViewById(rootView, id);
            if (edtEndTime == null) {
                break missingId;
            }

            id = R.id.edt_extracted;
            EditText edtExtracted = ViewBindings.findChildViewById(rootView, id);
            if (edtExtracted == null) {
                break missingId;
            }

            id = R.id.edt_power;
            EditText edtPower = ViewBindings.findChildViewById(rootView, id);
            if (edtPower == null) {
                break missingId;
            }

            id = R.id.edt_quantity;
            EditText edtQuantity = ViewBindings.findChildViewById(rootView, id);
            if (edtQuantity == null) {
                break missingId;
            }

            id = R.id.edt_rating;
            EditText edtRating = ViewBindings.findChildViewById(rootView, id);
            if (edtRating == null) {
                break missingId;
            }

            id = R.id.edt_reserved;
            EditText edtReserved = ViewBindings.findChildViewById(rootView, id);
            if (edtReserved == null) {
                break missingId;
            }

            id = R.id.edt_start_time;
            EditText edtStartTime = ViewBindings.findChildViewById(rootView, id);
            if (edtStartTime == null) {
                break missingId;
            }

            id = R.id.edt_total;
            EditText edtTotal = ViewBindings.findChildViewById(rootView, id);
            if (edtTotal == null) {
                break missingId;
            }

            id = R.id.iv_confirm_pwd;
            ImageView ivConfirmPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivConfirmPwd == null) {
                break missingId;
            }

            id = R.id.iv_password;
            ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
            if (ivPassword == null) {
                break missingId;
            }

            id = R.id.iv_user;
            ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
            if (ivUser == null) {
                break missingId;
            }

            id = R.id.ll_charge;
            LinearLayout llCharge = ViewBindings.findChildViewById(rootView, id);
            if (llCharge == null) {
                break missingId;
            }

            id = R.id.scroll;
            ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            // status_bar and title_bar are the same ids the record list binding uses; each bind
            // searches only under its own root, so the lookups do not interfere.
            id = R.id.status_bar;
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.stop_layout;
            LinearLayout stopLayout = ViewBindings.findChildViewById(rootView, id);
            if (stopLayout == null) {
                break missingId;
            }

            id = R.id.til_end_rating;
            TextInputLayout tilEndRating = ViewBindings.findChildViewById(rootView, id);
            if (tilEndRating == null) {
                break missingId;
            }

            id = R.id.til_end_time;
            TextInputLayout tilEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tilEndTime == null) {
                break missingId;
            }

            id = R.id.til_extracted;
            TextInputLayout tilExtracted = ViewBindings.findChildViewById(rootView, id);
            if (tilExtracted == null) {
                break missingId;
            }

            id = R.id.til_power;
            TextInputLayout tilPower = ViewBindings.findChildViewById(rootView, id);
            if (tilPower == null) {
                break missingId;
            }

            id = R.id.til_quantity;
            TextInputLayout tilQuantity = ViewBindings.findChildViewById(rootView, id);
            if (tilQuantity == null) {
                break missingId;
            }

            id = R.id.til_rating;
            TextInputLayout tilRating = ViewBindings.findChildViewById(rootView, id);
            if (tilRating == null) {
                break missingId;
            }

            id = R.id.til_reserved;
            TextInputLayout tilReserved = ViewBindings.findChildViewById(rootView, id);
            if (tilReserved == null) {
                break missingId;
            }

            id = R.id.til_start_time;
            TextInputLayout tilStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tilStartTime == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_end_tip;
            TextView tvEndTip = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTip == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            // tv_version is the last of the thirty lookups, so the constructor below runs only
            // after every one has returned non-null.
            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. The root cast happens
            // here, after all lookups, so a root that is not a ConstraintLayout surfaces only when
            // every child is present.
            return new RegisterFormBinding((ConstraintLayout) rootView, btnNext, btnStart,
                    edtEndRating, edtEndTime, edtExtracted, edtPower, edtQuantity, edtRating,
                    edtReserved, edtStartTime, edtTotal, ivConfirmPwd, ivPassword, ivUser, llCharge,
                    scroll, statusBar, stopLayout, tilEndRating, tilEndTime, tilExtracted, tilPower,
                    tilQuantity, tilRating, tilReserved, tilStartTime, titleBar,
                    tvEndTip, tvHint, tvVersion);
        }
        // Example: if every view through edt_quantity is found but edt_rating is missing, id
        // equals edt_rating's value at the break. The message is the fixed prefix followed by that
        // id's package:type/name form. Later ids such as til_rating are never searched, so a
        // second missing view is reported only after the first one is present in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
