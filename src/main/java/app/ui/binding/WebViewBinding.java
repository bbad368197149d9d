/*
 * Binds the webView layout, a LinearLayout root holding a progress bar, a TitleBarLayout and a
 * GRWebView, to typed fields. inflate creates the tree and calls bind. bind resolves the three
 * children in that order and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.GRWebView;
import top.melvibex.charge.view.TitleBarLayout;

public final class WebViewBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final ProgressBar loadingBar;

   @NonNull
   public final TitleBarLayout titleBar;

   @NonNull
   public final GRWebView webView;

   public WebViewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loadingBar,
       @NonNull TitleBarLayout titleBar, @NonNull GRWebView webView) {
     this.rootLayout = rootView;
     this.loadingBar = loadingBar;
     this.titleBar = titleBar;
     this.webView = webView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootLayout;
   }

   @NonNull
   public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // With attachToRoot false, parent only shapes the root's layout params; attaching is done by
     // the explicit addView, which needs a non-null parent.
     View root = inflater.inflate(R.layout.webView, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static WebViewBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first view that is missing.
     int id;
     missingId: {
       // The fields loadingBar and titleBar come from the ids webLoadingBar and webTitleBar; a
       // missing progress bar stops binding before the other two views are searched.
       id = R.id.webLoadingBar;
       ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
       if (loadingBar == null) {
         break missingId;
       }

       id = R.id.webTitleBar;
       TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
       if (titleBar == null) {
         break missingId;
       }

       id = R.id.webView;
       GRWebView webView = ViewBindings.findChildViewById(rootView, id);
       if (webView == null) {
         break missingId;
       }

       // The top view must be a LinearLayout for this cast to succeed.
       return new WebViewBinding((LinearLayout) rootView, loadingBar, titleBar, webView);
     }
     // Reports whichever of the three ids was assigned last before the break.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
