/*
 * Binds the editForm layout to typed fields so callers can reach its seven child views without
 * their own lookups. Both inflate overloads build the view tree and pass it to bind, which can
 * also take a tree inflated elsewhere. bind looks up each required child by id in a fixed order
 * and calls the constructor only once all are found. If a child is absent it throws a
 * NullPointerException naming the first missing id, so a binding returned by bind never holds a
 * null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class EditFormBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final Button saveButton;

   @NonNull
   public final ImageButton clearButton;

   @NonNull
   public final EditText textInput;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final StatusBarHeightView statusBarSpace;

   @NonNull
   public final TitleBarLayout titleBar;

   @NonNull
   public final TextView titleText;

   public EditFormBinding(@NonNull LinearLayout rootView, @NonNull Button saveButton,
       @NonNull ImageButton clearButton, @NonNull EditText textInput,
       @NonNull LinearLayout contentLayout, @NonNull StatusBarHeightView statusBarSpace,
       @NonNull TitleBarLayout titleBar, @NonNull TextView titleText) {
     // Views are stored as passed, with no lookup or null check; only bind makes sure each one is
     // present.
     this.rootLayout = rootView;
     this.saveButton = saveButton;
     this.clearButton = clearButton;
     this.textInput = textInput;
     this.contentLayout = contentLayout;
     this.statusBarSpace = statusBarSpace;
     this.titleBar = titleBar;
     this.titleText = titleText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootLayout;
   }

   @NonNull
   public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Giving parent to the inflater while attachToRoot is false builds the root's layout params
     // from parent without adding it, so the addView below is the only place it joins parent.
     View root = inflater.inflate(R.layout.editForm, parent, false);
     if (attachToParent) {
       // This needs a non-null parent whenever attachToParent is true; the one-argument overload
       // passes null with false, so it never gets here.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static EditFormBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first view that is missing.
     int id;
     // Example: if saveButton is found but clearButton is not, id still holds R.id.clearButton
     // when the break lands below, and textInput and the later ids are never looked up.
     missingId: {
       id = R.id.saveButton;
       Button saveButton = ViewBindings.findChildViewById(rootView, id);
       if (saveButton == null) {
         break missingId;
       }

       id = R.id.clearButton;
       ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
       if (clearButton == null) {
         break missingId;
       }

       id = R.id.textInput;
       EditText textInput = ViewBindings.findChildViewById(rootView, id);
       if (textInput == null) {
         break missingId;
       }

       id = R.id.editContentLayout;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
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

       id = R.id.editTitleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       // The cast requires the top view to be a LinearLayout; any other root type throws
       // ClassCastException here, even when every child was found.
       return new EditFormBinding((LinearLayout) rootView, saveButton, clearButton, textInput,
           contentLayout, statusBarSpace, titleBar, titleText);
     }
     // getResourceName gives the id's full package:type/entry name for the message rather than its
     // number.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
