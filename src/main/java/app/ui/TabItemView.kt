/*
 * Custom RelativeLayout that inflates a tab layout, shows a title and draws either a selected or a
 * normal look. The title comes from the tabText XML attribute in init and can be changed later
 * with setTabText. Selection changes go through setSelect, which ignores calls that would not
 * change anything, while refresh reapplies the text and the current state every time. All styling
 * passes through applySelection, which keeps isSelectedTab in step with the visible font, size,
 * colour and underline.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.DividerTitleBinding
import top.melvibex.charge.R

/**
 * 导航切换的item
 */
class TabItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr) {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private val binding = DividerTitleBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.tabItemView, this)
    )

    private var tabText: String? = null

    fun getTabText(): String = tabText ?: ""

    fun setTabText(tabText: String?) {
        this.tabText = tabText
        binding.tvTitle.text = tabText ?: ""
    }

    var isSelectedTab: Boolean = false
        private set

    fun setSelect(isSelect: Boolean) {
        // Skips restyling when the requested state already matches the stored one.
        if (isSelectedTab == isSelect) return
        applySelection(isSelect)
    }

    fun refresh() {
        binding.tvTitle.text = tabText
        applySelection(isSelectedTab)
    }

    private fun applySelection(isSelect: Boolean) {
        isSelectedTab = isSelect

        binding.tvTitle.typeface = if (isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        binding.tvTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            binding.tvTitle.context.resources.getDimension(
                if (isSelect) R.dimen.tabTextSizeSelected else R.dimen.tabTextSizeNormal
            )
        )
        binding.tvTitle.setTextColor(
            binding.tvTitle.context.resources.getColor(
                if (isSelect) R.color.tabTextSelected else R.color.tabTextNormal
            )
        )
        binding.line.visibility = if (!isSelect) INVISIBLE else VISIBLE
    }

    /**
     * Kotlin runs initialisers in declaration order, so binding and tabText exist before this
     * block runs; refresh then shows the attribute text in the unselected state.
     */
    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.TabItemView, 0, 0
        ).apply {
            try {
                tabText = getString(R.styleable.TabItemView_tabText) ?: ""
            } finally {
                recycle()
            }
        }
        refresh()
    }
}
