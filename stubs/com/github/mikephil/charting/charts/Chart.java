// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which Maven Central does not serve:
// a plain chart that holds its data and draws it simply (lines or bars, axes labels, legend, marker).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A chart view: holds the data, draws the no-data text when it has none, and on a tap highlights
 * the nearest entry and draws the marker there.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean drawMarkers = true;
    private boolean highlightPerTap = true;
    private IMarker marker;
    private Highlight highlighted;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public void clear() {
        setData(null);
    }

    /** Recomputes the ranges after the data changed; the next draw uses them. */
    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public boolean isEmpty() {
        return data == null || data.getEntryCount() == 0;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return drawMarkers;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
        if (marker instanceof MarkerView) ((MarkerView) marker).setChartView(this);
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    /** Highlights a value (null clears it) and redraws. */
    public void highlightValue(Highlight highlight) {
        highlighted = highlight;
        invalidate();
    }

    /** The stand-in draws at once: animations show the final state. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        // The duration is ignored, as in animateX, so the final chart appears at once, whereas
        // MPAndroidChart grows the values along y over that time.
        invalidate();
    }

    /** Pixel position of a value inside the drawing area. */
    protected abstract float[] toPixel(float x, float y);

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        drawData(canvas);
        drawLegendAndDescription(canvas);
        if (highlighted != null && drawMarkers && marker != null) {
            Entry entry = entryFor(highlighted);
            if (entry != null) {
                marker.refreshContent(entry, highlighted);
                float[] p = toPixel(entry.getX(), entry.getY());
                marker.draw(canvas, p[0], p[1]);
            }
        }
    }

    private void drawLegendAndDescription(Canvas canvas) {
        float y = getHeight() - 4 * getResources().getDisplayMetrics().density;
        if (legend.isEnabled()) {
            float x = getPaddingLeft() + 8;
            float box = textPaint.getTextSize() * 0.8f;
            textPaint.setTextAlign(Paint.Align.LEFT);
            Paint boxPaint = new Paint();
            for (DataSet<? extends Entry> set : data.getDataSets()) {
                boxPaint.setColor(set.getColor());
                canvas.drawRect(x, y - box, x + box, y, boxPaint);
                x += box + 6;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, y, textPaint);
                x += textPaint.measureText(label) + 16;
            }
        }
        // Description here starts with empty text, so nothing is drawn until text is set, whereas
        // MPAndroidChart shows a default description label.
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - 8, y, textPaint);
        }
    }

    private Entry entryFor(Highlight h) {
        DataSet<? extends Entry> set = data.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        for (Entry e : set.getValues()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }

    /** The entry drawn nearest to a touched point, over all data sets. */
    public Highlight getHighlightByTouchPoint(float px, float py) {
        if (isEmpty()) return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                float[] p = toPixel(e.getX(), e.getY());
                float distance = Math.abs(p[0] - px) * 4 + Math.abs(p[1] - py);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || isEmpty()) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && highlightPerTap) {
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
