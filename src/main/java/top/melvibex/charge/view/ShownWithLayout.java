package top.melvibex.charge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import top.melvibex.charge.R;

/**
 * A frame shown only while the view named by app:shownWith is visible: the caption, word or rows
 * that belong to a view the screen shows on some branch only come and go with it. The frame
 * checks before each draw, so it follows however the screen sets that view.
 */
public class ShownWithLayout extends FrameLayout {
    private final int shownWith;
    private final ViewTreeObserver.OnPreDrawListener follower = this::follow;
    /** The followed view, looked up once while attached rather than before every draw. */
    private View target;

    public ShownWithLayout(Context context) {
        this(context, null);
    }

    public ShownWithLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShownWithLayout);
        try {
            // Without app:shownWith the frame follows nothing and keeps its own visibility.
            shownWith = a.getResourceId(R.styleable.ShownWithLayout_shownWith, NO_ID);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so a detached frame leaves no listener on the tree.
        getViewTreeObserver().addOnPreDrawListener(follower);
        // Checked once now, so the first frame drawn already has the right visibility.
        follow();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(follower);
        // Cleared so that a reattached frame looks the view up again in its new root.
        target = null;
        super.onDetachedFromWindow();
    }

    /** Takes the visibility of the followed view; false (draw again after a new layout) when it changed. */
    private boolean follow() {
        // The lookup repeats before each draw until the view turns up in the root, then the view
        // is kept.
        if (target == null && shownWith != NO_ID) target = getRootView().findViewById(shownWith);
        if (target == null) return true;
        // INVISIBLE counts as hidden too: the frame then goes GONE and gives up its space.
        int wanted = target.getVisibility() == VISIBLE ? VISIBLE : GONE;
        if (getVisibility() == wanted) return true;
        setVisibility(wanted);
        // Returning false cancels this draw, so the changed visibility is laid out first.
        return false;
    }
}
