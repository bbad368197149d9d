/*
 * The base layout that the row views share: a horizontal LinearLayout, vertically centred with 12
 * dp padding, built in code as icon, name and value text. The constructor reads app:itemName and
 * app:itemIcon from the ItemView styleable. Subclasses reach the three children through
 * package-private fields and append their own views after them, using dp to convert their sizes to
 * pixels.
 */
package top.melvibex.charge.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.melvibex.charge.R;

/**
 * The common row of the setting, data and check views: an icon, the name given by app:itemName,
 * and a value text at the end.
 */
public abstract class ItemRow extends LinearLayout {
    final ImageView icon;
    final TextView nameText;
    final TextView valueText;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    ItemRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        nameText = new TextView(context);
        nameText.setPadding(dp(8), 0, dp(8), 0);
        valueText = new TextView(context);
        valueText.setGravity(Gravity.END);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        try {
            nameText.setText(a.getString(R.styleable.ItemView_itemName));
            Drawable drawable = a.getDrawable(R.styleable.ItemView_itemIcon);
            icon.setImageDrawable(drawable);
            // Hidden when there is no icon, so the name starts right at the padding.
            icon.setVisibility(drawable == null ? GONE : VISIBLE);
        } finally {
            // Recycled even when reading the attributes fails.
            a.recycle();
        }
        addView(icon, new LayoutParams(dp(24), dp(24)));
        // Zero width with weight 1 lets the name take all the space left, pushing the value and
        // any views added later to the end.
        addView(nameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValue(String value) {
        valueText.setText(value);
    }

    public void setLeftIconTint(int color) {
        icon.setImageTintList(ColorStateList.valueOf(color));
    }

    int dp(int value) {
        // Rounded to the nearest pixel, e.g. 12 dp at density 2.75 is 33 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
