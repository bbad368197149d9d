/*
 * Binds the itemCard layout, a ConstraintLayout with two image views and two text views, to typed
 * fields. inflate builds the tree and passes it to bind. bind resolves the four children in the
 * order leftIcon, rightIcon, primaryText, secondaryText and throws a NullPointerException naming
 * the first one that is missing.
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

public final class ItemCardBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootLayout;

   @NonNull
   public final ImageView leftIcon;

   @NonNull
   public final ImageView rightIcon;

   @NonNull
   public final TextView primaryText;

   @NonNull
   public final TextView secondaryText;

   public ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
       @NonNull ImageView rightIcon, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
     this.rootLayout = rootView;
     this.leftIcon = leftIcon;
     this.rightIcon = rightIcon;
     this.primaryText = primaryText;
     this.secondaryText = secondaryText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootLayout;
   }

   @NonNull
   public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent with attachToRoot false makes the inflater build the root's layout params
     // from parent, while the adding is left to the lines below.
     View root = inflater.inflate(R.layout.itemCard, parent, false);
     if (attachToParent) {
       // parent must not be null here; only the three-argument overload with attachToParent true
       // reaches this line.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemCardBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first view that is missing.
     int id;
     // For example, with leftIcon present and rightIcon absent, the break leaves id at
     // R.id.rightIcon and the two text views are never searched.
     missingId: {
       id = R.id.leftIcon;
       ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
       if (leftIcon == null) {
         break missingId;
       }

       id = R.id.rightIcon;
       ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
       if (rightIcon == null) {
         break missingId;
       }

       id = R.id.primaryText;
       TextView primaryText = ViewBindings.findChildViewById(rootView, id);
       if (primaryText == null) {
         break missingId;
       }

       id = R.id.secondaryText;
       TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
       if (secondaryText == null) {
         break missingId;
       }

       // The root must be a ConstraintLayout for this cast to succeed.
       return new ItemCardBinding((ConstraintLayout) rootView, leftIcon, rightIcon, primaryText,
           secondaryText);
     }
     // Turns the numeric id into its resource name for the exception text.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
