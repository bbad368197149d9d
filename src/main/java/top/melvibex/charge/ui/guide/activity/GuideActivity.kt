/*
 * Runs a four-page onboarding pager. When any page's click listener fires, it opens the login
 * screen, stores false under "app_first" and closes itself. The pages are built once in onCreate
 * and handed to GuidePagerAdapter, which adds and removes those same view instances as the
 * ViewPager requests positions instead of creating new ones. The start helper launches it with
 * NEW_TASK and CLEAR_TASK, so it becomes the only activity in a fresh task.
 */
package top.melvibex.charge.ui.guide.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.ui.base.BaseActivity
import app.ui.binding.PagerBinding
import systembar.StatusBarUtils
import guide.GuidePageView
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.ui.mine.activity.LoginActivity

/**
 * 引导页
 */
class GuideActivity : BaseActivity() {

    private lateinit var pagers: MutableList<GuidePageView>
    private lateinit var guideBinding: PagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarTransparent(this, true)
        StatusBarUtils.setLightStatusBar(this, true)
        guideBinding = PagerBinding.inflate(layoutInflater)
        setContentView(guideBinding.root)
        pagers = mutableListOf()
        // Each page gets its index 0 to 3 as its position, which matches its index in pagers; the
        // adapter relies on that match.
        for (i in 0 until 4) {
            GuidePageView(this, position = i).apply {
                setOnclickListeners { onGuideFinished() }
                pagers.add(this)
            }
        }
        guideBinding.pager.adapter = GuidePagerAdapter(pagers)
    }

    private fun onGuideFinished() {
        LoginActivity.start(this)
        MainApplication.instance.storageService.putBoolean("app_first", false)
        finish()
    }

    /**
     * 引导页 pagerAdapter
     * @property pagers MutableList<GuidePageView>
     */
    class GuidePagerAdapter(var pagers: MutableList<GuidePageView>) : PagerAdapter() {

        /**
         * This removes the view by position instead of using `object`, which works because each
         * position maps to one fixed view.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(pagers[position])
        }

        override fun getCount() = pagers.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pagers[position]
            container.addView(view)
            return view
        }

        /**
         * An identity check is enough because instantiateItem returns the page view itself as the
         * key.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`
    }

    companion object {
        fun start(context: Context?) {
            context ?: return
            val intent = Intent(context, GuideActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
