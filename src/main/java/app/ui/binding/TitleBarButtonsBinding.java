/*
 * Binds the title_bar_buttons layout, whose ConstraintLayout root holds three buttons, a
 * StatusBarHeightView, a TitleBarLayout and two text views. inflate produces the tree and hands it
 * to bind, which looks up the seven children in order and passes them to the constructor. The
 * first absent child stops the chain and is reported by resource name in a NullPointerException.
 * Unlike the LinearLayout-rooted bindings beside it, the root is stored as rootLayout and returned
 * as a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class TitleBarButtonsBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout, so getRoot hands callers the concrete root type without a cast.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button leftButton;

    @NonNull
    public final Button centerButton;

    @NonNull
    public final Button rightButton;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public TitleBarButtonsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button leftButton,
            @NonNull Button centerButton,
            @NonNull Button rightButton,
            @NonNull StatusBarHeightView statusBar,
            @NonNull TitleBarLayout titleBar,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootLayout = rootLayout;
        this.leftButton = leftButton;
        this.centerButton = centerButton;
        this.rightButton = rightButton;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * The lookups nest, so each runs only if the one before found its view, and index carries the
     * id being looked up, which is what the throw reports. For example, if all three buttons are
     * present but there is no status bar view, index keeps the shared status bar id and the
     * message names it.
     */
    @NonNull
    public static TitleBarButtonsBinding bind(
            @NonNull View root
    ) {
        int index = R.id.n;
        Button leftButton = (Button) ViewBindings.findChildViewById(root, index);
        if (leftButton != null) {
            index = R.id.q;
            Button centerButton = (Button) ViewBindings.findChildViewById(root, index);
            if (centerButton != null) {
                index = R.id.w;
                Button rightButton = (Button) ViewBindings.findChildViewById(root, index);
                if (rightButton != null) {
                    // This id is also used for the status bar in ChargerInfoBinding and
                    // TransactionDetailBindingImpl.
                    index = R.id.W3;
                    StatusBarHeightView statusBar = (StatusBarHeightView) ViewBindings.findChildViewById(root, index);
                    if (statusBar != null) {
                        // The title bar is resolved under the same id that ChargerInfoBinding uses
                        // for its TitleBarLayout.
                        index = R.id.B4;
                        TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(root, index);
                        if (titleBar != null) {
                            index = R.id.g6;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(root, index);
                            if (titleText != null) {
                                index = R.id.h6;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, index);
                                if (subtitleText != null) {
                                    // The cast of root to ConstraintLayout throws
                                    // ClassCastException if bind gets a tree with a different top
                                    // view.
                                    return new TitleBarButtonsBinding(
                                            (ConstraintLayout) root,
                                            leftButton,
                                            centerButton,
                                            rightButton,
                                            statusBar,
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

        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        root.getResources().getResourceName(index)
                )
        );
    }

    @NonNull
    public static TitleBarButtonsBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    /**
     * Inflation always passes false for attaching, so the returned view is the layout root. When
     * attachToParent is true, the root is added to parent afterwards, which needs a non-null
     * parent. bind then runs, so a missing child throws only after the root was added.
     */
    @NonNull
    public static TitleBarButtonsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(
                R.layout.title_bar_buttons,
                parent,
                false
        );

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
