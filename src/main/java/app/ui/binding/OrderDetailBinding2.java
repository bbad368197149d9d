/*
 * Binds the order_detail2 layout to one divider, five image views and sixteen text views under a
 * ConstraintLayout root. inflate creates the layout without attaching it, optionally adds it to a
 * parent, then calls bind. bind checks twenty-two ids one after another; the first absent one ends
 * the search with a NullPointerException naming it. Only when all are found does it build the
 * binding, so the fields of a bound instance are never null. The numbered fields map to ids of the
 * same name, except label8 and label13, which take the views with ids primary_text and
 * secondary_text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

public final class OrderDetailBinding2
    implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up as a plain View with no cast, so any widget type at the divider id is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * icon1 to icon5 each come from the id of the same name and must be ImageViews.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  /**
   * label1 to label16 must all be TextViews. Their ids match their names except label8
   * (primary_text) and label13 (secondary_text).
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final TextView label12;

  @NonNull
  public final TextView label13;

  @NonNull
  public final TextView label14;

  @NonNull
  public final TextView label15;

  @NonNull
  public final TextView label16;

  /**
   * The twenty-three parameters are stored in the order given. Mixing up two of the same type
   * compiles but binds the wrong views, so direct callers must follow the order bind uses.
   */
  public OrderDetailBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final View divider, @NonNull final ImageView icon1, @NonNull final ImageView icon2,
      @NonNull final ImageView icon3, @NonNull final ImageView icon4, @NonNull final ImageView icon5,
      @NonNull final TextView label1, @NonNull final TextView label2,
      @NonNull final TextView label3, @NonNull final TextView label4,
      @NonNull final TextView label5, @NonNull final TextView label6,
      @NonNull final TextView label7, @NonNull final TextView label8,
      @NonNull final TextView label9, @NonNull final TextView label10,
      @NonNull final TextView label11, @NonNull final TextView label12,
      @NonNull final TextView label13, @NonNull final TextView label14,
      @NonNull final TextView label15, @NonNull final TextView label16) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.label13 = label13;
    this.label14 = label14;
    this.label15 = label15;
    this.label16 = label16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailBinding2 inflate(@NonNull final LayoutInflater inflater) {
    // Uses no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params here. Keeping attachToParent false makes the inflater
    // return the layout root, which bind needs.
    final View root = inflater.inflate(R.layout.order_detail2, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailBinding2 bind(@NonNull final View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      // The divider is checked first; if several views are absent, only the first in this order is
      // reported.
      id = R.id.divider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Each ImageView cast throws ClassCastException if a different widget type sits at that id,
      // before the null check is reached.
      id = R.id.icon1;
      final ImageView icon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      final ImageView icon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      final ImageView icon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      final ImageView icon4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      final ImageView icon5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      // The lookups for label1 to label7 use ids matching their field names.
      id = R.id.label1;
      final TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      final TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      final TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      final TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      final TextView label5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      final TextView label6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      final TextView label7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      // label8 is filled from the view with id primary_text, not from an id named after the field.
      // Layout edits to primary_text therefore change label8.
      id = R.id.primary_text;
      final TextView label8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label9;
      final TextView label9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.label10;
      final TextView label10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.label11;
      final TextView label11 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.label12;
      final TextView label12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      // label13 is filled from the view with id secondary_text. Renaming that id breaks this
      // lookup, not one for a label13 id.
      id = R.id.secondary_text;
      final TextView label13 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.label14;
      final TextView label14 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label14 == null) {
        break missingId;
      }

      id = R.id.label15;
      final TextView label15 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label15 == null) {
        break missingId;
      }

      // Last of the twenty-two checks; getting past it means every argument below is non-null.
      id = R.id.label16;
      final TextView label16 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label16 == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, and the argument order mirrors the
      // constructor's parameters.
      return new OrderDetailBinding2((ConstraintLayout) rootView, divider, icon1, icon2, icon3, icon4,
          icon5, label1, label2, label3, label4, label5, label6, label7, label8, label9, label10,
          label11, label12, label13, label14, label15, label16);
    }
    // The message names the first absent view, for example one ending in id/secondary_text when
    // the view behind label13 is missing.
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
