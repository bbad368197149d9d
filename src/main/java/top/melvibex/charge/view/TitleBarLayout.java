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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.melvibex.charge.R;

/**
 * A screen's title bar: a back button that closes the activity, the title, and an optional right
 * text and right image, each shown once a click listener is set on it (or given in the layout).
 */
public class TitleBarLayout extends LinearLayout {
    private final ImageView backImage;
    private final TextView titleText;
    private final TextView rightText;
    private final ImageView rightImage;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        backImage = new ImageView(context);
        backImage.setImageResource(R.drawable.ic_placeholder);
        backImage.setContentDescription("Back");
        backImage.setPadding(pad, pad, pad, pad);
        backImage.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) activity.finish();
        });
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setPadding(pad, 0, pad, 0);
        rightText = new TextView(context);
        rightText.setPadding(pad, pad, pad, pad);
        rightText.setVisibility(GONE);
        rightImage = new ImageView(context);
        rightImage.setPadding(pad, pad, pad, pad);
        rightImage.setVisibility(GONE);
        addView(backImage, new LayoutParams(dp(40), dp(40)));
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightImage, new LayoutParams(dp(40), dp(40)));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarLayout);
        try {
            titleText.setText(a.getString(R.styleable.TitleBarLayout_titleText));
            String right = a.getString(R.styleable.TitleBarLayout_rightText);
            if (right != null) {
                rightText.setText(right);
                rightText.setVisibility(VISIBLE);
            }
            Drawable image = a.getDrawable(R.styleable.TitleBarLayout_rightImage);
            if (image != null) {
                rightImage.setImageDrawable(image);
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
        if (rightText.getText().length() == 0) rightText.setText(R.string.confirm);
        rightText.setVisibility(VISIBLE);
        rightText.setOnClickListener(listener);
    }

    public void setOnRightImageClickListener(View.OnClickListener listener) {
        if (rightImage.getDrawable() == null) rightImage.setImageResource(R.drawable.ic_placeholder);
        rightImage.setVisibility(VISIBLE);
        rightImage.setOnClickListener(listener);
    }

    public void setRightImageTint(int color) {
        rightImage.setImageTintList(ColorStateList.valueOf(color));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
