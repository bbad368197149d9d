/*
 * Chart marker popup that, when a point is highlighted, shows the entry's x as a local HH:mm:ss
 * time and its y with two decimals. The text turns blue for data set 0 and green for data set 1,
 * and keeps its previous colour for any other index. The popup is offset so that it sits centred
 * above the point.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import top.melvibex.charge.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 点击点显示的值
 */
@SuppressLint("ViewConstructor")
class TimeMarkerView(context: Context?) :
    MarkerView(context, R.layout.markerView) {
    private val valueText: TextView = findViewById(R.id.markerText)
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    @SuppressLint("DefaultLocale")
    override fun refreshContent(e: Entry, highlight: Highlight) {
        val useTime = e.x.toLong()

        val powVal = e.y

        val timeString: String = timeFormat.format(Date(useTime))
        // Uses the default locale, so the decimal separator can be a comma; for example, 3.14159
        // shows as 3,14 in German.
        val valString = String.format("%.2f", powVal)
        valueText.text = "$timeString: $valString"

        if (highlight.dataSetIndex == 0) {
            valueText.setTextColor(Color.BLUE)
        } else if (highlight.dataSetIndex == 1) {
            valueText.setTextColor(Color.GREEN)
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // A negative half width and a negative full height move the marker left and up, so its
        // bottom centre lands on the point.
        return MPPointF((-width / 2).toFloat(), (-height).toFloat())
    }
}
