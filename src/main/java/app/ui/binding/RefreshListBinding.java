/*
 * Connects the refresh_list layout, a LinearLayout root with a RecyclerView, a SmartRefreshLayout,
 * a status bar view and a title bar, to typed fields. inflate produces the layout detached,
 * attaches it on request and calls bind. bind resolves the four children by id in a fixed order
 * and throws NullPointerException naming the first id not found. A binding is constructed only
 * after all four are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;

public final class RefreshListBinding
    implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by its own id under rootView, separately from refreshLayout; the two lookups do not
   * depend on each other.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The cast requires the view at refresh_layout to be the SmartRefreshLayout class from that
   * library.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final TitleBarLayout titleBar;

  public RefreshListBinding(@NonNull final LinearLayout rootView,
      @NonNull final RecyclerView recyclerView, @NonNull final SmartRefreshLayout refreshLayout,
      @NonNull final StatusBarHeightView statusBar, @NonNull final TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToParent false gives the root the parent's layout params but still
    // returns the list root itself, which bind needs.
    final View root = inflater.inflate(R.layout.refresh_list, parent, false);
    // When true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull final View rootView) {
    // id keeps the current lookup's id, so after a break it identifies the view that failed.
    int id;
    missingId: {
      id = R.id.recycler_view;
      final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // A different view type at refresh_layout throws ClassCastException here, before the null
      // check.
      final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.status_bar;
      final StatusBarHeightView statusBar = (StatusBarHeightView) ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      final TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout, and the argument order must match the constructor's
      // parameters.
      return new RefreshListBinding((LinearLayout) rootView, recyclerView, refreshLayout, statusBar,
          titleBar);
    }
    // Builds the message from the failed id, for example one ending in id/recycler_view when the
    // list is absent.
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
