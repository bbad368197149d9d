// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which Maven Central does not serve:
// a plain chart that holds its data and draws it simply (lines or bars, axes labels, legend, marker).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws each entry as a bar from the x axis up to its value. */
public class BarChart extends BarLineChartBase<BarData> {
    private final Paint paint = new Paint();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xMin() {
        return super.xMin() - 0.5f;
    }

    @Override
    protected float xMax() {
        return data.getXMax() + 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawAxes(canvas);
        float half = data.getBarWidth() / 2 / Math.max(1, data.getDataSetCount());
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            paint.setColor(set.getColor());
            // Sets are spread side by side here; MPAndroidChart overlaps them unless groupBars is
            // called.
            float shift = (i * 2 + 1 - data.getDataSetCount()) * half;
            for (BarEntry e : set.getValues()) {
                float[] from = toPixel(e.getX() + shift - half, 0);
                float[] to = toPixel(e.getX() + shift + half, e.getY());
                canvas.drawRect(from[0], Math.min(from[1], to[1]), to[0], Math.max(from[1], to[1]), paint);
            }
        }
    }
}
