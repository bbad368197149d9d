/*
 * Binds setting rows to one of four layouts by item type. Each user action on a row becomes a copy
 * of that row's entry carrying the new value, and the copy goes to one of four listeners supplied
 * at construction. The bound entries are never changed in place, so the owner decides whether to
 * apply the copy and rebind. The type numbers on entries must match the addItemType calls in the
 * constructor; an entry of any other type binds nothing.
 */
package top.melvibex.charge.ui.belraria.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.List;

import app.model.ItemEntry;

import entry.ChooseEntry;
import entry.CheckEntry;
import entry.InputEntry;

import top.melvibex.charge.R;
import top.melvibex.charge.view.SettingChooseView;
import top.melvibex.charge.view.SettingInputView;

public class ItemSettingAdapter extends BaseMultiItemQuickAdapter<ItemEntry, BaseViewHolder> {

    public final ChooseListener chooseListener;
    public final InputListener inputListener;
    public final CheckListener checkListener;
    public final ClickListener clickListener;

    public ItemSettingAdapter(List<ItemEntry> list, ChooseListener chooseListener,
                              InputListener inputListener, CheckListener checkListener,
                              ClickListener clickListener) {
        super(list);
        // 1: input, 2: choose, 3: check box, 4: text row
        addItemType(1, R.layout.item_setting_input);
        addItemType(2, R.layout.item_setting_choose);
        addItemType(3, R.layout.item_setting_check);
        addItemType(4, R.layout.item_setting_text);

        this.chooseListener = chooseListener;
        this.inputListener = inputListener;
        this.checkListener = checkListener;
        this.clickListener = clickListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ItemEntry itemEntry) {
        // Views are recycled, so each case sets its listener again, replacing any callback left by
        // the entry the view showed before.
        switch (itemEntry.itemType) {
            case 2:
                SettingChooseView settingChooseView = helper.getView(R.id.setting_choose_view);
                ChooseEntry chooseEntry = (ChooseEntry) itemEntry;
                settingChooseView.setItems(chooseEntry.getItems());
                settingChooseView.setTitle(itemEntry.title);
                settingChooseView.setEnabled(itemEntry.enabled);
                // Disabled choose rows are drawn at half opacity as well as being disabled.
                settingChooseView.setAlpha(itemEntry.enabled ? 1f : 0.5f);
                // Only choose rows record that they have been shown.
                itemEntry.displayed = true;
                settingChooseView.setOnItemChooseListener(position -> {
                    ChooseEntry chosen = new ChooseEntry(chooseEntry);
                    // The chosen position indexes options, e.g. picking position 1 copies the
                    // value and name of options.get(1) into the new entry.
                    chosen.selectedValue = chooseEntry.options.get(position).value;
                    chosen.selectedName = chooseEntry.options.get(position).name;
                    this.chooseListener.onItemChosen(chosen);
                });

                settingChooseView.setValue(chooseEntry.selectedName);
                break;

            case 1:
                SettingInputView settingInputView = helper.getView(R.id.setting_input_view);
                InputEntry inputEntry = (InputEntry) itemEntry;
                settingInputView.setInputEntry(inputEntry);
                settingInputView.setOnItemInputListener(s -> {
                    // The copy carries the typed text; inputEntry itself keeps its old value until
                    // the owner updates it.
                    InputEntry changed = new InputEntry(inputEntry);
                    changed.value = s;
                    this.inputListener.onInputChanged(changed);
                });
                settingInputView.setValue(inputEntry.value);
                break;

            case 3:
                CheckEntry checkEntry = (CheckEntry) itemEntry;
                TextView textView = helper.getView(R.id.tv_title);
                CheckBox checkBox = helper.getView(R.id.cb_check);
                textView.setText(checkEntry.title);
                helper.getView(R.id.layout_check).setOnClickListener(v -> {
                    CheckEntry toggled = new CheckEntry(checkEntry);
                    // The new state is the opposite of what the box shows now. The box itself is
                    // not changed here; it only moves when the row is rebound from
                    // checkEntry.checked below.
                    toggled.checked = !checkBox.isChecked();
                    this.checkListener.onCheckChanged(toggled);
                });

                checkBox.setChecked(checkEntry.checked);
                break;

            case 4:
                // Type 4 rows are cast to InputEntry, so text entries must be InputEntry
                // instances. Unlike the other cases, the click sends the original entry, not a
                // copy.
                InputEntry textEntry = (InputEntry) itemEntry;
                TextView itemTextView = helper.getView(R.id.tv_title);
                TextView valueTextView = helper.getView(R.id.tv_value);
                itemTextView.setText(textEntry.title);
                valueTextView.setText(textEntry.value);
                helper.itemView.setOnClickListener(v -> this.clickListener.onItemClick(textEntry));
                break;

            default:
                break;
        }
    }


    /**
     * The choose, input and check listeners receive a new copied entry of the row's own class; the
     * click listener receives the bound entry itself.
     */
    public interface ChooseListener {
        void onItemChosen(ItemEntry itemEntry);
    }

    public interface InputListener {
        void onInputChanged(ItemEntry itemEntry);
    }

    public interface CheckListener {
        void onCheckChanged(ItemEntry itemEntry);
    }

    public interface ClickListener {
        void onItemClick(ItemEntry itemEntry);
    }
}
