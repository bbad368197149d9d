/*
 * Binds the swipe_item_2 layout, whose root is a SwipeMenuLayout from the swipemenulib library, to
 * a button and two text views held in typed final fields. bind looks up the three children in
 * order and throws naming the first missing ID. inflate and inflateAndAttach build
 * R.layout.swipe_item_2 and finish through the same bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import top.melvibex.charge.R;

public final class SwipeItemBinding2 implements ViewBinding {
    /**
     * The view passed to bind, cast to SwipeMenuLayout; getRoot returns it with that type.
     */
    @NonNull
    public final SwipeMenuLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * Stores the views without checks. firstText and secondText share a type, so swapping those
     * two arguments compiles but binds the wrong views.
     */
    public SwipeItemBinding2(@NonNull SwipeMenuLayout rootView, @NonNull Button button,
            @NonNull TextView firstText, @NonNull TextView secondText) {
        this.root = rootView;
        this.button = button;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public SwipeMenuLayout getRoot() {
        return root;
    }

    @NonNull
    public static SwipeItemBinding2 bind(@NonNull View rootView) {
        // Stays at the ID of the lookup that failed, which is the one the exception names.
        int viewId;

        viewId = R.id.swipe_item_button;

        Button button;

        // The button is checked first; a null result skips both text lookups.
        button = (Button) ViewBindings.findChildViewById(rootView, viewId);

        if (button != null) {
            TextView firstText;

            viewId = R.id.swipe_item_first_text;

            firstText = (TextView) ViewBindings.findChildViewById(rootView, viewId);

            if (firstText != null) {
                TextView secondText;

                viewId = R.id.swipe_item_second_text;

                secondText = (TextView) ViewBindings.findChildViewById(rootView, viewId);

                if (secondText != null)

                {
                    // The cast throws ClassCastException if the root is not a SwipeMenuLayout,
                    // even after all children were found.
                    return new SwipeItemBinding2((SwipeMenuLayout) rootView, button, firstText,
                            secondText);
                }
            }
        }

        // Example: if swipe_item_button is found but swipe_item_first_text is not, viewId equals
        // R.id.swipe_item_first_text here and the second text is never searched.
        String resourceName = rootView.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @NonNull
    public static SwipeItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // A detached tree is returned; the caller must attach getRoot itself.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SwipeItemBinding2 inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root;

        int layoutId = R.layout.swipe_item_2;

        root = inflater.inflate(layoutId, parent, false);

        // A true flag needs a non-null parent, and the view is added before bind, so a bind
        // failure leaves it attached.
        if (attachToParent)

        {
            parent.addView(root);
        }

        return bind(root);
    }
}
