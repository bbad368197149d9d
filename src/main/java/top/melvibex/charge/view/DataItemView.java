/*
 * An ItemRow that always shows a left icon and adds a small right icon after the value text; the
 * two icons can be tinted separately.
 */
package top.melvibex.charge.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

import top.melvibex.charge.R;

/** A figure of the charging dashboard: left icon, name, value and a right icon. */
public class DataItemView extends ItemRow {
    private final ImageView rightIcon;

    public DataItemView(Context context) {
        this(context, null);
    }

    public DataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ItemRow hides the icon when app:itemIcon is not set; here a placeholder is put in and
        // the icon is made visible again.
        if (icon.getDrawable() == null) {
            icon.setImageResource(R.drawable.ic_placeholder);
            icon.setVisibility(VISIBLE);
        }
        rightIcon = new ImageView(context);
        rightIcon.setImageResource(R.drawable.ic_placeholder);
        // A 16 dp square with an 8 dp gap from the value text before it.
        LayoutParams params = new LayoutParams(dp(16), dp(16));
        params.setMarginStart(dp(8));
        addView(rightIcon, params);
    }

    public void setRightIconTint(int color) {
        rightIcon.setImageTintList(ColorStateList.valueOf(color));
    }
}
