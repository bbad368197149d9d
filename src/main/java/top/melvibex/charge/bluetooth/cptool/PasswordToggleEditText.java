/*
 * A text field that switches between hidden and shown password input. A tap released within the
 * last 48 dp of its width flips the state, and setPasswordVisible does the same from code. Each
 * switch sets the input type again and keeps the cursor where it was.
 */
package top.melvibex.charge.bluetooth.cptool;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** A password field whose text the user can show or hide by tapping the field's end. */
public class PasswordToggleEditText extends AppCompatEditText {
    /**
     * Starts false, so a new field hides its text.
     */
    private boolean visible;

    public PasswordToggleEditText(Context context) {
        this(context, null);
    }

    public PasswordToggleEditText(Context context, AttributeSet attrs) {
        // Passes the default edit-text style attribute so the field looks like a plain EditText.
        super(context, attrs, android.R.attr.editTextStyle);
        applyVisibility();
    }

    public void setPasswordVisible(boolean visible) {
        this.visible = visible;
        applyVisibility();
    }

    public boolean isPasswordVisible() {
        return visible;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 48 dp in pixels: at a density of 3 the toggle zone is the rightmost 144 px.
        float toggleWidth = 48 * getResources().getDisplayMetrics().density;
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > getWidth() - toggleWidth) {
            setPasswordVisible(!visible);
        }
        // The event still goes through the normal handling, so the same tap also places the
        // cursor.
        return super.onTouchEvent(event);
    }

    private void applyVisibility() {
        // Setting the input type can move the cursor, so its position is saved and then restored,
        // clamped to the text length.
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0) setSelection(Math.min(selection, length()));
    }
}
