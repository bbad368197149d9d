/*
 * An ItemRow whose value is edited in a dialog. A tap opens an AlertDialog with an EditText
 * holding the current value. Confirm trims the text, shows it as the value and hands it to the
 * listener; cancel changes nothing.
 */
package top.melvibex.charge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.model.ItemEntry;

/** A settings row whose value is typed in; a tap opens an input dialog. */
public class SettingInputView extends ItemRow {
    public interface OnItemInputListener {
        void onItemInput(String value);
    }

    private OnItemInputListener listener;

    public SettingInputView(Context context) {
        this(context, null);
    }

    public SettingInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // A new field is made on each tap, so nothing typed in a cancelled dialog carries
            // over.
            EditText input = new EditText(getContext());
            input.setText(valueText.getText());
            new AlertDialog.Builder(getContext())
                    .setTitle(nameText.getText())
                    .setView(input)
                    .setPositiveButton(top.melvibex.charge.R.string.confirm, (dialog, which) -> {
                        // E.g. "  home " becomes "home"; an empty input is still accepted and
                        // reported.
                        String value = input.getText().toString().trim();
                        setValue(value);
                        if (listener != null) listener.onItemInput(value);
                    })
                    .setNegativeButton(top.melvibex.charge.R.string.cancel, null)
                    .show();
        });
    }

    /** Shows the entry's title as the row's name. */
    public void setInputEntry(ItemEntry entry) {
        // Only the title is used; the value shown is left as it is.
        nameText.setText(entry.title);
    }

    public void setOnItemInputListener(OnItemInputListener listener) {
        this.listener = listener;
    }
}
