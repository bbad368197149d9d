/*
 * Binds the infoRow layout, a LinearLayout root with three TextViews bound to R.id.infoFirstText,
 * R.id.infoSecondText and R.id.infoThirdText. Both inflate paths end in bind. bind either returns
 * a binding with all three views set or throws a NullPointerException naming the first id it could
 * not find.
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

public final class InfoRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    public InfoRowBinding(@NonNull LinearLayout rootLayout,
                          @NonNull TextView firstText,
                          @NonNull TextView secondText,
                          @NonNull TextView thirdText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    public static InfoRowBinding bind(@NonNull View view) {
        // Reassigned before each lookup. For a row missing only R.id.infoThirdText, the first two
        // checks pass, id is left at infoThirdText, and the fall-through below reports that name.
        int id;
        id = R.id.infoFirstText;
        TextView firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = R.id.infoSecondText;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = R.id.infoThirdText;
                TextView thirdText = ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {

                    // The cast assumes a LinearLayout root; another root type throws
                    // ClassCastException rather than the missing-view error.
                    return new InfoRowBinding((LinearLayout) view,
                            firstText,
                            secondText,
                            thirdText);

                }
            }
        }

        String missingIdName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    @NonNull
    public static InfoRowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row's own layout attributes get no LayoutParams at inflate
        // time.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static InfoRowBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot stays false because with true the inflater would return parent rather than
        // the new row, and bind would then search the wrong view.
        View view = inflater.inflate(R.layout.infoRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
