package app.ui

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis

/**
 * The look of the dashboard's meter chart: no grid, the time axis at the bottom, one value axis,
 * and the time marker on a tap.
 */
object ChartStyler {
    fun setup(chart: LineChart) {
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        // Scaling and pinch zoom are off while dragging stays on, so the chart pans only at its
        // current zoom.
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.setDrawGridBackground(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawGridLines(false)
        chart.axisLeft.setDrawGridLines(false)
        chart.axisRight.isEnabled = false
        // Taps show this marker only while touch stays enabled above.
        chart.marker = TimeMarkerView(chart.context)
    }
}
