package marker

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import top.melvibex.charge.R
import java.util.Locale

/**
 * The tooltip of the price chart: the slot's time of day and its price. The day is split evenly
 * into dataSize slots, as the chart's time axis does.
 */
@SuppressLint("ViewConstructor")
class PriceMarkerView(context: Context) : MarkerView(context, R.layout.markerView) {

    private val valueText: TextView = findViewById(R.id.markerText)
    private var dataSize = 24

    fun setDataSize(size: Int) {
        dataSize = size
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Slot x of dataSize becomes minutes of the day: with 96 slots, x = 30 gives 450, shown as
        // 07:30.
        val minutes = (e.x / dataSize * 24 * 60).toInt()
        // Locale.US keeps the ASCII digits and the decimal dot; the price shows 4 decimals.
        valueText.text = String.format(Locale.US, "%02d:%02d %.4f", minutes / 60, minutes % 60, e.y)
        super.refreshContent(e, highlight)
    }

    /**
     * Centres the tooltip horizontally, just above the touched point.
     */
    override fun getOffset(): MPPointF = MPPointF((-width / 2).toFloat(), (-height).toFloat())
}
