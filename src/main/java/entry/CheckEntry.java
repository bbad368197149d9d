package entry;

import app.model.ItemEntry;

/**
 * A settings row with an on/off box.
 */
public class CheckEntry extends ItemEntry {
    public boolean checked;

    public CheckEntry() {
    }

    /**
     * ItemEntry's fields are copied through super, then the checked state.
     */
    public CheckEntry(CheckEntry other) {
        super(other);
        checked = other.checked;
    }
}
