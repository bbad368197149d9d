/*
 * Binds the summary layout: a LinearLayout root holding a button, two icons and five text views.
 * bind finds them in that order, each lookup nested in the previous null check, and returns a
 * binding only when all eight are present. The first missing view ends the search, and its id's
 * resource name goes into a NullPointerException. The button, icon and summary text ids are the
 * same ones DetailBinding requires.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class SummaryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    /**
     * firstText through fifthText are bound to R.id.summaryFirstText through
     * R.id.summaryFifthText, with matching numbers. In DetailBinding the same ids fill thirdText
     * through seventhText.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    public SummaryBinding(@NonNull LinearLayout rootLayout,
                          @NonNull Button button,
                          @NonNull ImageView firstIcon,
                          @NonNull ImageView secondIcon,
                          @NonNull TextView firstText,
                          @NonNull TextView secondText,
                          @NonNull TextView thirdText,
                          @NonNull TextView fourthText,
                          @NonNull TextView fifthText) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    @NonNull
    public static SummaryBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress so the fall-through below can name it. With every
        // view present except R.id.summaryFourthText, six lookups succeed and the message names
        // summaryFourthText. summaryFifthText is then never looked up.
        int id;
        id = R.id.button;
        Button button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.firstIcon;
            ImageView firstIcon = ViewBindings.findChildViewById(view, id);
            if (firstIcon != null) {
                id = R.id.secondIcon;
                ImageView secondIcon = ViewBindings.findChildViewById(view, id);
                if (secondIcon != null) {
                    id = R.id.summaryFirstText;
                    TextView firstText = ViewBindings.findChildViewById(view, id);
                    if (firstText != null) {
                        id = R.id.summarySecondText;
                        TextView secondText = ViewBindings.findChildViewById(view, id);
                        if (secondText != null) {
                            id = R.id.summaryThirdText;
                            TextView thirdText = ViewBindings.findChildViewById(view, id);
                            if (thirdText != null) {
                                id = R.id.summaryFourthText;
                                TextView fourthText = ViewBindings.findChildViewById(view, id);
                                if (fourthText != null) {
                                    id = R.id.summaryFifthText;
                                    TextView fifthText = ViewBindings.findChildViewById(view, id);
                                    if (fifthText != null) {

                                        // Reached only after all eight lookups succeed. The
                                        // LinearLayout cast throws ClassCastException for a
                                        // different root type.
                                        return new SummaryBinding((LinearLayout) view,
                                                button,
                                                firstIcon,
                                                secondIcon,
                                                firstText,
                                                secondText,
                                                thirdText,
                                                fourthText,
                                                fifthText);

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message is a fixed prefix followed by the full resource name of the missing id,
        // built with concat.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    @NonNull
    public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SummaryBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflated detached so bind receives the summary root; with attachToRoot true, the
        // inflater would return parent instead.
        View view = inflater.inflate(R.layout.summary, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // bind runs after addView, so a layout missing a child throws after the view is already in
        // parent.
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
