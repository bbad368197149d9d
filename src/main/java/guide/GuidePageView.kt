package guide

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import top.melvibex.charge.R

/**
 * One page of the first-run guide: its number, and on the last page the button that ends the
 * guide.
 */
@SuppressLint("ViewConstructor")
class GuidePageView(context: Context, val position: Int) : LinearLayout(context) {

    private val startButton = Button(context).apply { setText(R.string.guide_start) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(TextView(context).apply { text = context.getString(R.string.guide_page, position + 1, PAGE_COUNT) })
        if (position == PAGE_COUNT - 1) {
            addView(startButton)
        }
    }

    fun setOnclickListeners(onFinish: () -> Unit) {
        startButton.setOnClickListener { onFinish() }
    }

    companion object {
        const val PAGE_COUNT = 4
    }
}
