/*
 * Exposes the views of the personal layout as typed fields: a status bar view, three PersonalView
 * entries, a title bar and a title text under a LinearLayout root. inflate builds the layout
 * detached, adds it to a parent if asked, and passes its root to bind. bind looks up the six
 * children in a fixed order and throws NullPointerException naming the first id it cannot find.
 * Only when all six resolve does it construct the binding, so a bound instance has every field
 * set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.PersonalView;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class PersonalBinding
    implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StatusBarHeightView statusBar;

  /**
   * The three PersonalView fields share one type and differ only by the id bind finds them with.
   */
  @NonNull
  public final PersonalView personalAccount;

  @NonNull
  public final PersonalView personalOrders;

  @NonNull
  public final PersonalView personalSettings;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView title;

  /**
   * Stored in parameter order. Swapping personalAccount, personalOrders and personalSettings still
   * compiles, so direct callers must match the order bind passes them in.
   */
  public PersonalBinding(@NonNull final LinearLayout rootView,
      @NonNull final StatusBarHeightView statusBar, @NonNull final PersonalView personalAccount,
      @NonNull final PersonalView personalOrders, @NonNull final PersonalView personalSettings,
      @NonNull final TitleBarLayout titleBar, @NonNull final TextView title) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.personalAccount = personalAccount;
    this.personalOrders = personalOrders;
    this.personalSettings = personalSettings;
    this.titleBar = titleBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shortcut with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent lends layout params only. With attachToParent false the inflater returns the
    // layout root itself, which bind needs.
    final View root = inflater.inflate(R.layout.personal, parent, false);
    // Needs a non-null parent when true; otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalBinding bind(@NonNull final View rootView) {
    // Set before each lookup, so after a break id holds the view that was not found.
    int id;
    missingId: {
      // The search runs below rootView, so the root's own id does not count. The cast needs
      // StatusBarHeightView at this id.
      id = R.id.status_bar;
      final StatusBarHeightView statusBar = (StatusBarHeightView) ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.personal_account;
      final PersonalView personalAccount = (PersonalView) ViewBindings.findChildViewById(rootView, id);
      if (personalAccount == null) {
        break missingId;
      }

      id = R.id.personal_orders;
      final PersonalView personalOrders = (PersonalView) ViewBindings.findChildViewById(rootView, id);
      if (personalOrders == null) {
        break missingId;
      }

      id = R.id.personal_settings;
      final PersonalView personalSettings = (PersonalView) ViewBindings.findChildViewById(rootView, id);
      if (personalSettings == null) {
        break missingId;
      }

      // Both title_bar and title are resolved independently from rootView. title is not searched
      // inside titleBar.
      id = R.id.title_bar;
      final TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout, so a layout with a different root type fails here
      // with ClassCastException.
      return new PersonalBinding((LinearLayout) rootView, statusBar, personalAccount,
          personalOrders, personalSettings, titleBar, title);
    }
    // The message names the first absent id, e.g. one ending in id/personal_orders if only that
    // entry is gone.
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
