/*
 * Maps the settingsView layout onto sixteen typed child views under a LinearLayout root, including
 * seven SettingItemView rows, a RecyclerView and a TitleBarLayout. Creation runs from inflate into
 * bind, which resolves the children strictly in the order they are declared. bind passes them to
 * the constructor only when none is null. The first lookup that fails ends binding with a
 * NullPointerException naming that id, and the views after it in the order are not searched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.SettingItemView;
import top.melvibex.charge.view.TitleBarLayout;

public final class SettingsViewBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final Button actionButton;

   @NonNull
   public final SettingItemView accountItem;

   @NonNull
   public final SettingItemView privacyItem;

   @NonNull
   public final SettingItemView notifyItem;

   @NonNull
   public final SettingItemView languageItem;

   @NonNull
   public final SettingItemView aboutItem;

   @NonNull
   public final SettingItemView helpItem;

   @NonNull
   public final SettingItemView logoutItem;

   @NonNull
   public final ImageFilterView avatarImage;

   @NonNull
   public final ImageButton backButton;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final RecyclerView itemList;

   @NonNull
   public final TitleBarLayout titleBar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView footerText;

   /**
    * The given references are kept without checks; bind is the caller that makes sure each one is
    * a non-null view found under rootView.
    */
   public SettingsViewBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
       @NonNull SettingItemView accountItem, @NonNull SettingItemView privacyItem,
       @NonNull SettingItemView notifyItem, @NonNull SettingItemView languageItem,
       @NonNull SettingItemView aboutItem, @NonNull SettingItemView helpItem,
       @NonNull SettingItemView logoutItem, @NonNull ImageFilterView avatarImage,
       @NonNull ImageButton backButton, @NonNull LinearLayout contentLayout,
       @NonNull RecyclerView itemList, @NonNull TitleBarLayout titleBar, @NonNull TextView titleText,
       @NonNull TextView subtitleText, @NonNull TextView footerText) {
     this.rootLayout = rootView;
     this.actionButton = actionButton;
     this.accountItem = accountItem;
     this.privacyItem = privacyItem;
     this.notifyItem = notifyItem;
     this.languageItem = languageItem;
     this.aboutItem = aboutItem;
     this.helpItem = helpItem;
     this.logoutItem = logoutItem;
     this.avatarImage = avatarImage;
     this.backButton = backButton;
     this.contentLayout = contentLayout;
     this.itemList = itemList;
     this.titleBar = titleBar;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.footerText = footerText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     // This is the root passed to the constructor; when the binding comes from bind, it is the
     // view bind received, cast to LinearLayout.
     return rootLayout;
   }

   @NonNull
   public static SettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent and does not attach, so the root gets no layout params from any
     // parent.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SettingsViewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent is passed but attachToRoot is false, so the inflater uses it only to build the
     // root's layout params; attaching happens below.
     View root = inflater.inflate(R.layout.settingsView, parent, false);
     if (attachToParent) {
       // A null parent with attachToParent true makes this call fail with NullPointerException
       // before bind runs.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SettingsViewBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first view that is missing.
     int id;
     // Each step sets id before its lookup, so the break carries the failing id out of the block;
     // if both notifyItem and footerText were absent, only notifyItem would be reported.
     missingId: {
       id = R.id.actionButton;
       Button actionButton = ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       // The seven SettingItemView rows are looked up one after another; a missing row anywhere in
       // this run stops binding before avatarImage and the later views.
       id = R.id.accountItem;
       SettingItemView accountItem = ViewBindings.findChildViewById(rootView, id);
       if (accountItem == null) {
         break missingId;
       }

       id = R.id.privacyItem;
       SettingItemView privacyItem = ViewBindings.findChildViewById(rootView, id);
       if (privacyItem == null) {
         break missingId;
       }

       id = R.id.notifyItem;
       SettingItemView notifyItem = ViewBindings.findChildViewById(rootView, id);
       if (notifyItem == null) {
         break missingId;
       }

       id = R.id.languageItem;
       SettingItemView languageItem = ViewBindings.findChildViewById(rootView, id);
       if (languageItem == null) {
         break missingId;
       }

       id = R.id.aboutItem;
       SettingItemView aboutItem = ViewBindings.findChildViewById(rootView, id);
       if (aboutItem == null) {
         break missingId;
       }

       id = R.id.helpItem;
       SettingItemView helpItem = ViewBindings.findChildViewById(rootView, id);
       if (helpItem == null) {
         break missingId;
       }

       id = R.id.logoutItem;
       SettingItemView logoutItem = ViewBindings.findChildViewById(rootView, id);
       if (logoutItem == null) {
         break missingId;
       }

       id = R.id.avatarImage;
       ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
       if (avatarImage == null) {
         break missingId;
       }

       // Here backButton is an ImageButton, unlike the Button bound under the same field name in
       // TitleHeaderBinding.
       id = R.id.backButton;
       ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
       if (backButton == null) {
         break missingId;
       }

       id = R.id.contentLayout;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = R.id.itemList;
       RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
       if (itemList == null) {
         break missingId;
       }

       id = R.id.titleBar;
       TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
       if (titleBar == null) {
         break missingId;
       }

       id = R.id.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.subtitleText;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = R.id.footerText;
       TextView footerText = ViewBindings.findChildViewById(rootView, id);
       if (footerText == null) {
         break missingId;
       }

       // This line is reached only when all sixteen lookups succeeded; the cast throws
       // ClassCastException if the top view is not a LinearLayout.
       return new SettingsViewBinding((LinearLayout) rootView, actionButton, accountItem,
           privacyItem, notifyItem, languageItem, aboutItem, helpItem, logoutItem, avatarImage,
           backButton, contentLayout, itemList, titleBar, titleText, subtitleText, footerText);
     }
     // getResourceName turns the id into its package:type/entry name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
