/*
 * Binds the stats layout: six TextViews under a LinearLayout root. An inflate overload builds the
 * tree and bind finds each text view by id, throwing on the first one missing, before casting the
 * root and calling the constructor. The field names do not all follow their ids: thirdText and
 * sixthText are resolved through title_text and subtitle_text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class StatsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * Filled from the view with id title_text, not a third_text id.
     */
    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    /**
     * Filled from the view with id subtitle_text, not a sixth_text id.
     */
    @NonNull
    public final TextView sixthText;

    /**
     * Stores the six text views in the order given; all share one type, so the caller's argument
     * order alone decides which view each field holds.
     */
    public StatsBinding(
            @NonNull LinearLayout root,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull TextView fourthText,
            @NonNull TextView fifthText,
            @NonNull TextView sixthText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    @NonNull
    public static StatsBinding bind(@NonNull View rootView) {
        // Lookups run in field order, so an error names only the first absent id; for example, if
        // first_text and fifth_text were both missing, only first_text would be reported.
        TextView firstText = ViewBindings.findChildViewById(rootView, R.id.first_text);
        if (firstText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.first_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView secondText = ViewBindings.findChildViewById(rootView, R.id.second_text);
        if (secondText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.second_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The lookup uses title_text; renaming that id in the layout breaks this binding and any
        // other binding that looks up the same id.
        TextView thirdText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (thirdText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.title_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView fourthText = ViewBindings.findChildViewById(rootView, R.id.fourth_text);
        if (fourthText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.fourth_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView fifthText = ViewBindings.findChildViewById(rootView, R.id.fifth_text);
        if (fifthText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.fifth_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The lookup uses subtitle_text for the sixth field.
        TextView sixthText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (sixthText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.subtitle_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // All six children are TextViews, so a wrong argument order here would compile and
        // silently swap fields. The cast fails if the root is not a LinearLayout.
        return new StatsBinding((LinearLayout) rootView, firstText, secondText, thirdText, fourthText, fifthText, sixthText);
    }

    @NonNull
    public static StatsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout's own root is returned, then adds it to parent
        // only on request; parent must be non-null in that case.
        View rootView = inflater.inflate(R.layout.stats, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
