/*
 * An ItemRow with a switch added after the value text, so it sits at the row's end. A tap anywhere
 * on the row flips the switch, and setCheck and isChecked set and read it directly.
 */
package top.melvibex.charge.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** A row with a name and a switch the user toggles. */
public class CheckItemView extends ItemRow {
    private final SwitchCompat switchView;

    public CheckItemView(Context context) {
        this(context, null);
    }

    public CheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchView = new SwitchCompat(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Without this, only a tap on the switch itself would change it.
        setOnClickListener(v -> switchView.toggle());
    }

    public void setCheck(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }
}
