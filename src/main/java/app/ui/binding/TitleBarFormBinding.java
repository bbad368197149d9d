/*
 * Binds the title_bar_form layout: a left and a right button, an EditText, a StatusBarHeightView
 * and a TitleBarLayout under a LinearLayout root. inflate builds the tree and bind resolves the
 * five children by ID in that order. The first absent ID is turned into its resource name and
 * thrown in a NullPointerException. After construction, each field keeps the same view for the
 * binding's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class TitleBarFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final StatusBarHeightView statusBarHeight;

  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * leftButton and rightButton are both Button, so swapping them at a call site compiles but swaps
   * which view each field holds.
   */
  public TitleBarFormBinding(@NonNull LinearLayout rootView, @NonNull Button leftButton,
      @NonNull Button rightButton, @NonNull EditText editText,
      @NonNull StatusBarHeightView statusBarHeight, @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.editText = editText;
    this.statusBarHeight = statusBarHeight;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With a null parent, the inflater has no container from
    // which to build params for the root.
    View root = inflater.inflate(R.layout.title_bar_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.leftButton;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // editText is looked up after both buttons. If a button is also missing, the error names the
      // button's ID instead.
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.statusBarHeight;
      StatusBarHeightView statusBarHeight = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHeight == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException after every
      // child has been found.
      return new TitleBarFormBinding((LinearLayout) rootView, leftButton, rightButton, editText,
          statusBarHeight, titleBar);
    }
    // Reached only through a break, with id holding the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
