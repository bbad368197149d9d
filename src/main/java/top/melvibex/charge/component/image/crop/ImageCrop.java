package top.melvibex.charge.component.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import crop.CropShape;

/**
 * Opens the crop screen on a picture and reads its result: the caller gets back, under request
 * code 203, a file URI of the cropped picture.
 */
public final class ImageCrop {
    /**
     * Callers match this code in onActivityResult to recognise the crop screen's reply.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /**
     * Package-private: only this class and the crop screen read or write these extras.
     */
    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_RESULT = "crop_result";

    private ImageCrop() {
    }

    public static Builder builder(Uri uri) {
        return new Builder(uri);
    }

    /** The result the crop screen handed back; its uri is null when there is none. */
    public static ActivityResult getActivityResult(Intent data) {
        // A null Intent, as on cancel, still gives a result object, only with a null uri.
        Uri uri = data == null ? null : (Uri) data.getParcelableExtra(EXTRA_RESULT);
        return new ActivityResult(uri);
    }

    public static final class Builder {
        private final Uri source;
        /** The crop window is a rectangle, the one shape there is. */
        private CropShape shape = CropShape.RECTANGLE;

        private Builder(Uri source) {
            this.source = source;
        }

        public Builder setCropShape(CropShape shape) {
            this.shape = shape;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            // The result reaches this activity's onActivityResult under
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
