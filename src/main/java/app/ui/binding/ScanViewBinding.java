/*
 * Binds the scan screen layout, holding its ConstraintLayout root together with a back ImageView,
 * a platform SurfaceView, the app's status-bar and title-bar views, and a ViewfinderView from the
 * scan package. inflate builds the tree detached, optionally adds it to parent, and calls bind.
 * bind looks up the five children in constructor order and throws, naming the first id it cannot
 * find. Otherwise it casts the root and builds the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.view.TitleBarLayout;
import top.melvibex.lib.view.StatusBarHeightView;
import top.melvibex.scan.ViewfinderView;

public final class ScanViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final StatusBarHeightView statusBar;

    @NonNull
    public final SurfaceView surfaceView;

    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * Typed as the scan package's ViewfinderView, so the view under viewfinder_view must be that
     * class or a subclass.
     */
    @NonNull
    public final ViewfinderView viewfinderView;

    public ScanViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull StatusBarHeightView statusBar, @NonNull SurfaceView surfaceView,
            @NonNull TitleBarLayout titleBar, @NonNull ViewfinderView viewfinderView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.statusBar = statusBar;
        this.surfaceView = surfaceView;
        this.titleBar = titleBar;
        this.viewfinderView = viewfinderView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScanViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScanViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater's return value the scan layout's own root, which bind needs as
        // its search root.
        View root = inflater.inflate(R.layout.scan_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScanViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.surface_view;
            // A plain platform SurfaceView, so any SurfaceView subclass placed under surface_view
            // satisfies the assignment.
            SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            // titleBar is bound from the scan_title_bar id rather than title_bar, unlike the
            // record list and register form bindings, so the scan layout must carry scan_title_bar
            // for this step to succeed.
            id = R.id.scan_title_bar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.viewfinder_view;
            ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
            if (viewfinderView == null) {
                break missingId;
            }

            return new ScanViewBinding((ConstraintLayout) rootView, ivBack, statusBar, surfaceView,
                    titleBar, viewfinderView);
        }
        // Example: with iv_back, status_bar and surface_view present but scan_title_bar absent, id
        // holds scan_title_bar's value. The message names it, and viewfinder_view is never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
