/*
 * Binds the data_items layout into one object of final fields: six DataItemView cells and two
 * LinearLayout rows under a LinearLayout root. Both inflate methods create the layout and pass its
 * root to bind. bind looks up each child by ID in a fixed order and stops at the first one that is
 * absent. Callers that already hold a view can call bind directly. That view must be a
 * LinearLayout, or the cast at the end throws ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.DataItemView;

public final class DataItemsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DataItemView itemFive;

  @NonNull
  public final DataItemView itemFour;

  @NonNull
  public final DataItemView itemOne;

  @NonNull
  public final DataItemView itemSix;

  @NonNull
  public final DataItemView itemThree;

  @NonNull
  public final DataItemView itemTwo;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  public DataItemsBinding(@NonNull LinearLayout rootView, @NonNull DataItemView itemFive,
      @NonNull DataItemView itemFour, @NonNull DataItemView itemOne,
      @NonNull DataItemView itemSix, @NonNull DataItemView itemThree,
      @NonNull DataItemView itemTwo, @NonNull LinearLayout layoutOne,
      @NonNull LinearLayout layoutTwo) {
    this.rootView = rootView;
    this.itemFive = itemFive;
    this.itemFour = itemFour;
    this.itemOne = itemOne;
    this.itemSix = itemSix;
    this.itemThree = itemThree;
    this.itemTwo = itemTwo;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is false, so the inflater can build layout params from
    // the parent without adding the view to it. addView below attaches it only when asked. If
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.data_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order listed. For example, if itemFive is found but itemFour is not,
    // id still holds R.id.itemFour when the block is left, and that name goes into the exception.
    missingId: {
      id = R.id.itemFive;
      DataItemView itemFive = ViewBindings.findChildViewById(rootView, id);
      if (itemFive == null) {
        break missingId;
      }

      id = R.id.itemFour;
      DataItemView itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.itemOne;
      DataItemView itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.itemSix;
      DataItemView itemSix = ViewBindings.findChildViewById(rootView, id);
      if (itemSix == null) {
        break missingId;
      }

      id = R.id.itemThree;
      DataItemView itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.itemTwo;
      DataItemView itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.layoutOne;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layoutTwo;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      // The cast succeeds only when the root is a LinearLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new DataItemsBinding((LinearLayout) rootView, itemFive, itemFour, itemOne, itemSix,
          itemThree, itemTwo, layoutOne, layoutTwo);
    }
    // getResourceName turns the numeric ID back into its resource name, so the message names the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
