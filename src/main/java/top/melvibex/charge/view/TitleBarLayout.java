/*
 * Builds the bar in code as one horizontal row whose left-to-right order is the order the four
 * views are added: back, title, right text, right image. The three action views share one style
 * and the theme's primary colour, and the title stretches over the width they leave. Both right
 * views start hidden. Each is shown either from its layout attribute while the constructor runs,
 * or later when a click listener is set, and that setter also supplies a default word or art if
 * none was given.
 */
package top.melvibex.charge.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.melvibex.charge.R;

/**
 * A screen's title bar: a back button ("Back") that closes the activity, the title, and an optional
 * right text and right image button, each shown once a click listener is set on it (or given in the
 * layout). The right image button shows the word of app:rightImageText (what it does), after the
 * art of app:rightImage when there is any; with neither, the placeholder art.
 */
public class TitleBarLayout extends LinearLayout {
    private final TextView backButton;
    private final TextView titleText;
    private final TextView rightText;
    /**
     * Both right views are TextViews; the image one carries its art as a start compound drawable
     * beside its word.
     */
    private final TextView rightImage;

    /**
     * Passes null attributes, so no title is set and both right views stay hidden until a listener
     * is set.
     */
    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // At density 2, dp(8) gives 16 px of padding on every side.
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        int action = getResources().getColor(R.color.colorPrimary, context.getTheme());
        backButton = actionText(context, action);
        backButton.setText(R.string.back);
        // getContext is read when the button is tapped; when no Activity sits in its wrapper
        // chain, the tap does nothing.
        backButton.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) activity.finish();
        });
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setPadding(pad, 0, pad, 0);
        rightText = actionText(context, action);
        rightText.setVisibility(GONE);
        rightImage = actionText(context, action);
        rightImage.setVisibility(GONE);
        rightImage.setCompoundDrawablePadding(dp(4));
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(40)));
        // Zero width with weight 1 gives the title all the leftover width, which keeps the right
        // views against the right edge.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(40)));
        addView(rightImage, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(40)));
        // Attributes are read only after all children exist, since each value is written into a
        // child; the finally recycles the array even when a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarLayout);
        try {
            titleText.setText(a.getString(R.styleable.TitleBarLayout_titleText));
            String right = a.getString(R.styleable.TitleBarLayout_rightText);
            if (right != null) {
                rightText.setText(right);
                rightText.setVisibility(VISIBLE);
            }
            // The word sets the text and content description but leaves the view hidden; only the
            // image attribute or a listener shows it.
            String word = a.getString(R.styleable.TitleBarLayout_rightImageText);
            if (word != null) {
                rightImage.setText(word);
                rightImage.setContentDescription(word);
            }
            Drawable image = a.getDrawable(R.styleable.TitleBarLayout_rightImage);
            if (image != null) {
                rightImage.setCompoundDrawablesRelativeWithIntrinsicBounds(image, null, null, null);
                rightImage.setVisibility(VISIBLE);
            }
        } finally {
            a.recycle();
        }
    }

    public void setTitleText(CharSequence title) {
        titleText.setText(title);
    }

    public void setOnRightTextClickListener(View.OnClickListener listener) {
        // Falls back to the confirm string only when the view has no text yet, so a rightText
        // given in the layout is kept.
        if (rightText.getText().length() == 0) rightText.setText(R.string.confirm);
        rightText.setVisibility(VISIBLE);
        rightText.setOnClickListener(listener);
    }

    public void setOnRightImageClickListener(View.OnClickListener listener) {
        // Index 0 of the relative drawables is the start one; placeholder art is used only when
        // there is neither a word nor start art.
        if (rightImage.getText().length() == 0 && rightImage.getCompoundDrawablesRelative()[0] == null) {
            rightImage.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_placeholder, 0, 0, 0);
        }
        rightImage.setVisibility(VISIBLE);
        rightImage.setOnClickListener(listener);
    }

    public void setRightImageTint(int color) {
        rightImage.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }

    /** A tappable word of the bar, centred in its 40 dp height. */
    private TextView actionText(Context context, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(8), 0, dp(8), 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        // Rounds rather than truncates: 4 dp at density 1.5 is 6 px, and 8 dp at 2.75 is 22 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Unwraps base contexts until an Activity appears; a chain that ends in a context that is not
     * a ContextWrapper gives null.
     */
    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
