/*
 * An ItemRow with a small round badge after the value text. subName is the row's value text under
 * another name, and showBadge switches the badge between visible and gone.
 */
package top.melvibex.charge.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/** A settings row: icon, name, the current value (subName) and an unread badge. */
public class SettingItemView extends ItemRow {
    private final View badge;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badge = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFE53935);
        badge.setBackground(dot);
        // Hidden until showBadge(true), and gone rather than invisible, so it takes no space.
        badge.setVisibility(GONE);
        // An 8 dp dot, placed 8 dp from the value text.
        LayoutParams params = new LayoutParams(dp(8), dp(8));
        params.setMarginStart(dp(8));
        addView(badge, params);
    }

    public String getSubName() {
        return valueText.getText().toString();
    }

    public void setSubName(String subName) {
        valueText.setText(subName);
    }

    public void showBadge(boolean show) {
        badge.setVisibility(show ? VISIBLE : GONE);
    }
}
