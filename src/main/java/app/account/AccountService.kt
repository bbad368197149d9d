package app.account

import android.app.Activity
import android.content.Intent
import app.core.ServiceManager
import app.util.JsonUtils
import top.melvibex.lib.service.account.User
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account service (registered as "account"): the session token and the signed-in user, both
 * kept in the storage service so they survive a restart, and the listeners told of each change.
 */
class AccountService {

    /** Told whenever the stored user changes (saved, updated or cleared). */
    interface Listener {
        fun onAccountChanged(account: AccountService) {}

        fun onAccountUpdated(account: AccountService) {}
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private var cachedUser: User? = null

    private val storage
        get() = ServiceManager.instance.storageService

    /**
     * An empty stored value counts as no token, so callers only need to check for null.
     */
    fun getToken(): String? = storage.getString(KEY_TOKEN, "").ifEmpty { null }

    fun saveToken(token: String) = storage.putString(KEY_TOKEN, token)

    fun clearToken() = storage.remove(KEY_TOKEN)

    /** The stored user, or null when nobody is signed in. */
    fun currentUser(): User? {
        // Storage is read only while nothing is cached. Later calls return the cached object until
        // clear drops it.
        if (cachedUser == null) {
            val json = storage.getString(KEY_USER, "")
            if (json.isNotEmpty()) {
                cachedUser = JsonUtils.fromJson(json, User::class.java)
            }
        }
        return cachedUser
    }

    val currentUser: User?
        get() = currentUser()

    /**
     * The JvmName stops the Java getter of user from clashing with getUser().
     */
    @get:JvmName("userProperty")
    val user: User?
        get() = currentUser()

    fun getUser(): User? = currentUser()

    fun saveUser(user: User) {
        // The cache is set before listeners are told, so a listener that calls currentUser() sees
        // the new user.
        cachedUser = user
        storage.putString(KEY_USER, JsonUtils.toJson(user))
        notifyListeners()
    }

    fun setUser(user: User) = saveUser(user)

    fun updateUser(user: User) = saveUser(user)

    fun updateAvatar(url: String?) {
        // With no signed-in user there is nothing to update, and listeners are not told.
        val user = currentUser() ?: return
        // Changes the cached object in place, then stores it again.
        user.avatarPath = url
        saveUser(user)
    }

    fun updateAvatarPath(path: Any?) = updateAvatar(path?.toString())

    /** A session has expired once its token is gone (cleared on HTTP 401 or on logout). */
    fun isLoginExpired(): Boolean = getToken() == null

    /** Without a token the user only browses as a guest. */
    fun isGuest(): Boolean = getToken() == null

    /** Forgets the token and the user. */
    fun clear() {
        cachedUser = null
        // Both keys go, so currentUser() cannot reload the old user after clear.
        storage.remove(KEY_TOKEN)
        storage.remove(KEY_USER)
        notifyListeners()
    }

    fun logout() = clear()

    /** Opens the login screen as the only screen of a new task. */
    fun toLogin(activity: Activity) {
        // The login screen is named by a class string, so renaming that activity breaks this
        // without a compile error.
        val intent = Intent().setClassName(activity, LOGIN_ACTIVITY)
        // CLEAR_TASK together with NEW_TASK drops every screen in the task, so back cannot return
        // to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    fun onLogout(activity: Activity) = toLogin(activity)

    fun startLogin(activity: Activity) = toLogin(activity)

    fun addListener(listener: Listener) {
        // A listener added twice is still told once per change.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun addAccountListener(listener: Listener) = addListener(listener)

    fun removeAccountListener(listener: Listener) = removeListener(listener)

    private fun notifyListeners() {
        // The copy-on-write list lets a listener remove itself while it is being told.
        for (listener in listeners) {
            // Every listener gets both callbacks on every change.
            listener.onAccountChanged(this)
            listener.onAccountUpdated(this)
        }
    }

    companion object {
        const val KEY_TOKEN = "key_token"
        const val KEY_USER = "key_user"
        const val LOGIN_ACTIVITY = "top.melvibex.charge.ui.mine.activity.LoginActivity"
    }
}
