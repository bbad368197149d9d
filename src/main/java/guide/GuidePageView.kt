/*
 * Builds one guide page in code as a centred vertical stack: a picture, then a page-number text
 * from guide_page, then the start button on the last page only. The owner calls
 * setOnclickListeners to learn when the user taps that button to finish.
 */
package guide

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import top.melvibex.charge.R

/**
 * One page of the first-run guide: its picture, its number, and on the last page the button that
 * ends the guide.
 */
@SuppressLint("ViewConstructor")
class GuidePageView(context: Context, val position: Int) : LinearLayout(context) {

    /**
     * Every page creates this button, but only the last page adds it, so a listener set on any
     * other page never fires.
     */
    private val startButton = Button(context).apply { setText(R.string.guide_start) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // position indexes PICTURES, so it must lie in 0 until PAGE_COUNT or this throws.
        addView(ImageView(context).apply { setImageResource(PICTURES[position]) })
        addView(TextView(context).apply {
            // The number shown is one-based: position 0 appears as 1 of 4.
            text = context.getString(R.string.guide_page, position + 1, PAGE_COUNT)
            gravity = Gravity.CENTER
        })
        if (position == PAGE_COUNT - 1) {
            addView(startButton)
        }
    }

    fun setOnclickListeners(onFinish: () -> Unit) {
        startButton.setOnClickListener { onFinish() }
    }

    companion object {
        const val PAGE_COUNT = 4
        /**
         * Must hold exactly PAGE_COUNT drawables, in page order.
         */
        private val PICTURES = intArrayOf(R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3, R.drawable.guide_page_4)
    }
}
