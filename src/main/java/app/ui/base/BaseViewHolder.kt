/*
 * Recycler view holder base that turns click and long-click events into ItemClickListener calls
 * carrying the holder's adapter position. It forwards loading calls to the activity behind
 * itemView and reads colors, strings and services from MainApplication.instance. The holder does
 * not register itself on itemView, so its click methods run only where it is set as the view's
 * listener.
 */
package app.ui.base

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountService
import app.device.DeviceService
import app.http.HttpService
import app.location.LocationService
import app.service.ServiceHub.ServiceProvider
import app.storage.StorageService
import top.melvibex.charge.application.MainApplication

open class BaseViewHolder(
    itemView: View,
    val  onItemClickListener: ItemClickListener? =null
) : RecyclerView.ViewHolder(itemView),
    ServiceProvider, View.OnClickListener, View.OnLongClickListener {
    override fun onClick(v: View?) {
        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) while the holder is not bound,
        // and that value is passed on unchanged.
        onItemClickListener?.onItemClick(v,bindingAdapterPosition)
    }

    override fun onLongClick(v: View?): Boolean {
        onItemClickListener?.onItemLongClick(v,bindingAdapterPosition)
        // Returning true consumes the long press, so no click follows it.
        return true
    }

    fun showLoading(){
        val ctx = itemView.context
        if(ctx is BaseActivity){
            ctx.showLoading()
        }
    }

    fun hideLoading(){
        val ctx = itemView.context
        if(ctx is BaseActivity){
            ctx.hideLoading()
        }
    }

    /**
     * Resolved against application resources, not the activity context whose locale
     * BaseActivity.attachBaseContext may replace.
     */
    fun getAppColor(@ColorRes colorId:Int): Int{
        return MainApplication.instance.resources.getColor( colorId)
    }

    fun getAppString(@StringRes stringId:Int): String{
        return MainApplication.instance.getString(stringId)
    }

    override val storageService: StorageService
        get() = MainApplication.instance.storageService


    override val locationService: LocationService
        get() = MainApplication.instance.locationService

    override val httpService: HttpService
        get() = MainApplication.instance.httpService

    override val accountService: AccountService
        get() = MainApplication.instance.accountService

    override val deviceService: DeviceService
        get() = MainApplication.instance.deviceService

}
