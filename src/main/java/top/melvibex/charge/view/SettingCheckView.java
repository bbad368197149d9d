/*
 * An ItemRow with a trailing switch. The switch's change listener forwards to the row's own
 * OnCheckChangeListener, and setChecked silences it while setting, so only the user's changes are
 * reported.
 */
package top.melvibex.charge.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** A settings row with a switch; the listener hears the user's changes of the switch, not setChecked. */
public class SettingCheckView extends ItemRow {
    public interface OnCheckChangeListener {
        void onCheckChanged(boolean check);
    }

    private final SwitchCompat switchView;
    private OnCheckChangeListener listener;

    public SettingCheckView(Context context) {
        this(context, null);
    }

    public SettingCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchView = new SwitchCompat(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Reads the field when the change happens, so a listener set later still hears it.
        switchView.setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) listener.onCheckChanged(checked);
        });
    }

    public void setChecked(boolean checked) {
        OnCheckChangeListener l = listener;
        // Cleared during the set so the change listener above finds null, then restored
        // afterwards; loading a saved value therefore calls nothing.
        listener = null;
        switchView.setChecked(checked);
        listener = l;
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }
}
