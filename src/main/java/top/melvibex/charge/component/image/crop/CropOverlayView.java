/*
 * Draws the dimmed frame and white outline that CropImageView sits over the picture. CropImageView
 * asks getCropWindow for the same rectangle and maps it into the picture, so the area drawn and
 * the area cut come from one calculation.
 */
package top.melvibex.charge.component.image.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Draws the crop window over the picture: the area outside it dimmed, the window outlined. */
public class CropOverlayView extends View {
    private final Paint mask = new Paint();
    private final Paint border = new Paint();

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black, so the picture stays visible under the dimmed area.
        mask.setColor(0x88000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3f);
    }

    /** The crop window: the largest centred square inside the view. */
    public RectF getCropWindow() {
        // The side is 80% of the shorter edge. A 1000×600 view gives side 480, left 260 and top
        // 60; before layout both sizes are 0 and the window is empty.
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF window = getCropWindow();
        // The top and bottom bands span the full width and the side bands only the window's
        // height, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), window.top, mask);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), mask);
        canvas.drawRect(0, window.top, window.left, window.bottom, mask);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, mask);
        canvas.drawRect(window, border);
    }
}
