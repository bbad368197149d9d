/*
 * Checks three custom views built straight from the application context or a bare activity. A
 * TabItemView's selected look is checked, a ToolbarView's navigation button must finish its
 * activity, and TimeMarkerView must render a chart entry as a clock time and a value.
 */
package app.ui

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import top.melvibex.charge.R
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class UiViewsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun tabItemShowsItsSelectedState() {
        val tab = TabItemView(context).apply { setTabText("Home") }
        val title = tab.findViewById<TextView>(R.id.tv_title)
        val line = tab.findViewById<View>(R.id.line)
        // Before setSelect the underline exists but is hidden.
        assertEquals(View.INVISIBLE, line.visibility)
        tab.setSelect(true)
        assertEquals("Home", title.text)
        assertEquals(View.VISIBLE, line.visibility)
        // Selection both shows the line and switches the title to bold in the selected colour.
        assertEquals(Typeface.DEFAULT_BOLD, title.typeface)
        assertEquals(context.getColor(R.color.tabTextSelected), title.currentTextColor)
    }

    @Test
    fun toolbarNavigationClosesTheScreen() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
        val toolbar = ToolbarView(activity).findViewById<Toolbar>(R.id.toolbar)
        // The Toolbar widget only adds its navigation ImageButton once an icon is set, so a plain
        // drawable is enough to make the button to click.
        toolbar.navigationIcon = ColorDrawable(Color.GRAY)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // isFinishing is true only if the navigation click called finish on the host activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun timeMarkerShowsTheTimeAndTheValue() {
        val marker = TimeMarkerView(context)
        // The x value of an entry is read as epoch milliseconds; the expected clock string is
        // built from the same float, so any float rounding affects both sides alike.
        val time = 1_700_000_000_000f
        marker.refreshContent(Entry(time, 3.456f), Highlight(time, 3.456f, 1))
        val text = marker.findViewById<TextView>(R.id.markerText)
        val clock = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(java.util.Date(time.toLong()))
        // The text is the clock, a colon, then the y value to two decimals in the default locale,
        // so 3.456 shows as 3.46 there.
        assertEquals("$clock: ${String.format("%.2f", 3.456f)}", text.text.toString())
        assertEquals(Color.GREEN, text.currentTextColor)
    }
}
