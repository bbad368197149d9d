/*
 * Maps an integer charging status code to what the charging screen shows and does for it: an icon,
 * a label, an action description, a color, a status image and a remote transaction API path. Each
 * method is an independent when lookup with no shared state, so the methods can be called in any
 * order. A code that a lookup does not list falls to that lookup's else branch. Text and color
 * lookups use the application context from MainApplication, while icon and image loading use the
 * caller's context.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import compat.ResourceHelper
import helper.ImageLoader
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication

/**
 * 充电状态辅助工具类
 * 定义不同充电状态的显示属性和操作方法
 */
object ChargeStatusHelper {

    /**
     * 获取充电状态对应的图标资源
     * @param context 上下文
     * @param status 充电状态码
     * @return 图标Drawable
     */
    fun getStatusIcon(context: Context, status: Int): Drawable? {
        // Codes 1, 2, 6 and 7 share the startable icon, and 3, 4, 5 and 9 share the charging icon.
        // Status 9 is listed only in this lookup, so the other methods handle it through their
        // else branch.
        val drawableRes = when (status) {
            -1 -> R.drawable.statusIconDefault
            0 -> R.drawable.statusIconDefault
            1 -> R.drawable.statusIconStartable
            2 -> R.drawable.statusIconStartable
            3 -> R.drawable.statusIconCharging
            4 -> R.drawable.statusIconCharging
            5 -> R.drawable.statusIconCharging
            6 -> R.drawable.statusIconStartable
            7 -> R.drawable.statusIconStartable
            8 -> R.drawable.statusIconDefault
            9 -> R.drawable.statusIconCharging
            else -> R.drawable.statusIconDefault // 默认图标
        }

        return ResourceHelper.getDrawable(context, drawableRes)
    }

    /**
     * 获取充电状态对应的交易路径
     * @param status 充电状态码
     * @return 对应的交易API路径
     */
    fun getTransactionPath(status: Int): String {
        // Codes 1, 2, 6 and 7 give the start path and 3, 4 and 5 give the stop path, matching
        // getStatusDescription. Codes -1, 0, 8 and any unlisted code give an empty string, so
        // callers need an empty check before sending a request.
        return when (status) {
            -1 -> ""
            0 -> ""
            1 -> "v1/transaction/remoteStartTransaction"
            2 -> "v1/transaction/remoteStartTransaction"
            3 -> "v1/transaction/remoteStopTransaction"
            4 -> "v1/transaction/remoteStopTransaction"
            5 -> "v1/transaction/remoteStopTransaction"
            6 -> "v1/transaction/remoteStartTransaction"
            7 -> "v1/transaction/remoteStartTransaction"
            else -> ""
        }
    }

    /**
     * 获取充电状态对应的文本描述
     * @param status 充电状态码
     * @return 状态描述文本
     */
    fun getStatusText(status: Int): String {
        // Uses the application context from MainApplication rather than a caller's context. Codes
        // 0 and 8 both show the idle label, and unlisted codes such as 9 get statusDefault.
        val app = MainApplication.getContext()
        val resId = when (status) {
            -1 -> R.string.statusUnknown
            0 -> R.string.statusIdle
            1 -> R.string.statusReserved
            2 -> R.string.statusPreparing
            3 -> R.string.statusCharging
            4 -> R.string.statusSuspendedEvse
            5 -> R.string.statusSuspendedEv
            6 -> R.string.statusFinishing
            7 -> R.string.statusFaulted
            8 -> R.string.statusIdle
            else -> R.string.statusDefault
        }
        return app.getString(resId)
    }

    /**
     * 获取充电状态对应的详细描述
     * @param status 充电状态码
     * @return 详细描述文本
     */
    fun getStatusDescription(status: Int): String {
        val app = MainApplication.getContext()
        // Gives startCharging for 1, 2, 6 and 7, stopCharging for 3, 4 and 5, and
        // actionUnavailable otherwise, which keeps it in step with the paths from
        // getTransactionPath.
        val resId = when (status) {
            -1 -> R.string.actionUnavailable
            0 -> R.string.actionUnavailable
            1 -> R.string.startCharging
            2 -> R.string.startCharging
            3 -> R.string.stopCharging
            4 -> R.string.stopCharging
            5 -> R.string.stopCharging
            6 -> R.string.startCharging
            7 -> R.string.startCharging
            8 -> R.string.actionUnavailable
            else -> R.string.actionUnavailable
        }
        return app.getString(resId)
    }

    /**
     * 获取充电状态对应的颜色
     * @param status 充电状态码
     * @return 状态颜色值
     */
    fun getStatusColor(status: Int): Int {
        val application = MainApplication.getContext()

        // Only status 3 gets the charging color. Status -1 has its own unknown color, 0 and 8 get
        // the idle color, and everything else falls to the default color.
        val colorRes =
            when (status) {
                -1 -> R.color.colorStatusUnknown
                0 -> R.color.colorStatusIdle
                1 -> R.color.colorStatusDefault
                2 -> R.color.colorStatusDefault
                3 -> R.color.colorStatusCharging
                4 -> R.color.colorStatusDefault
                5 -> R.color.colorStatusDefault
                6 -> R.color.colorStatusDefault
                7 -> R.color.colorStatusDefault
                8 -> R.color.colorStatusIdle
                else -> R.color.colorStatusDefault
            }
        return ResourceHelper.getColor(application, colorRes)
    }

    /**
     * 加载状态图片
     * @param context 上下文
     * @param status 充电状态码
     * @param imageView 图像视图
     * @param energy 电量（充电中时按其选择图片）
     */
    fun loadStatusImage(
        context: Context,
        status: Int,
        imageView: ImageView,
        energy: Int
    ) {
        // Every non-charging code loads a fixed image and uses that same drawable as its
        // placeholder. Codes -1, 0, 8 and unlisted codes show the inactive image, while 1, 2, 4,
        // 5, 6 and 7 show the active one.
        when (status) {
            -1 -> ImageLoader.loadImageWithPlaceholder(
                context, R.drawable.statusImageInactive, imageView, R.drawable.statusImageInactive
            )

            0 -> ImageLoader.loadImageWithPlaceholder(
                context, R.drawable.statusImageInactive, imageView, R.drawable.statusImageInactive
            )

            1 -> ImageLoader.loadImageWithPlaceholder(
                context, R.drawable.statusImageActive, imageView, R.drawable.statusImageActive
            )

            2 -> ImageLoader.loadImageWithPlaceholder(
                context, R.drawable.statusImageActive, imageView, R.drawable.statusImageActive
            )

            // Only status 3 reads energy, and unlike the other statuses it loads without a
            // placeholder. The first matching check wins, so below 5 gives level 0, 5 to 10 gives
            // 10, 11 to 25 gives 25, and so on up to anything over 75 giving 100. Energy 30 fails
            // three checks and loads chargingLevel50, and negative energy loads chargingLevel0.
            3 -> when {
                energy < 5 -> ImageLoader.loadImage(context, R.drawable.chargingLevel0, imageView)

                energy <= 10 -> ImageLoader.loadImage(context, R.drawable.chargingLevel10, imageView)

                energy <= 25 -> ImageLoader.loadImage(context, R.drawable.chargingLevel25, imageView)

                energy <= 50 -> ImageLoader.loadImage(context, R.drawable.chargingLevel50, imageView)

                energy <= 75 -> ImageLoader.loadImage(context, R.drawable.chargingLevel75, imageView)

                else -> ImageLoader.loadImage(context, R.drawable.chargingLevel100, imageView)
            }

            4 -> ImageLoader.loadImageWithPlaceholder(
                context, R.drawable.statusImageActive, imageView, R.drawable.statusImageActive
            )

            5 -> ImageLoader.loadImageWithPlaceholder(
                context, R.drawable.statusImageActive, imageView, R.drawable.statusImageActive
            )

            6 -> ImageLoader.loadImageWithPlaceholder(
                context, R.drawable.statusImageActive, imageView, R.drawable.statusImageActive
            )

            7 -> ImageLoader.loadImageWithPlaceholder(
                context, R.drawable.statusImageActive, imageView, R.drawable.statusImageActive
            )

            8 -> ImageLoader.loadImageWithPlaceholder(
                context, R.drawable.statusImageInactive, imageView, R.drawable.statusImageInactive
            )

            else -> ImageLoader.loadImageWithPlaceholder(
                context, R.drawable.statusImageInactive, imageView, R.drawable.statusImageInactive
            )
        }
    }

}
