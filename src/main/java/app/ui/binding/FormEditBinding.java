/*
 * Gives typed access to the views of the form_edit layout: buttons, text fields, password-style
 * fields, autocomplete fields, sections, spinners, switches, a toolbar and labels. inflate builds
 * the layout and calls bind. bind resolves each child id in a fixed order, throws a
 * NullPointerException naming the first id it cannot find, and passes everything positionally to
 * the constructor. The root must be a LinearLayout. Adding a view means adding a field, a
 * constructor parameter, a lookup in bind and an argument in the final constructor call, each kept
 * in matching position.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.bluetooth.cptool.PasswordToggleEditText;

/**
 * Every field is final and non-null once built, so code holding a binding can use any of these
 * views without null checks while it keeps this view tree.
 */
public final class FormEditBinding implements ViewBinding {

    /**
     * bind fills this field by casting the view it was given, not by searching for a child.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final Button fourthButton;

    /**
     * These are plain EditText fields, so the cast in bind accepts any EditText subclass declared
     * under their ids.
     */
    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    /**
     * passwordInput, confirmPasswordInput and tokenInput all use the custom PasswordToggleEditText
     * class. The layout must declare that class under those ids, or the casts in bind throw
     * ClassCastException.
     */
    @NonNull
    public final PasswordToggleEditText passwordInput;

    @NonNull
    public final PasswordToggleEditText confirmPasswordInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText addressInput;

    @NonNull
    public final EditText cityInput;

    @NonNull
    public final EditText postalInput;

    @NonNull
    public final EditText countryInput;

    @NonNull
    public final EditText stateInput;

    @NonNull
    public final EditText remarksInput;

    @NonNull
    public final EditText noteInput;

    @NonNull
    public final EditText extraInput;

    /**
     * modelInput and brandInput are AutoCompleteTextView, unlike the plain EditText fields around
     * them. Changing either to a plain EditText in the layout breaks its cast in bind.
     */
    @NonNull
    public final AutoCompleteTextView modelInput;

    @NonNull
    public final EditText serialInput;

    @NonNull
    public final PasswordToggleEditText tokenInput;

    @NonNull
    public final AutoCompleteTextView brandInput;

    /**
     * The sections and frameContainer are required like every other view, so removing any of them
     * from the layout makes bind throw rather than leaving the field empty.
     */
    @NonNull
    public final LinearLayout firstSection;

    @NonNull
    public final LinearLayout secondSection;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final LinearLayout thirdSection;

    /**
     * bind only locates the spinners and sets no adapter, selection or listener on them, so all of
     * that is left to the caller after binding.
     */
    @NonNull
    public final Spinner firstSpinner;

    @NonNull
    public final Spinner secondSpinner;

    @NonNull
    public final Spinner thirdSpinner;

    /**
     * The switches are the AppCompat SwitchCompat class, so the layout must use that class, not
     * the platform Switch, under these ids, or the casts fail.
     */
    @NonNull
    public final SwitchCompat firstSwitch;

    @NonNull
    public final SwitchCompat secondSwitch;

    @NonNull
    public final SwitchCompat thirdSwitch;

    @NonNull
    public final SwitchCompat fourthSwitch;

    @NonNull
    public final SwitchCompat fifthSwitch;

    /**
     * This is the AppCompat Toolbar, not android.widget.Toolbar, and the cast in bind depends on
     * the layout declaring the same class.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Found under form_title_text, not title_text, so renaming the field or the id means updating
     * the lookup in bind to match.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView footerText;

    /**
     * Parameters are positional and many share a type, such as the run of plain EditText ones.
     * Swapping two of the same type still compiles but wires each field to the other's view, so
     * this order must stay in step with the constructor call at the end of bind.
     */
    public FormEditBinding(
            @NonNull LinearLayout root,
            @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
            @NonNull EditText firstInput, @NonNull EditText secondInput, @NonNull PasswordToggleEditText passwordInput,
            @NonNull PasswordToggleEditText confirmPasswordInput, @NonNull EditText emailInput, @NonNull EditText phoneInput,
            @NonNull EditText addressInput, @NonNull EditText cityInput, @NonNull EditText postalInput, @NonNull EditText countryInput,
            @NonNull EditText stateInput, @NonNull EditText remarksInput, @NonNull EditText noteInput, @NonNull EditText extraInput,
            @NonNull AutoCompleteTextView modelInput, @NonNull EditText serialInput, @NonNull PasswordToggleEditText tokenInput,
            @NonNull AutoCompleteTextView brandInput, @NonNull LinearLayout firstSection, @NonNull LinearLayout secondSection,
            @NonNull FrameLayout frameContainer, @NonNull LinearLayout thirdSection, @NonNull Spinner firstSpinner,
            @NonNull Spinner secondSpinner, @NonNull Spinner thirdSpinner, @NonNull SwitchCompat firstSwitch,
            @NonNull SwitchCompat secondSwitch, @NonNull SwitchCompat thirdSwitch, @NonNull SwitchCompat fourthSwitch,
            @NonNull SwitchCompat fifthSwitch, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView labelText,
            @NonNull TextView hintText, @NonNull TextView footerText
    ) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.postalInput = postalInput;
        this.countryInput = countryInput;
        this.stateInput = stateInput;
        this.remarksInput = remarksInput;
        this.noteInput = noteInput;
        this.extraInput = extraInput;
        this.modelInput = modelInput;
        this.serialInput = serialInput;
        this.tokenInput = tokenInput;
        this.brandInput = brandInput;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.frameContainer = frameContainer;
        this.thirdSection = thirdSection;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.fifthSwitch = fifthSwitch;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.footerText = footerText;
    }

    /**
     * Runs each lookup in the order written and stops at the first absent id. For example, a
     * layout missing both first_button and footer_text reports only first_button. The one mutable
     * id variable is reassigned before each lookup, so each error message names the id that was
     * just searched for.
     */
    @NonNull
    public static FormEditBinding bind(@NonNull View view) {
        // findChildViewById returns null for a view that is not a ViewGroup, so such a view fails
        // on this first lookup. Otherwise it searches each child subtree in child order and
        // returns the first match, so a duplicated id binds to the earliest occurrence.
        int id = top.melvibex.charge.R.id.first_button;
        final Button firstButton = (Button) ViewBindings.findChildViewById(view, id);
        if (firstButton == null) {
            // getResourceName gives the full name in package:type/entry form, so the message
            // points at the exact layout id that is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.second_button;
        final Button secondButton = (Button) ViewBindings.findChildViewById(view, id);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.third_button;
        final Button thirdButton = (Button) ViewBindings.findChildViewById(view, id);
        if (thirdButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.fourth_button;
        final Button fourthButton = (Button) ViewBindings.findChildViewById(view, id);
        if (fourthButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.first_input;
        final EditText firstInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (firstInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.second_input;
        final EditText secondInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (secondInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // A null result passes the cast and still reaches the null check. A found view that is a
        // plain EditText instead throws ClassCastException here, before the check.
        id = top.melvibex.charge.R.id.password_input;
        final PasswordToggleEditText passwordInput = (PasswordToggleEditText) ViewBindings.findChildViewById(view, id);
        if (passwordInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.confirm_password_input;
        final PasswordToggleEditText confirmPasswordInput = (PasswordToggleEditText) ViewBindings.findChildViewById(view, id);
        if (confirmPasswordInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.email_input;
        final EditText emailInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.phone_input;
        final EditText phoneInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (phoneInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.address_input;
        final EditText addressInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (addressInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.city_input;
        final EditText cityInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (cityInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.postal_input;
        final EditText postalInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (postalInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.country_input;
        final EditText countryInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (countryInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.state_input;
        final EditText stateInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (stateInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.remarks_input;
        final EditText remarksInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (remarksInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.note_input;
        final EditText noteInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (noteInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.extra_input;
        final EditText extraInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (extraInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.model_input;
        final AutoCompleteTextView modelInput = (AutoCompleteTextView) ViewBindings.findChildViewById(view, id);
        if (modelInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.serial_input;
        final EditText serialInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (serialInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // token_input shares the PasswordToggleEditText cast with the two password fields, so a
        // type change in the layout for any of the three fails the same way.
        id = top.melvibex.charge.R.id.token_input;
        final PasswordToggleEditText tokenInput = (PasswordToggleEditText) ViewBindings.findChildViewById(view, id);
        if (tokenInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.brand_input;
        final AutoCompleteTextView brandInput = (AutoCompleteTextView) ViewBindings.findChildViewById(view, id);
        if (brandInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.first_section;
        final LinearLayout firstSection = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (firstSection == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.second_section;
        final LinearLayout secondSection = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (secondSection == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // frame_container is cast to FrameLayout, so a different container type under this id
        // fails even though the id is present.
        id = top.melvibex.charge.R.id.frame_container;
        final FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.third_section;
        final LinearLayout thirdSection = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (thirdSection == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Finding the spinners and switches reads the tree without changing it, and no lookup in
        // bind modifies any view it finds.
        id = top.melvibex.charge.R.id.first_spinner;
        final Spinner firstSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
        if (firstSpinner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.second_spinner;
        final Spinner secondSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
        if (secondSpinner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.third_spinner;
        final Spinner thirdSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
        if (thirdSpinner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.first_switch;
        final SwitchCompat firstSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
        if (firstSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.second_switch;
        final SwitchCompat secondSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
        if (secondSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.third_switch;
        final SwitchCompat thirdSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
        if (thirdSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.fourth_switch;
        final SwitchCompat fourthSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
        if (fourthSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.fifth_switch;
        final SwitchCompat fifthSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
        if (fifthSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.toolbar;
        final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The form's title is looked up under form_title_text, so it cannot collide with title ids
        // that use another prefix elsewhere in the tree.
        id = top.melvibex.charge.R.id.form_title_text;
        final TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.label_text;
        final TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.hint_text;
        final TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = top.melvibex.charge.R.id.footer_text;
        final TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Argument order must match the constructor exactly. The view passed in becomes root
        // through a cast, so a view that is not a LinearLayout throws ClassCastException here, and
        // only after every lookup has succeeded.
        return new FormEditBinding((LinearLayout) view, firstButton, secondButton, thirdButton, fourthButton,
                firstInput, secondInput, passwordInput, confirmPasswordInput,
                emailInput, phoneInput, addressInput, cityInput, postalInput, countryInput,
                stateInput, remarksInput, noteInput, extraInput,
                modelInput, serialInput, tokenInput, brandInput,
                firstSection, secondSection, frameContainer, thirdSection,
                firstSpinner, secondSpinner, thirdSpinner,
                firstSwitch, secondSwitch, thirdSwitch, fourthSwitch, fifthSwitch,
                toolbar, titleText, labelText, hintText, footerText);
    }

    /**
     * With no parent, the inflater has nothing to build layout parameters from, so the root's
     * layout attributes are not applied and the view stays detached for the caller to add.
     */
    @NonNull
    public static FormEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false here, so the parent only lends matching layout parameters. With
     * attachToParent true the view is added explicitly, and parent must then be non-null or
     * addView throws NullPointerException.
     */
    @NonNull
    public static FormEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View view = inflater.inflate(top.melvibex.charge.R.layout.form_edit, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same LinearLayout that was passed to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
