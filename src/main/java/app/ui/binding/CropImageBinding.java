/*
 * Holds direct references to the crop overlay, the image view and the progress bar of the
 * crop_image layout. inflate adds the layout's views straight into the given parent. bind then
 * searches that parent for the three child IDs. The stored root is the parent that was passed in,
 * not a newly created view. If bind cannot find a child ID, it throws a NullPointerException that
 * names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;
import top.melvibex.charge.component.image.crop.CropOverlayView;

public final class CropImageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CropOverlayView cropOverlay;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  public CropImageBinding(@NonNull View rootView, @NonNull CropOverlayView cropOverlay,
      @NonNull ProgressBar progressBar, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cropOverlay = cropOverlay;
    this.progressBar = progressBar;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null. Inflation attaches the views to it, and bind then uses it as the
    // root, so a null parent is rejected before either step runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.crop_image, parent);
    return bind(parent);
  }

  @NonNull
  public static CropImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of this labelled block
    // therefore leaves id holding the first view that was not found, and the code after the block
    // uses it for the error message.
    missingId: {
      id = R.id.cropOverlay;
      CropOverlayView cropOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cropOverlay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new CropImageBinding(rootView, cropOverlay, progressBar, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
