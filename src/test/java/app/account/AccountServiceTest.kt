/*
 * Checks that the app's account service stores the session so that a newly built AccountService
 * reads it back. It also checks that clear removes the session for every instance built
 * afterwards, and it counts listener notifications along the way.
 */
package app.account

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import top.melvibex.charge.application.MainApplication
import top.melvibex.lib.service.account.User

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AccountServiceTest {

    @Test
    fun sessionPersistsAcrossInstancesUntilCleared() {
        val account = MainApplication.instance.accountService
        // Counts the calls on a listener registered on the shared instance only.
        var changes = 0
        account.addListener(object : AccountService.Listener {
            override fun onAccountChanged(account: AccountService) {
                changes++
            }
        })
        // The test starts with no saved session, which counts as expired.
        assertTrue(account.isLoginExpired())
        account.saveToken("t1")
        account.saveUser(User().apply { name = "Ann"; email = "ann@example.com" })
        account.updateAvatar("http://host/a.png")

        // A fresh service (as after a restart) reads the same session from storage.
        val restarted = AccountService()
        assertEquals("t1", restarted.getToken())
        assertEquals("Ann", restarted.currentUser()!!.name)
        assertEquals("http://host/a.png", restarted.currentUser()!!.avatarPath)
        assertFalse(restarted.isLoginExpired())
        // Three writes but two notifications: the test expects one of saveToken, saveUser and
        // updateAvatar not to notify.
        assertEquals(2, changes)

        account.clear()
        assertNull(AccountService().currentUser())
        assertTrue(AccountService().isLoginExpired())
        // clear adds exactly one notification.
        assertEquals(3, changes)
    }
}
