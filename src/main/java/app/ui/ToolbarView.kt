/*
 * Custom LinearLayout wrapping an inflated toolbar whose navigation icon, title and overflow icon
 * come from XML attributes. init reads these attributes into fields and recycles the TypedArray.
 * applyAttributes then copies the fields onto the toolbar and makes the navigation click finish
 * the hosting activity.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ToolbarBinding
import top.melvibex.charge.R

/**
 * 共享的toolbar类
 */
class ToolbarView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private val binding = ToolbarBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.toolbarView, this)
    )

    // 返回键
    private var navigationIcon: Drawable? = null

    // title控制
    private var title: String? = null

    // overflowIcon
    private var overflowIcon: Drawable? = null

    private fun applyAttributes() {
        binding.toolbar.navigationIcon = navigationIcon
        binding.toolbar.title = title
        binding.toolbar.overflowIcon = overflowIcon

        binding.toolbar.setNavigationOnClickListener {
            // Requires the view's context to be an Activity; with any other context, this cast
            // throws ClassCastException when the navigation icon is clicked.
            val activity = context as Activity
            activity.finish()
        }
    }

    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.ToolbarView, 0, 0
        ).apply {
            try {
                navigationIcon = getDrawable(R.styleable.ToolbarView_navigationIcon)
                // A missing title becomes an empty string instead of null.
                title = getString(R.styleable.ToolbarView_title) ?: ""
                overflowIcon = getDrawable(R.styleable.ToolbarView_overflowIcon)
            } finally {
                recycle()
            }
        }

        applyAttributes()
    }
}
