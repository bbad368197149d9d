/*
 * Serves as the account hub: it lists the user's chargers in a horizontal row, shows the name,
 * username and avatar, and sends each row or button tap to another screen or action. Requests go
 * out through SettingViewModel, ChargeViewModel and MessagesViewModel. Their LiveData results come
 * back to the on... handlers, which hide the loading indicator and update the list, the avatar or
 * the badge. The activity stays registered with AccountService from onCreate to onDestroy, so
 * avatar changes made elsewhere reload the image.
 */
package top.melvibex.charge.ui.mine.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountService
import app.ui.base.BaseActivity
import app.ui.base.BaseViewHolder
import app.ui.base.ItemClickListener
import app.charge.viewmodel.ChargeViewModel
import com.bumptech.glide.Glide
import app.config.AppConfig
import app.ui.binding.FrameTextBinding
import app.ui.binding.SettingsViewBinding
import decoration.DividerDecoration
import app.dialog.ConfirmDialog
import photo.TakePhotoHelper
import forgotpwd.MessagesViewModel
import forgotpwd.SettingViewModel
import app.util.ToastHelper
import top.melvibex.charge.R
import top.melvibex.charge.component.image.crop.ImageCrop
import top.melvibex.charge.model.charge.ChargerModel
import top.melvibex.charge.ui.authorize.activity.AuthListActivity
import top.melvibex.charge.ui.charge.activity.AddYourChargerActivity
import top.melvibex.charge.ui.charge.monitor.ChargeActivityMonitor
import top.melvibex.charge.ui.idtag.activity.IdTagsActivity

// The hub's rows and buttons, named after what each one opens or does.
private val SettingsViewBinding.addChargerItem get() = accountItem
private val SettingsViewBinding.authListItem get() = privacyItem
private val SettingsViewBinding.helpSupportItem get() = notifyItem
private val SettingsViewBinding.idTagsItem get() = languageItem
private val SettingsViewBinding.messagesItem get() = aboutItem
private val SettingsViewBinding.otherItem get() = helpItem
private val SettingsViewBinding.personalInfoItem get() = logoutItem
private val SettingsViewBinding.qrCodeButton get() = backButton
private val SettingsViewBinding.logoutButton get() = actionButton

/**
 * 设置页面
 */
class MineActivity : BaseActivity(), View.OnClickListener, AccountService.Listener {

    /**
     * 页面视图绑定
     */
    private lateinit var bind: SettingsViewBinding

    /**
     * 相片助手
     */
    private lateinit var takePhotoHelper: TakePhotoHelper

    /**
     * 当前页面的数据View Model
     */
    private val mineViewModel by viewModels<SettingViewModel>()

    /**
     * 充电桩的数据View Model
     */
    private val chargeViewModel by viewModels<ChargeViewModel>()

    /**
     * 当前消息的数据View Model
     */
    private val messageViewModel by viewModels<MessagesViewModel>()

    /**
     * 返回页面时是否重新加载充电桩列表
     */
    private var reloadOnResume = false

    companion object {
        /**
         * 启动页面
         *
         * @param context 上下文
         */
        fun start(context: Context?) {
            // A null context makes the call do nothing, so no screen is started.
            context?.startActivity(Intent(context, MineActivity::class.java))
        }
    }

    /**
     * “充电桩”选项卡适配器
     */
    inner class ChargerAdapter(var chargeList: MutableList<ChargerModel> = mutableListOf()) :
        RecyclerView.Adapter<ChargerViewHolder>(), ItemClickListener {

        /**
         * The adapter passes itself as the listener, so taps on a row come back to onItemClick and
         * onItemLongClick below.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargerViewHolder {
            return ChargerViewHolder.create(parent, this)
        }

        /**
         * Fills the existing list in place rather than swapping the list object, so chargeList
         * keeps the same MutableList, and then redraws every row.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun replaceChargers(newChargers: List<ChargerModel>) {
            chargeList.clear()
            chargeList.addAll(newChargers)
            notifyDataSetChanged()
        }

        /**
         * Runs only after a successful delete. It removes the row saved by onItemLongClick. If the
         * removed charger has the same chargerId as currentCharger, the current charger is cleared
         * to null.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun removeLongPressedCharger() {
            // The removed entry is the one at mineViewModel.longPressedPosition.
            val chargerModel = chargeList.removeAt(mineViewModel.longPressedPosition)
            if (currentCharger?.chargerId == chargerModel.chargerId) {
                setCurrentCharger(null)
            }
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ChargerViewHolder, position: Int) {
            holder.bind(chargeList[position], position)
        }

        override fun getItemCount(): Int {
            return chargeList.size
        }

        /**
         * 显示是否删除充电桩的通知
         */
        private fun showDeleteDialog(charger: ChargerModel) {
            // Deletion starts only when the confirm button is pressed. The outcome arrives later
            // through deleteResult in onChargerDeleted.
            ConfirmDialog.show(
                supportFragmentManager,
                getString(R.string.delete_charger_message),
                getString(R.string.cancel),
                getString(R.string.confirm),
                getString(R.string.delete_charger_title)
            ) {
                // The loading indicator stays on until onChargerDeleted hides it.
                showLoading()
                mineViewModel.delete(charger.chargerId)
            }
        }

        /**
         * Only rows whose tag is a ChargerModel react. That tag is set in ChargerViewHolder.bind.
         * A tap makes that charger current and closes the hub.
         */
        override fun onItemClick(v: View?, position: Int) {
            val tag = v?.tag
            if (tag is ChargerModel) {
                selectChargerAndFinish(position)
            }
        }

        private fun selectChargerAndFinish(position: Int) {
            setCurrentCharger(chargeList[position])
            finish()
        }

        override fun onItemLongClick(v: View?, position: Int) {
            val tag = v?.tag
            if (tag is ChargerModel) {
                // The row removed after a successful delete is the one at longPressedPosition.
                mineViewModel.longPressedPosition = position
                // 显示是否删除充电桩的通知
                showDeleteDialog(tag)
            }
        }
    }

    /**
     * The binding is assigned by the factory right after construction, so holders must be made
     * through create; a holder built with the constructor alone would fail in bind on the unset
     * lateinit binding.
     */
    class ChargerViewHolder(
        itemView: View,
        onItemClickListener: ItemClickListener? = null
    ) : BaseViewHolder(itemView, onItemClickListener) {
        private lateinit var binding: FrameTextBinding
        fun bind(chargerModel: ChargerModel, position: Int) {
            // A charger whose alias is null shows its chargerId instead. The model stored in the
            // tag is what the click handlers read back.
            binding.text.text = chargerModel.alias ?: chargerModel.chargerId
            binding.root.tag = chargerModel
        }

        companion object ViewHolderFactory {
            fun create(parent: ViewGroup, onItemClickListener: ItemClickListener?): ChargerViewHolder {
                // Inflated with attach set to false, because the RecyclerView adds the row view
                // itself.
                val binding = FrameTextBinding.inflateAndAttach(LayoutInflater.from(parent.context), parent, false)
                val viewHolder = ChargerViewHolder(binding.root, onItemClickListener)
                viewHolder.binding = binding

                // The holder itself receives the row's clicks and long clicks.
                viewHolder.binding.root.setOnClickListener(viewHolder)
                viewHolder.binding.root.setOnLongClickListener(viewHolder)
                return viewHolder
            }
        }
    }

    /**
     * The list is first filled from chargers. Each observer is then tied to this activity's
     * lifecycle, so no callback runs after it is destroyed.
     */
    private fun observeViewModel() {
        (bind.itemList.adapter as ChargerAdapter).replaceChargers(chargers)
        mineViewModel.logoutTrigger.observe(this) { errorMessage ->
            onLogoutResult(errorMessage)
        }
        mineViewModel.deleteResult.observe(this) {
            onChargerDeleted(it)
        }
        mineViewModel.uploadResult.observe(this) { result ->
            onAvatarUpdated(result)
        }
        messageViewModel.unreadCountLiveData.observe(this) {
            onUnreadCountChanged(it)
        }
    }

    /**
     * 观察充电桩列表
     */
    fun observeChargerList() {
        // Every reload started by refreshChargerList is delivered here.
        chargeViewModel.chargerListLiveData.observe(this) { result ->
            onChargerListLoaded(result)
        }
    }

    /**
     * 当充电桩列表加载完毕时的处理方法
     *
     * @param result 返回结果
     */
    private fun onChargerListLoaded(result: Pair<List<ChargerModel>?, String?>) {
        // The first value is the list and the second an error message. A null error means success,
        // and a null list then becomes an empty one.
        hideLoading()
        if (result.second == null) {
            val chargers = result.first.orEmpty()
            // The stored list is a copy, while the adapter is given the unmodified list.
            updateChargers(chargers.toList())
            (bind.itemList.adapter as ChargerAdapter).replaceChargers(chargers)
        } else {
            ToastHelper.show(result.second)
        }
    }

    /**
     * 当登出响应完成时的处理方法
     *
     * @param errorMessage 异常消息
     */
    private fun onLogoutResult(errorMessage: String?) {
        // A null errorMessage means the logout succeeded. The account is cleared before onLogout
        // runs, and the page closes last.
        hideLoading()
        if (errorMessage == null) {
            // 登出成功后清除账号并关闭页面
            accountService.clear()
            accountService.onLogout(this)
            finish()
        } else {
            // On failure the page stays open and shows the message in a dialog.
            showResultDialog(errorMessage, null, null)
        }
    }

    /**
     * 当充电桩删除完毕时的回调方法
     *
     * @param result 删除结果
     */
    private fun onChargerDeleted(result: Pair<Boolean, String?>) {
        // The message is toasted whether or not the delete succeeded. Only on success is the row
        // removed and the monitor told.
        hideLoading()
        ToastHelper.show(result.second)
        if (result.first) {
            (bind.itemList.adapter as ChargerAdapter).removeLongPressedCharger()
            // 删除成功后通知充电监视器
            ChargeActivityMonitor.notifyChargerChanged()
        }
    }

    /**
     * 初始化页面内容
     */
    private fun setupViews() {
        // The messages item is the only entry to messages and carries the unread badge, so both are
        // hidden when messages are disabled.
        if (AppConfig.messagesEnabled) {
            bind.messagesItem.visibility = View.VISIBLE
        } else {
            bind.messagesItem.visibility = View.GONE
        }
        val account = accountService.currentUser()
        // With no signed-in user, the name and username texts keep their layout defaults.
        if (account != null) {
            bind.footerText.text = getString(R.string.mine_username_format, account.username)
            bind.titleText.text = account.name
        }
        bind.itemList.addItemDecoration(
            DividerDecoration(this, 0, resources.getColor(R.color.divider), 10f)
        )
        bind.itemList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Every later cast of itemList.adapter to ChargerAdapter relies on this adapter being set
        // here.
        bind.itemList.adapter = ChargerAdapter()
        loadAvatar()
    }

    private fun loadAvatar() {
        // Loads the current avatarPath, with the default avatar as placeholder. It is called again
        // after an upload or an account change to show the new image.
        Glide.with(this)
            .load(accountService.currentUser()?.avatarPath)
            .placeholder(R.drawable.default_avatar)
            .into(bind.avatarImage)
    }

    /**
     * 绑定按钮点击事件
     */
    private fun bindClickListeners() {
        // This activity is the listener for all of these views, so onClick tells them apart by
        // comparing the view.
        bind.addChargerItem.setOnClickListener(this)
        bind.avatarImage.setOnClickListener(this)
        bind.qrCodeButton.setOnClickListener(this)
        bind.authListItem.setOnClickListener(this)
        bind.idTagsItem.setOnClickListener(this)
        bind.logoutButton.setOnClickListener(this)
        bind.personalInfoItem.setOnClickListener(this)
        bind.helpSupportItem.setOnClickListener(this)
        bind.messagesItem.setOnClickListener(this)
        bind.otherItem.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = SettingsViewBinding.inflate(layoutInflater)
        takePhotoHelper = TakePhotoHelper(this)
        // This registration is undone in onDestroy.
        accountService.addListener(this)
        setContentView(bind.root)

        // setupViews must run before observeViewModel, because observeViewModel casts the adapter
        // that setupViews installs.
        setupViews()
        observeViewModel()
        bindClickListeners()
        observeChargerList()
    }

    override fun onAccountChanged(account: AccountService) {
        // 重新加载头像
        loadAvatar()
    }

    override fun onDestroy() {
        accountService.removeListener(this)
        super.onDestroy()
    }


    override fun onClick(v: View?) {
        // Request codes 1 and 2 passed below are matched in onActivityResult to reload the
        // chargers or the name.
        if (v == bind.logoutButton) {
            showLoading()
            mineViewModel.logout()
        } else if (v == bind.addChargerItem) {
            AddYourChargerActivity.startForResult(this, 1)
        } else if (v == bind.authListItem) {
            AuthListActivity.start(this)
        } else if (v == bind.idTagsItem) {
            IdTagsActivity.start(this)
        } else if (v == bind.personalInfoItem) {
            PersonalInfoActivity.start(this, 2)
        } else if (v == bind.helpSupportItem) {
            HelpSupportActivity.start(this)
        } else if (v == bind.otherItem) {
            OtherActivity.start(this)
        } else if (v == bind.avatarImage) {
            // A cropped image that arrives under ImageCrop's request code is uploaded in
            // onActivityResult.
            takePhotoHelper.takePhoto()
        } else if (v == bind.messagesItem) {
            startActivity(Intent(this, MessagesActivity::class.java))
        } else if (v == bind.qrCodeButton) {
            // Sets the flag so that the next onResume reloads the charger list.
            reloadOnResume = true
            UserQRCodeActivity.start(this, accountService.currentUser()?.username)
        }
    }

    override fun onResume() {
        super.onResume()
        // The unread count is fetched on every resume, so the badge is refreshed each time the
        // page returns to the front.
        messageViewModel.fetchUnreadCount()

        if (reloadOnResume) {
            // The flag is cleared before refreshing, so only the first resume after the QR screen
            // reloads the list.
            reloadOnResume = false
            refreshChargerList()
        }
    }

    private fun onUnreadCountChanged(unreadCount: Int) {
        // Any positive count shows the badge, and zero hides it.
        bind.messagesItem.showBadge(unreadCount > 0)
    }

    fun refreshChargerList() {
        val account = accountService.currentUser()
        // Without a signed-in user nothing is loaded, and the list stays as it is.
        if (account != null) {
            chargeViewModel.loadChargerList()
        }
    }

    fun refreshUserName() {
        val account = accountService.currentUser()
        if (account != null) {
            bind.titleText.text = account.name
        }
    }

    /**
     * The pair holds the new avatar path and a message. The message is toasted in either case.
     * Only a non-null path updates the stored account and the in-memory user before the image is
     * reloaded.
     */
    private fun onAvatarUpdated(result: Pair<String?, String?>) {
        hideLoading()
        ToastHelper.show(result.second)
        result.first?.let {
            accountService.updateAvatarPath(it)
            accountService.currentUser()?.avatarPath = it.toString()
            loadAvatar()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled screen, change nothing.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    refreshChargerList()
                }

                2 -> {
                    refreshUserName()
                }

                // 图片裁剪结果
                ImageCrop.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val result = ImageCrop.getActivityResult(data)
                    // If the crop result has no URI or no path, no upload starts and no loading
                    // indicator is shown.
                    result.getUri()?.path?.let { photoPath ->
                        showLoading()
                        mineViewModel.uploadUserAvatar(photoPath)
                    }
                }
            }
        }
    }
}
