/*
 * Binds the titleHeader layout, a ConstraintLayout root with seven required children, to typed
 * fields. inflate creates the tree and calls bind. bind resolves the children in a fixed order and
 * builds the binding only when all are present; otherwise it throws a NullPointerException naming
 * the first absent id. Several fields take views whose ids differ from the field names, so the ids
 * used in bind, not the field names, decide which view each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class TitleHeaderBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootLayout;

   @NonNull
   public final Button backButton;

   @NonNull
   public final ImageFilterView avatarImage;

   @NonNull
   public final ImageView logoImage;

   @NonNull
   public final StatusBarHeightView statusBarSpace;

   @NonNull
   public final TitleBarLayout titleBar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   /**
    * The passed views are stored without checks; bind supplies them only after confirming that
    * each one was found.
    */
   public TitleHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
       @NonNull ImageFilterView avatarImage, @NonNull ImageView logoImage,
       @NonNull StatusBarHeightView statusBarSpace, @NonNull TitleBarLayout titleBar,
       @NonNull TextView titleText, @NonNull TextView subtitleText) {
     this.rootLayout = rootView;
     this.backButton = backButton;
     this.avatarImage = avatarImage;
     this.logoImage = logoImage;
     this.statusBarSpace = statusBarSpace;
     this.titleBar = titleBar;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootLayout;
   }

   @NonNull
   public static TitleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static TitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Because attachToRoot is false, the inflater only borrows parent to build layout params;
     // adding is done below when asked for.
     View root = inflater.inflate(R.layout.titleHeader, parent, false);
     if (attachToParent) {
       // This requires a non-null parent when attachToParent is true.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static TitleHeaderBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first view that is missing.
     int id;
     missingId: {
       // The Button stored as backButton is found by the id headerButton, so if it is missing the
       // message names headerButton.
       id = R.id.headerButton;
       Button backButton = ViewBindings.findChildViewById(rootView, id);
       if (backButton == null) {
         break missingId;
       }

       id = R.id.avatarImage;
       ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
       if (avatarImage == null) {
         break missingId;
       }

       id = R.id.logoImage;
       ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
       if (logoImage == null) {
         break missingId;
       }

       id = R.id.statusBarSpace;
       StatusBarHeightView statusBarSpace = ViewBindings.findChildViewById(rootView, id);
       if (statusBarSpace == null) {
         break missingId;
       }

       id = R.id.titleBar;
       TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
       if (titleBar == null) {
         break missingId;
       }

       // titleText is read from the headerTitleText id.
       id = R.id.headerTitleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       // subtitleText is filled from the footerText id, so a layout that lacks footerText fails
       // here, at the last check, after the six earlier views were found.
       id = R.id.footerText;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
       return new TitleHeaderBinding((ConstraintLayout) rootView, backButton, avatarImage,
           logoImage, statusBarSpace, titleBar, titleText, subtitleText);
     }
     // The id that was assigned last before the break is the one reported, in package:type/entry
     // form.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
