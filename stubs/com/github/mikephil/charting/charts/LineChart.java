// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which Maven Central does not serve:
// a plain chart that holds its data and draws it simply (lines or bars, axes labels, legend, marker).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/** Draws each data set as a line (stepped when its mode says so), filled and with circles if set. */
public class LineChart extends BarLineChartBase<LineData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawAxes(canvas);
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            Path line = new Path();
            float[] first = toPixel(values.get(0).getX(), values.get(0).getY());
            line.moveTo(first[0], first[1]);
            float[] last = first;
            for (int i = 1; i < values.size(); i++) {
                float[] p = toPixel(values.get(i).getX(), values.get(i).getY());
                // Every mode other than STEPPED, the cubic ones included, is drawn with straight
                // segments, whereas MPAndroidChart draws curves for the cubic modes.
                if (set.getMode() == LineDataSet.Mode.STEPPED) line.lineTo(p[0], last[1]);
                line.lineTo(p[0], p[1]);
                last = p;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(last[0], bottom());
                fill.lineTo(first[0], bottom());
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : values) {
                float[] p = toPixel(e.getX(), e.getY());
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(p[0], p[1], set.getCircleRadius(), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    textPaint.setColor(set.getValueTextColor());
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    // The raw float is printed as is, whereas MPAndroidChart passes these values
                    // through the data set's value formatter.
                    canvas.drawText(String.valueOf(e.getY()), p[0], p[1] - 6, textPaint);
                }
            }
        }
    }
}
