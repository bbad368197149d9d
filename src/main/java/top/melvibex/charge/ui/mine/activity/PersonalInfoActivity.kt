/*
 * Shows the signed-in user's profile from the cached current user as a list of rows. The user can
 * edit name, phone and city in place through a dialog, and picks country and time zone on other
 * screens. The row texts and the country row's tag hold the pending edits, and the save button
 * sends them in one modify call. Results come back through onActivityResult (time zone,
 * third-party binding, phone or email binding, avatar crop) and through a registered launcher for
 * the country picker. ViewModel results are observed from onCreate and copied into the cached user
 * before the rows are redrawn.
 */
package top.melvibex.charge.ui.mine.activity

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import app.account.AccountService
import app.ui.base.BaseActivity
import app.config.AppConfig
import app.ui.binding.SettingsPageBinding
import app.dialog.ButtonDialog
import photo.TakePhotoHelper
import app.util.ToastHelper
import forgotpwd.PersonalInfoViewModel
import top.melvibex.charge.R
import top.melvibex.charge.component.image.crop.ImageCrop
import top.melvibex.charge.model.Country
import top.melvibex.charge.model.UserOAuth

/**
 * 个人信息页面
 * 展示与编辑用户个人资料，支持：
 * * 查看和修改昵称、电话、邮箱等信息。
 * * 修改头像（拍照或相册选择）。
 * * 绑定微信账号。
 * * 查看修改登录密码。
 * * 选择和修改时区信息。
 * * 国籍，只能选择，不可编辑
 */

// The layout's rows in the order the screen lists them.
private val SettingsPageBinding.itemPassword get() = firstItem
private val SettingsPageBinding.itemName get() = secondItem
private val SettingsPageBinding.itemPhone get() = thirdItem
private val SettingsPageBinding.itemCity get() = fourthItem
private val SettingsPageBinding.itemCountry get() = fifthItem
private val SettingsPageBinding.itemTimeZone get() = sixthItem
private val SettingsPageBinding.itemWechat get() = seventhItem
private val SettingsPageBinding.itemEmail get() = eighthItem
private val SettingsPageBinding.ivAvatar get() = imageView
private val SettingsPageBinding.btnSave get() = button

/**
 * Acts as the click listener for every row. It is also an AccountService listener, added in
 * onCreate and removed in onDestroy, so avatar changes reported by the service reload the image.
 */
class PersonalInfoActivity : BaseActivity(), View.OnClickListener, AccountService.Listener {

    companion object {

        /**
         * Codes 2 (third-party binding) and ImageCrop.CROP_IMAGE_ACTIVITY_REQUEST_CODE (crop result)
         * are also handled in onActivityResult and must not collide with these.
         */
        private const val TIME_ZONE_REQUEST_CODE = 1
        /**
         * Phone and email share one branch in onActivityResult, and both only re-read the cached
         * user.
         */
        private const val PHONE_REQUEST_CODE = 3
        private const val EMAIL_REQUEST_CODE = 4

        /**
         * 启动个人信息页面。
         *
         * @param activity  调用方 Activity。
         * @param requestCode startActivityForResult 请求码。
         */
        fun start(
            activity: Activity?,
            requestCode: Int
        ) {
            // A null activity makes this a no-op. This screen sets RESULT_OK after a successful
            // save or after a fresh user load.
            activity?.startActivityForResult(
                Intent(
                    activity,
                    PersonalInfoActivity::class.java
                ), requestCode
            )
        }
    }

    /** ViewModel，负责加载/修改用户信息与头像上传。 */
    val viewModel: PersonalInfoViewModel by viewModels()

    /** 页面根布局绑定类。 */
    lateinit var binding: SettingsPageBinding

    /** 拍照/相册选择辅助类，负责头像选择与裁剪。 */
    lateinit var takePhotoHelper: TakePhotoHelper

    /** 微信绑定信息缓存。 */
    private var wechatAuth: UserOAuth? = null

    /**
     * 国籍选择页面
     */
    private val countryPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // API 33 added the typed getParcelableExtra, and older versions use the deprecated
            // untyped form. Both branches read the same extra key.
            val selectedCountry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.data?.getParcelableExtra(
                    "EXTRA_SELECTED_COUNTRY",
                    Country::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                result.data?.getParcelableExtra<Country>("EXTRA_SELECTED_COUNTRY")
            }

            // The name goes to the row text and the code to the row's tag, and the save button
            // sends that tag as the country code. Both are set together so they stay consistent.
            selectedCountry?.let {
                binding.itemCountry.subName = it.name
                binding.itemCountry.tag = it.code
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setupViews, bindClickListeners and observeViewModel,
        // which all use it.
        binding = SettingsPageBinding.inflate(layoutInflater)
        takePhotoHelper = TakePhotoHelper(this)
        // Removed again in onDestroy, so the service no longer calls back into a finished screen.
        accountService.addListener(this)
        setContentView(binding.root)
        setupViews()
        bindClickListeners()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        accountService.removeListener(this)
    }

    /**
     * 绑定页面内所有控件的点击事件。
     */
    private fun bindClickListeners() {
        binding.ivAvatar.setOnClickListener(this)
        binding.itemPassword.setOnClickListener(this)
        binding.itemName.setOnClickListener(this)
        binding.itemPhone.setOnClickListener(this)
        binding.itemCity.setOnClickListener(this)
        binding.itemCountry.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        binding.itemTimeZone.setOnClickListener(this)
        binding.itemWechat.setOnClickListener(this)
        binding.itemEmail.setOnClickListener(this)
    }

    /**
     * 订阅 ViewModel 中的修改结果、头像上传结果与 OAuth 列表等状态。
     */
    private fun observeViewModel() {
        viewModel.modifyResult.observe(this) { result ->
            val (user, msg, success) = result
            hideLoading()
            ToastHelper.show(msg)
            // The cached user is patched from the returned user even when success is false. Only
            // success closes the screen with RESULT_OK, so on failure the edited rows stay for
            // another try.
            user?.let {
                accountService.currentUser()?.apply {
                    name = it.name
                    city = it.city
                    country = it.country
                    phoneNum = it.phoneNum
                    timeZone = it.timeZone
                    countryCode = it.countryCode
                }
            }
            if (success) {
                setResult(RESULT_OK)
                finish()
            }
        }
        viewModel.avatarResult.observe(this) {
            hideLoading()
            val (imgUrl, msg) = it
            ToastHelper.show(msg)
            // A null url means nothing to apply, and only the message is shown. avatarPath is set
            // before loadAvatar because loadAvatar reads the path back from the cached user.
            imgUrl?.let { url->
                accountService.updateAvatar(url)
                accountService.currentUser()?.apply {
                    avatarPath = url
                }
                loadAvatar()
            }
        }

        viewModel.oauthAccounts.observe(this) {
            hideLoading()
            val (list, msg) = it
            // A null list is treated as a failed load and only its message is shown. An empty
            // list, or one with no wechat entry, clears the cached binding and shows the not-bound
            // text.
            if (list != null) {
                var wx: UserOAuth? = null
                // The loop has no break, so when several entries are wechat the last one wins.
                list.forEach { item ->
                    if (item.provider == "wechat") {
                       wx = item
                    }
                }
                if (wx != null) {
                    // Kept so a tap on the wechat row can pass the current binding to the
                    // third-party screen.
                    wechatAuth = wx
                    binding.itemWechat.subName = wx.name
                }else {
                    wechatAuth = null
                    binding.itemWechat.subName = getString(R.string.not_bound)
                }
            }else {
                ToastHelper.show(msg)
            }
        }

        viewModel.userInfo.observe(this) { result ->
            val (user, _, _) = result
            // Replaces the cached user and redraws every row from it, which overwrites any unsaved
            // edits in those rows. RESULT_OK tells the caller the profile changed even without a
            // save.
            user?.let {
                accountService.updateUser(it)
                refreshUserInfo()
                setResult(RESULT_OK)
            }
        }
        // The wechat row's text is set only by this load, since refreshUserInfo does not touch it.
        viewModel.loadOAuthAccounts()
    }

    /**
     * 将传入的值设置到点击的按钮输入框中
     * @param v the view
     * @param hint the view hint
     * @param value the value

     */
    fun showEditDialog(v: View?, hint : String?,value : String?) {
        ButtonDialog.show(
            supportFragmentManager,
            value,
            getString(R.string.CAN_EIDT),
            getString(R.string.CON),
            hint
        ) {
            // v is compared against the row views. The dialog's text replaces that row's subName,
            // which is what btnSave later sends. A view matching no branch leaves the rows
            // unchanged.
            if (v == binding.itemName) {
                binding.itemName.subName = it
            } else if (v == binding.itemPhone) {
                binding.itemPhone.subName = it
            } else if (v == binding.itemCity) {
                binding.itemCity.subName = it
            } else if (v == binding.itemCountry) {
                binding.itemCountry.subName = it
            }
        }
    }

    /**
     * 初始化页面基础状态并加载当前用户信息。
     */
    private fun setupViews() {
        refreshUserInfo()
        // The wechat row is hidden entirely when the feature flag is off.
        binding.itemWechat.visibility = if (AppConfig.wechatEnabled) View.VISIBLE else View.GONE
    }

    /**
     * 使用 Glide 将当前用户的头像展示在界面上。
     */
    private fun loadAvatar() {
        val url = accountService.currentUser()?.avatarPath
        Glide.with(this)
            .load(url)
            .placeholder(R.mipmap.user)
            .into(binding.ivAvatar)
    }

    /**
     * 使用缓存的用户信息刷新界面上的各项详情字段。
     */
    fun refreshUserInfo() {
        // With no cached user the rows keep their current text, but loadAvatar still runs.
        accountService.currentUser()?.apply {
            binding.itemEmail.subName = if(email.isNullOrBlank())  getString(R.string.not_bound) else email
            binding.itemName.subName = name
            // Shows the not-bound text for a blank phone only when contact binding is on. With
            // binding off, a blank number is shown as is and the phone is edited through the
            // dialog instead.
            binding.itemPhone.subName =  if(phoneNum.isNullOrBlank() && AppConfig.contactBindingEnabled)  getString(R.string.not_bound) else phoneNum
            binding.itemCity.subName = city
            binding.itemCountry.subName = country
            binding.itemCountry.tag = countryCode
            binding.itemTimeZone.subName = timeZone
            // Hides the password row for accounts without a password, so the change-password
            // screen cannot be opened.
            binding.itemPassword.visibility = if (hasPassword) View.VISIBLE else View.GONE
        }
        loadAvatar()
    }

    override fun onAccountUpdated(account : AccountService) {
        loadAvatar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                TIME_ZONE_REQUEST_CODE -> {
                    data?.getStringExtra("timeZone")?.let {
                        binding.itemTimeZone.subName = it
                    }
                }

                // 第三方账号绑定页面返回
                2 -> {
                    // The oauthAccounts observer hides the loading indicator; the userInfo
                    // observer does not.
                    showLoading()
                    viewModel.loadOAuthAccounts()
                    viewModel.loadUserInfo()
                }

                PHONE_REQUEST_CODE , EMAIL_REQUEST_CODE ->{
                    // No server load starts here, so the rows show whatever the cached user holds.
                    refreshUserInfo()
                }

                // 头像裁剪结果
                ImageCrop.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val uri = ImageCrop.getActivityResult(data).getUri()
                    // Only the file path of the cropped URI is uploaded. A URI without a path
                    // uploads nothing and shows no loading.
                    uri?.path?.let {
                        showLoading()
                        viewModel.uploadUserAvatar(it)
                    }
                }
            }
        }
    }

    /**
     * 处理各个编辑项的点击事件，并按需弹出输入框或跳转对应页面。
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.itemPassword -> ModifyPasswordActivity.start(this)
            binding.itemName -> showEditDialog(v, getString(R.string.USERNAME),binding.itemName.subName)
            binding.itemPhone -> {
                if(AppConfig.contactBindingEnabled){
                    val user = accountService.currentUser()
                    // Opens the bind screen only when the cached number is empty or equals the
                    // not-bound text. Tapping a row with a bound number does nothing.
                    if (user?.phoneNum.isNullOrEmpty() || user?.phoneNum == getString(R.string.not_bound)) {
                        PhoneOrEmailBindActivity.start(this, PHONE_REQUEST_CODE, "phone")
                    }
                }else{
                    showEditDialog(v, getString(R.string.RC_UA),binding.itemPhone.subName)
                }
            }
            binding.itemCity -> showEditDialog(v, getString(R.string.LOCATION),binding.itemCity.subName)

            binding.itemCountry -> {
                val intent = Intent(this, CountryPickerActivity::class.java)
                countryPickerLauncher.launch(intent)
            }
            binding.btnSave -> {
                // The not-bound label is turned back into an empty string before sending. The
                // country code comes from the row's tag, set by refreshUserInfo or the picker, and
                // the cast throws if the tag holds anything other than a String or null.
                val phone = binding.itemPhone.subName
                viewModel.modifyUserInfo(
                    binding.itemName.subName,
                    if (phone == getString(R.string.not_bound)) "" else phone,
                    binding.itemCountry.subName,
                    binding.itemCity.subName,
                    binding.itemTimeZone.subName,
                    binding.itemCountry.tag as String?
                )
                // The loading indicator is hidden again by the modifyResult observer.
                showLoading()
            }
            binding.itemTimeZone -> TimeZoneActivity.start(this, TIME_ZONE_REQUEST_CODE)
            binding.ivAvatar -> takePhotoHelper.takePhoto()
            // Passes the cached wechat binding, which is null when none is bound. Request code 2
            // makes the return reload both the OAuth accounts and the user.
            binding.itemWechat -> ThirdPartyAccountActivity.start(
                this,
                2,
                wechatAuth
            )

            binding.itemEmail -> {
                // With contact binding off, a tap on the email row does nothing.
                if(AppConfig.contactBindingEnabled) {
                    val user = accountService.currentUser()
                    if (user?.email.isNullOrEmpty() || user?.email == getString(R.string.not_bound)) {
                        PhoneOrEmailBindActivity.start(this, EMAIL_REQUEST_CODE, "email")
                    }
                }
            }
        }
    }
}
