/*
 * Gives typed access to the formList layout: a ConstraintLayout root and fifteen required
 * children, among them three text inputs, a progress bar and a RecyclerView. The inflate overloads
 * create the tree and pass it to bind. bind checks the children one by one in declaration order,
 * stops at the first one it cannot find, and builds the binding only when every lookup succeeded.
 * A failed lookup becomes a NullPointerException whose message carries that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class FormListBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootLayout;

   @NonNull
   public final Button saveButton;

   @NonNull
   public final Button cancelButton;

   @NonNull
   public final ImageButton clearButton;

   @NonNull
   public final EditText nameInput;

   @NonNull
   public final EditText phoneInput;

   @NonNull
   public final EditText codeInput;

   @NonNull
   public final LinearLayout formLayout;

   @NonNull
   public final ProgressBar loadingBar;

   @NonNull
   public final RecyclerView itemList;

   @NonNull
   public final StatusBarHeightView statusBarSpace;

   @NonNull
   public final TitleBarLayout titleBar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView hintText;

   @NonNull
   public final TextView errorText;

   @NonNull
   public final TextView actionText;

   /**
    * The constructor keeps views that are already resolved, unchanged; nothing here ties them to
    * rootView, so a direct caller gets none of the checks that bind performs.
    */
   public FormListBinding(@NonNull ConstraintLayout rootView, @NonNull Button saveButton,
       @NonNull Button cancelButton, @NonNull ImageButton clearButton, @NonNull EditText nameInput,
       @NonNull EditText phoneInput, @NonNull EditText codeInput, @NonNull LinearLayout formLayout,
       @NonNull ProgressBar loadingBar, @NonNull RecyclerView itemList,
       @NonNull StatusBarHeightView statusBarSpace, @NonNull TitleBarLayout titleBar,
       @NonNull TextView titleText, @NonNull TextView hintText, @NonNull TextView errorText,
       @NonNull TextView actionText) {
     this.rootLayout = rootView;
     this.saveButton = saveButton;
     this.cancelButton = cancelButton;
     this.clearButton = clearButton;
     this.nameInput = nameInput;
     this.phoneInput = phoneInput;
     this.codeInput = codeInput;
     this.formLayout = formLayout;
     this.loadingBar = loadingBar;
     this.itemList = itemList;
     this.statusBarSpace = statusBarSpace;
     this.titleBar = titleBar;
     this.titleText = titleText;
     this.hintText = hintText;
     this.errorText = errorText;
     this.actionText = actionText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootLayout;
   }

   /**
    * With a null parent the inflater builds no layout params for the root and leaves it detached.
    */
   @NonNull
   public static FormListBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FormListBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent is used only so the inflater can build layout params for the root; attachToRoot
     // stays false, and adding is left to the explicit addView below.
     View root = inflater.inflate(R.layout.formList, parent, false);
     if (attachToParent) {
       // This throws if attachToParent is true and parent is null, because addView is then called
       // on null.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FormListBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first view that is missing.
     int id;
     // id is reassigned before each lookup, so at a break it names the view that failed; because
     // the lookups run in order, if both phoneInput and errorText are absent only phoneInput is
     // reported.
     missingId: {
       id = R.id.saveButton;
       Button saveButton = ViewBindings.findChildViewById(rootView, id);
       if (saveButton == null) {
         break missingId;
       }

       id = R.id.cancelButton;
       Button cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       id = R.id.clearButton;
       ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
       if (clearButton == null) {
         break missingId;
       }

       id = R.id.nameInput;
       EditText nameInput = ViewBindings.findChildViewById(rootView, id);
       if (nameInput == null) {
         break missingId;
       }

       id = R.id.phoneInput;
       EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
       if (phoneInput == null) {
         break missingId;
       }

       id = R.id.codeInput;
       EditText codeInput = ViewBindings.findChildViewById(rootView, id);
       if (codeInput == null) {
         break missingId;
       }

       id = R.id.formLayout;
       LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
       if (formLayout == null) {
         break missingId;
       }

       id = R.id.loadingBar;
       ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
       if (loadingBar == null) {
         break missingId;
       }

       // The RecyclerView field itemList is taken from the id formItemList, not from an id with
       // its own name.
       id = R.id.formItemList;
       RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
       if (itemList == null) {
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

       // In the same way, titleText comes from the formTitleText id.
       id = R.id.formTitleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.hintText;
       TextView hintText = ViewBindings.findChildViewById(rootView, id);
       if (hintText == null) {
         break missingId;
       }

       id = R.id.errorText;
       TextView errorText = ViewBindings.findChildViewById(rootView, id);
       if (errorText == null) {
         break missingId;
       }

       id = R.id.actionText;
       TextView actionText = ViewBindings.findChildViewById(rootView, id);
       if (actionText == null) {
         break missingId;
       }

       // This line is reached only after all fifteen lookups returned non-null; the cast requires
       // the top view to be a ConstraintLayout, otherwise it throws ClassCastException.
       return new FormListBinding((ConstraintLayout) rootView, saveButton, cancelButton,
           clearButton, nameInput, phoneInput, codeInput, formLayout, loadingBar, itemList,
           statusBarSpace, titleBar, titleText, hintText, errorText, actionText);
     }
     // Resources.getResourceName returns the package:type/entry form, so the message shows the
     // full id name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
