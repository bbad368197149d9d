package top.melvibex.charge.view;

import android.content.Context;
import android.util.AttributeSet;

/** A contact row of the help page: name and value. */
public class PersonalView extends ItemRow {
    public PersonalView(Context context) {
        this(context, null);
    }

    /**
     * Only the shared row; the name comes from app:itemName and the value from setValue.
     */
    public PersonalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
