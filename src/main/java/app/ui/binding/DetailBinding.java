/*
 * Binds the detail layout: a LinearLayout root holding one button, two icons and eight text views,
 * each kept in a final field. bind looks the children up in a fixed order, nesting each check
 * inside the last. Only when all eleven are found does it build the binding; otherwise it throws a
 * NullPointerException naming the first missing id. The button, icon and five summary text ids are
 * the same ones SummaryBinding requires, so this layout must carry those views under the same ids.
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

public final class DetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    /**
     * Bound to R.id.detailFirstText; secondText is bound to R.id.detailSecondText.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * thirdText through seventhText are bound, in order, to R.id.summaryFirstText through
     * R.id.summaryFifthText. Field numbers therefore run two ahead of id numbers: thirdText is
     * summaryFirstText and seventhText is summaryFifthText.
     */
    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    /**
     * Bound to R.id.detailLastText.
     */
    @NonNull
    public final TextView eighthText;

    public DetailBinding(@NonNull LinearLayout rootLayout,
                         @NonNull Button button,
                         @NonNull ImageView firstIcon,
                         @NonNull ImageView secondIcon,
                         @NonNull TextView firstText,
                         @NonNull TextView secondText,
                         @NonNull TextView thirdText,
                         @NonNull TextView fourthText,
                         @NonNull TextView fifthText,
                         @NonNull TextView sixthText,
                         @NonNull TextView seventhText,
                         @NonNull TextView eighthText) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
    }

    @NonNull
    public static DetailBinding bind(@NonNull View view) {
        // Holds the id being looked up. Each lookup sits inside the previous null check, so a
        // failure leaves the first missing id here and skips all later lookups. For example, if
        // R.id.secondIcon is absent, button and firstIcon are found, id is secondIcon's, and no
        // text view is ever searched.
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
                    id = R.id.detailFirstText;
                    TextView firstText = ViewBindings.findChildViewById(view, id);
                    if (firstText != null) {
                        id = R.id.detailSecondText;
                        TextView secondText = ViewBindings.findChildViewById(view, id);
                        if (secondText != null) {
                            id = R.id.summaryFirstText;
                            TextView thirdText = ViewBindings.findChildViewById(view, id);
                            if (thirdText != null) {
                                id = R.id.summarySecondText;
                                TextView fourthText = ViewBindings.findChildViewById(view, id);
                                if (fourthText != null) {
                                    id = R.id.summaryThirdText;
                                    TextView fifthText = ViewBindings.findChildViewById(view, id);
                                    if (fifthText != null) {
                                        id = R.id.summaryFourthText;
                                        TextView sixthText = ViewBindings.findChildViewById(view, id);
                                        if (sixthText != null) {
                                            id = R.id.summaryFifthText;
                                            TextView seventhText = ViewBindings.findChildViewById(view, id);
                                            if (seventhText != null) {
                                                id = R.id.detailLastText;
                                                TextView eighthText = ViewBindings.findChildViewById(view, id);
                                                if (eighthText != null) {

                                                    // Reached only when all eleven lookups returned
                                                    // views. The root is cast to LinearLayout, which
                                                    // throws ClassCastException if the layout's root has
                                                    // another type.
                                                    return new DetailBinding((LinearLayout) view,
                                                            button,
                                                            firstIcon,
                                                            secondIcon,
                                                            firstText,
                                                            secondText,
                                                            thirdText,
                                                            fourthText,
                                                            fifthText,
                                                            sixthText,
                                                            seventhText,
                                                            eighthText);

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

        // getResourceName turns the numeric id into its resource name for the message, so the
        // error says which view is absent.
        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout attributes are not turned into LayoutParams until
        // the caller adds the view to a container.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static DetailBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params and inflate returns the
        // detail root itself. Attaching is done by addView, which needs a non-null parent whenever
        // attachToParent is true.
        View view = inflater.inflate(R.layout.detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Same object bind cast from the inflated or supplied view, so getRoot and rootLayout are
        // interchangeable.
        return rootLayout;
    }
}
