// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which Maven Central does not serve:
// a plain chart that holds its data and draws it simply (lines or bars, axes labels, legend, marker).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** A chart with an x axis and two y axes: maps values into the area left between the labels. */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint gridPaint = new Paint();
    /**
     * These three flags are only stored and nothing here reads them for touch handling, so the
     * chart never pans or zooms, unlike MPAndroidChart, which drags and scales on touch when they
     * are set.
     */
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean highlightPerDrag = true;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.LTGRAY);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDrag;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    /** Shows the whole data range again; the stand-in never zooms, so this only redraws. */
    public void fitScreen() {
        invalidate();
    }

    protected float left() {
        return axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? textPaint.measureText("0000.0") + 8 : 8;
    }

    protected float right() {
        return getWidth() - (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? textPaint.measureText("0000.0") + 8 : 8);
    }

    protected float top() {
        return textPaint.getTextSize() + 4;
    }

    protected float bottom() {
        return getHeight() - textPaint.getTextSize() * (getLegend().isEnabled() ? 3 : 2);
    }

    protected float xMin() {
        return xAxis.minFor(data.getXMin());
    }

    protected float xMax() {
        float max = xAxis.maxFor(data.getXMax());
        return max > xMin() ? max : xMin() + 1;
    }

    protected float yMin() {
        // The value range here always reaches down to zero and gets no extra margin, whereas
        // MPAndroidChart's y axis pads the data range by a top and bottom percentage.
        return axisLeft.minFor(Math.min(0, data.getYMin()));
    }

    protected float yMax() {
        float max = axisLeft.maxFor(data.getYMax());
        return max > yMin() ? max : yMin() + 1;
    }

    @Override
    protected float[] toPixel(float x, float y) {
        float px = left() + (x - xMin()) / (xMax() - xMin()) * (right() - left());
        float py = bottom() - (y - yMin()) / (yMax() - yMin()) * (bottom() - top());
        return new float[] {px, py};
    }

    /** Grid lines and axis labels; the data is drawn over them by the subclass. */
    protected void drawAxes(Canvas canvas) {
        if (drawGridBackground) canvas.drawColor(0xFFF5F5F5);
        // Only the left axis gets labels and sets the value range; the right axis reserves width
        // in right() but draws nothing, unlike MPAndroidChart, which labels it too when enabled.
        int count = axisLeft.getLabelCount();
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float value = yMin() + (yMax() - yMin()) * i / (count - 1);
            float y = toPixel(xMin(), value)[1];
            if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left(), y, right(), y, gridPaint);
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
                canvas.drawText(axisLeft.formatLabel(value), left() - 4, y, textPaint);
            }
        }
        count = xAxis.getLabelCount();
        textPaint.setTextAlign(Paint.Align.CENTER);
        float labelY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top() - 4 : bottom() + textPaint.getTextSize();
        for (int i = 0; i < count; i++) {
            float value = xMin() + (xMax() - xMin()) * i / (count - 1);
            if (xAxis.getGranularity() > 0) value = Math.round(value / xAxis.getGranularity()) * xAxis.getGranularity();
            float x = toPixel(value, yMin())[0];
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, top(), x, bottom(), gridPaint);
            if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) canvas.drawText(xAxis.formatLabel(value), x, labelY, textPaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left(), bottom(), right(), bottom(), gridPaint);
    }
}
