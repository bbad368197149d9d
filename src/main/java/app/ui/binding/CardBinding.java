/*
 * Keeps typed references to the views of the card layout, so callers reach them without repeated
 * lookups. Either inflate method builds the layout and passes its root to bind, or bind is called
 * directly on a view built elsewhere. bind resolves each required child by id and throws if one is
 * absent, so an instance returned by bind holds every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class CardBinding
    implements ViewBinding {
  /**
   * bind casts the view it is given to CardView, so a root of any other type fails with
   * ClassCastException before the instance is built.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View divider;

  public CardBinding(@NonNull final CardView rootView, @NonNull final ImageButton closeButton,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final TextView valueText, @NonNull final View divider) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build the root's layout
    // params from the parent. It still returns the card root rather than the parent, and bind
    // needs the card root.
    final View root = inflater.inflate(R.layout.card, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull final View rootView) {
    // id is set just before each lookup, so after a break it names the first required view that
    // was not found.
    int id;
    missingId: {
      id = R.id.close_button;
      final ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.card_title;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.card_value;
      final TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.card_divider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new CardBinding((CardView) rootView, closeButton, titleText, subtitleText, valueText,
          divider);
    }
    // Converts the failed id into its full resource name. For example, when the title view is
    // absent, the message ends in id/card_title.
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
