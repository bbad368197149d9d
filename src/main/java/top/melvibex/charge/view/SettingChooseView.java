/*
 * An ItemRow whose value is chosen from a list of strings. setItems fills the list. A tap opens an
 * AlertDialog titled with the row's name, and a pick writes the chosen text into the value and
 * passes its index to the listener.
 */
package top.melvibex.charge.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/** A settings row whose value is picked from a list; a tap opens the list. */
public class SettingChooseView extends ItemRow {
    public interface OnItemChooseListener {
        void onItemChoose(int position);
    }

    private final List<String> items = new ArrayList<>();
    private OnItemChooseListener listener;

    public SettingChooseView(Context context) {
        this(context, null);
    }

    public SettingChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // A disabled row or an empty list opens no dialog.
            if (!isEnabled() || items.isEmpty()) return;
            new AlertDialog.Builder(getContext())
                    .setTitle(nameText.getText())
                    .setItems(items.toArray(new CharSequence[0]), (dialog, which) -> {
                        setValue(items.get(which));
                        // The index is the position in the list given to setItems, e.g. 2 for the
                        // third string.
                        if (listener != null) listener.onItemChoose(which);
                    })
                    .show();
        });
    }

    public void setItems(List<String> items) {
        // Copied into the row's own list; null leaves it empty, so taps then do nothing.
        this.items.clear();
        if (items != null) this.items.addAll(items);
    }

    public void setTitle(String title) {
        nameText.setText(title);
    }

    public void setOnItemChooseListener(OnItemChooseListener listener) {
        this.listener = listener;
    }
}
