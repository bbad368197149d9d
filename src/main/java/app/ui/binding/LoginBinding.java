/*
 * Gives typed access to every view of the login layout: two buttons, two text inputs with their
 * TextInputLayouts, three image views, two linear layouts, a status bar view and four text views
 * under a ConstraintLayout root. Creation runs through inflate, which inflates the layout
 * detached, attaches it on request and delegates to bind. bind looks up all sixteen children by id
 * in a fixed order and stops at the first one it cannot find, reporting its resource name in a
 * NullPointerException. Only after every lookup succeeds does it call the constructor, so an
 * instance from bind has no unset field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import top.melvibex.charge.R;
import top.melvibex.lib.view.StatusBarHeightView;

public final class LoginBinding
    implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ImageView clearPhoneIcon;

  @NonNull
  public final ImageView clearCodeIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView eyeIcon;

  /**
   * The class comes from the separate lib view package, and bind casts the status_bar child to it.
   */
  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final LinearLayout formLayout;

  /**
   * Held apart from phoneInput; each is found by its own id, and neither is derived from the other
   * here.
   */
  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout codeLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  /**
   * Arguments are stored in parameter order. Many share a type, such as the two EditTexts, the
   * three ImageViews and the four TextViews. Swapping two of them still compiles but binds the
   * wrong view, so direct callers must keep the order bind uses.
   */
  public LoginBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button confirmButton, @NonNull final Button cancelButton,
      @NonNull final EditText phoneInput, @NonNull final EditText codeInput,
      @NonNull final ImageView clearPhoneIcon, @NonNull final ImageView clearCodeIcon,
      @NonNull final LinearLayout contentLayout, @NonNull final ImageView eyeIcon,
      @NonNull final StatusBarHeightView statusBar, @NonNull final LinearLayout formLayout,
      @NonNull final TextInputLayout phoneLayout, @NonNull final TextInputLayout codeLayout,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final TextView hintText, @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.clearPhoneIcon = clearPhoneIcon;
    this.clearCodeIcon = clearCodeIcon;
    this.contentLayout = contentLayout;
    this.eyeIcon = eyeIcon;
    this.statusBar = statusBar;
    this.formLayout = formLayout;
    this.phoneLayout = phoneLayout;
    this.codeLayout = codeLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull final LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only to build layout params. With attachToParent false the inflater
    // returns the login root itself, which bind expects.
    final View root = inflater.inflate(R.layout.login, parent, false);
    // When the flag is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull final View rootView) {
    // The current lookup's id is kept in id, so after a break it identifies the view that failed.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported when several are absent. Here
      // confirm_button is checked first.
      id = R.id.confirm_button;
      final Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      final Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.phone_input;
      final EditText phoneInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.code_input;
      final EditText codeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.clear_phone_icon;
      final ImageView clearPhoneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearPhoneIcon == null) {
        break missingId;
      }

      id = R.id.clear_code_icon;
      final ImageView clearCodeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearCodeIcon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      final LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Like the two clear icons, this lookup casts to ImageView. A different widget type at
      // eye_icon fails with ClassCastException rather than the null check.
      id = R.id.eye_icon;
      final ImageView eyeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eyeIcon == null) {
        break missingId;
      }

      // The cast needs the layout to use StatusBarHeightView at status_bar; a plain View there
      // fails with ClassCastException.
      id = R.id.status_bar;
      final StatusBarHeightView statusBar = (StatusBarHeightView) ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.form_layout;
      final LinearLayout formLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      // Both TextInputLayout lookups need the Material component class at these ids.
      id = R.id.phone_layout;
      final TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.code_layout;
      final TextInputLayout codeLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      final TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Last of the sixteen checks; passing it means every field for the constructor is non-null.
      id = R.id.footer_text;
      final TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, and the arguments follow the constructor's
      // parameter order exactly.
      return new LoginBinding((ConstraintLayout) rootView, confirmButton, cancelButton, phoneInput,
          codeInput, clearPhoneIcon, clearCodeIcon, contentLayout, eyeIcon, statusBar, formLayout,
          phoneLayout, codeLayout, titleText, subtitleText, hintText, footerText);
    }
    // Builds the message from the failed id, for example a name ending in id/code_input when only
    // that field is missing.
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
