/*
 * A row for picking one of several choices. It keeps its options together with the chosen value
 * and name. The copy constructor duplicates a row, and getItems turns the options into their
 * display names.
 */
package entry;

import java.util.ArrayList;
import java.util.List;

import app.model.ItemEntry;

/**
 * A settings row that picks one of its options.
 */
public class ChooseEntry extends ItemEntry {
    public List<Option> options = new ArrayList<>();
    public String selectedValue;
    public String selectedName;

    public ChooseEntry() {
    }

    public ChooseEntry(ChooseEntry other) {
        super(other);
        // The list is shared, not copied, so adding an option to the copy also changes the
        // original.
        options = other.options;
        selectedValue = other.selectedValue;
        selectedName = other.selectedName;
    }

    /** The option names, in order. */
    public List<String> getItems() {
        // Builds a fresh list on each call, so callers can change it without touching options; no
        // options give an empty list.
        List<String> names = new ArrayList<>();
        for (Option option : options) {
            names.add(option.name);
        }
        return names;
    }

    /**
     * An immutable pair of the name that is shown and the value it stands for.
     */
    public static class Option {
        public final String name;
        public final String value;

        public Option(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
