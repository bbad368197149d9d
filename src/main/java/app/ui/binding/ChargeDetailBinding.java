/*
 * Gives typed, direct access to the views of the charge_detail layout so callers use fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up twenty child views by id, stopping with an exception at the first one
 * that is absent, then casts the root to ConstraintLayout and passes everything to the
 * constructor. The fields are final and filled once, so the binding reflects the tree as it was
 * when bind ran. getRoot returns the same root object the constructor stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. Every field is public, final and marked non-null; bind upholds that mark by throwing
 * before construction whenever a required view is not found.
 */
public final class ChargeDetailBinding implements ViewBinding {
    /**
     * The layout's top-level view, taken from the view handed to bind and narrowed to
     * ConstraintLayout there.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final Button fourthButton;

    @NonNull
    public final TextInputEditText amountInput;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The field name differs from its id, line_chart, so search the layout for that id when
     * changing this view.
     */
    @NonNull
    public final LineChart chart;

    @NonNull
    public final ProgressBar firstProgressBar;

    @NonNull
    public final ProgressBar secondProgressBar;

    @NonNull
    public final ProgressBar thirdProgressBar;

    /**
     * Looked up by the id charge_status_bar, not a plain status_bar id, so layout edits must keep
     * that exact id.
     */
    @NonNull
    public final StatusBarHeightView statusBar;

    /**
     * Looked up by the id toggle_switch.
     */
    @NonNull
    public final SwitchMaterial toggle;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Looked up by the id charge_title_bar.
     */
    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    public ChargeDetailBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull Button thirdButton,
            @NonNull Button fourthButton,
            @NonNull TextInputEditText amountInput,
            @NonNull NestedScrollView scrollView,
            @NonNull LineChart chart,
            @NonNull ProgressBar firstProgressBar,
            @NonNull ProgressBar secondProgressBar,
            @NonNull ProgressBar thirdProgressBar,
            @NonNull StatusBarHeightView statusBar,
            @NonNull SwitchMaterial toggle,
            @NonNull TextInputLayout inputLayout,
            @NonNull TitleBarLayout titleBar,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour,
            @NonNull TextView labelFive,
            @NonNull TextView labelSix) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.amountInput = amountInput;
        this.scrollView = scrollView;
        this.chart = chart;
        this.firstProgressBar = firstProgressBar;
        this.secondProgressBar = secondProgressBar;
        this.thirdProgressBar = thirdProgressBar;
        this.statusBar = statusBar;
        this.toggle = toggle;
        this.inputLayout = inputLayout;
        this.titleBar = titleBar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }

    /**
     * Finds each required child in field order, from firstButton to labelSix, and constructs the
     * binding only when all twenty are present. findChildViewById searches the views beneath
     * rootView, so ids are matched among its descendants. The final cast means a root that is not
     * a ConstraintLayout fails with ClassCastException, and only after every lookup has already
     * succeeded.
     */
    @NonNull
    public static ChargeDetailBinding bind(@NonNull View rootView) {
        // The generic result type is inferred from this variable, so a view that has this id but
        // is not a Button causes a ClassCastException on assignment rather than a null result.
        Button firstButton = ViewBindings.findChildViewById(rootView, R.id.first_button);
        if (firstButton == null) {
            // getResourceName turns the numeric id into its full package:type/entry name, so the
            // message ends with id/first_button and points straight at the layout entry.
            String missingId = rootView.getResources().getResourceName(R.id.first_button);
            // Throwing here stops bind at the first missing view. For example, if both
            // first_button and amount_input were absent, only first_button would be named, and
            // amount_input would show up only after the first is restored.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        Button secondButton = ViewBindings.findChildViewById(rootView, R.id.second_button);
        if (secondButton == null) {
            String missingId = rootView.getResources().getResourceName(R.id.second_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        Button thirdButton = ViewBindings.findChildViewById(rootView, R.id.third_button);
        if (thirdButton == null) {
            String missingId = rootView.getResources().getResourceName(R.id.third_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        Button fourthButton = ViewBindings.findChildViewById(rootView, R.id.fourth_button);
        if (fourthButton == null) {
            String missingId = rootView.getResources().getResourceName(R.id.fourth_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The text field sits inside inputLayout in the layout, but it is looked up on its own id,
        // so both must keep their ids for bind to succeed.
        TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, R.id.amount_input);
        if (amountInput == null) {
            String missingId = rootView.getResources().getResourceName(R.id.amount_input);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.scroll_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        LineChart chart = ViewBindings.findChildViewById(rootView, R.id.line_chart);
        if (chart == null) {
            String missingId = rootView.getResources().getResourceName(R.id.line_chart);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ProgressBar firstProgressBar = ViewBindings.findChildViewById(rootView, R.id.first_progress_bar);
        if (firstProgressBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.first_progress_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, R.id.second_progress_bar);
        if (secondProgressBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.second_progress_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ProgressBar thirdProgressBar = ViewBindings.findChildViewById(rootView, R.id.third_progress_bar);
        if (thirdProgressBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.third_progress_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, R.id.charge_status_bar);
        if (statusBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.charge_status_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, R.id.toggle_switch);
        if (toggle == null) {
            String missingId = rootView.getResources().getResourceName(R.id.toggle_switch);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.input_layout);
        if (inputLayout == null) {
            String missingId = rootView.getResources().getResourceName(R.id.input_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, R.id.charge_title_bar);
        if (titleBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.charge_title_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView labelOne = ViewBindings.findChildViewById(rootView, R.id.label_one);
        if (labelOne == null) {
            String missingId = rootView.getResources().getResourceName(R.id.label_one);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.label_two);
        if (labelTwo == null) {
            String missingId = rootView.getResources().getResourceName(R.id.label_two);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView labelThree = ViewBindings.findChildViewById(rootView, R.id.label_three);
        if (labelThree == null) {
            String missingId = rootView.getResources().getResourceName(R.id.label_three);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView labelFour = ViewBindings.findChildViewById(rootView, R.id.label_four);
        if (labelFour == null) {
            String missingId = rootView.getResources().getResourceName(R.id.label_four);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView labelFive = ViewBindings.findChildViewById(rootView, R.id.label_five);
        if (labelFive == null) {
            String missingId = rootView.getResources().getResourceName(R.id.label_five);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView labelSix = ViewBindings.findChildViewById(rootView, R.id.label_six);
        if (labelSix == null) {
            String missingId = rootView.getResources().getResourceName(R.id.label_six);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only when all lookups succeeded; the cast of rootView is the last check.
        // Argument order must match the constructor exactly: four Buttons, three ProgressBars and
        // six TextViews share types, so swapping two of the same type would still compile and
        // silently cross-wire the fields.
        return new ChargeDetailBinding(
                (ConstraintLayout) rootView,
                firstButton,
                secondButton,
                thirdButton,
                fourthButton,
                amountInput,
                scrollView,
                chart,
                firstProgressBar,
                secondProgressBar,
                thirdProgressBar,
                statusBar,
                toggle,
                inputLayout,
                titleBar,
                labelOne,
                labelTwo,
                labelThree,
                labelFour,
                labelFive,
                labelSix
        );
    }

    /**
     * With no parent, the layout_width and layout_height of the root get no LayoutParams from a
     * container, and the view is left detached until the caller adds it somewhere.
     */
    @NonNull
    public static ChargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChargeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so a given parent only supplies LayoutParams for the
        // root. Attaching is done separately below, because inflating with attachToRoot true would
        // return the parent instead of the inflated root, and bind would then receive the wrong
        // view.
        View rootView = inflater.inflate(R.layout.charge_detail, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root's own
     * methods without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
