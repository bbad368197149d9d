package entry;

import app.model.ItemEntry;

/**
 * A settings row with a typed value, also shown as plain text.
 */
public class InputEntry extends ItemEntry {
    public String value;

    public InputEntry() {
    }

    /**
     * ItemEntry's fields are copied through super, then the value.
     */
    public InputEntry(InputEntry other) {
        super(other);
        value = other.value;
    }
}
