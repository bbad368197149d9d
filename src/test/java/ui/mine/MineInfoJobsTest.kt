/*
 * Drives the messages, message detail, help, other/about, feedback and web screens under
 * Robolectric and checks what each one shows, which activity it starts and what reaches the stub.
 * Data is seeded through Backend and its stub before a screen is built. Small helpers do the
 * driving: start builds and resumes an activity, settle polls while moving the main looper clock,
 * next pops the last started intent, and views flattens a view tree so tap can find a label by its
 * text. Some tests point the HTTP service at a MockWebServer to get an empty reply or no
 * connection, then call Backend.connect before going on.
 */
package ui.mine

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import adapter.MessagesAdapter
import app.dialog.ConfirmDialog
import app.ui.base.LoadState
import app.viewmodel.Backend
import app.viewmodel.Backend.stub
import app.viewmodel.Backend.until
import forgotpwd.MessagesViewModel
import java.io.File
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.ui.common.activity.WebActivity
import top.melvibex.charge.ui.mine.activity.FeedbackActivity
import top.melvibex.charge.ui.mine.activity.HelpSupportActivity
import top.melvibex.charge.ui.mine.activity.LoginActivity
import top.melvibex.charge.ui.mine.activity.MessageDetailActivity
import top.melvibex.charge.ui.mine.activity.MessagesActivity
import top.melvibex.charge.ui.mine.activity.OtherActivity
import top.melvibex.lib.service.account.User

/** Jobs J16-J20 through their screens: messages, help, other/about, feedback and the web screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MineInfoJobsTest {
    /**
     * Runs after every test in this class. It differs from the private settle(done) helper only by
     * its parameter list, so calls that pass a lambda go to the helper.
     */
    @After
    fun settle() = Backend.settle()

    /**
     * A getter, not a stored value, so each access reads MainApplication.instance for the
     * application of the running test.
     */
    private val app get() = MainApplication.instance

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible before
     * returning it. A null intent leaves Robolectric to supply its default launch intent.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Backend.until, with the clock moving so that layout passes and animations run. */
    private fun settle(done: () -> Boolean) = until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

    /**
     * Pops the intent from the application's started-activity queue. The declared non-null return
     * type makes a call with nothing started throw, so use shadowOf(app).nextStartedActivity
     * directly when null is the expected answer.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Pre-order walk: the root first, then each child's subtree in child order. For example, a
     * LinearLayout holding two TextViews gives [layout, first text, second text]. A plain View
     * gives a one-item list.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * isShown requires the view and all its ancestors to be visible, so hidden copies of the same
     * label are skipped. first throws NoSuchElementException when no shown TextView has exactly
     * this text.
     */
    private fun tap(root: View, text: String) =
        views(root).first { it is TextView && it.isShown && it.text.toString() == text }.performClick()

    /** A phone's height: the list shares the screen with the layout's other rows. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun messagesPageRefreshMoreReadAllDeleteAndDetail() {
        // The email keys the messages added below to this user.
        val (email, _) = Backend.signIn()
        // Adds 25 messages, T0 to T24. The assertions below show that one page holds 20, so this
        // makes a first page of 20 and a second of 5.
        repeat(25) { stub.addMessage(email, "T$it", "C$it") }
        val screen = start(MessagesActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_list)
        val adapter = list.adapter as MessagesAdapter
        // Waits for at least 20 items, then the next line asserts exactly 20, so a first load that
        // brought more than one page would not pass.
        settle { adapter.itemCount >= 20 }
        assertEquals(20, adapter.itemCount)
        // Reaching the end of the list loads the next page.
        list.scrollToPosition(19)
        // 20 from the first page plus the 5 left on the second.
        settle { adapter.itemCount == 25 }
        assertEquals(25, adapter.itemCount)

        // A pull on the refresh layout reloads the first page, with the newest message on top (the
        // library's drag animation ends by calling its listener, which is called here).
        stub.addMessage(email, "News", "Body", "https://example.org/news")
        list.scrollToPosition(0)
        // The refresh below runs only after the list is back at the top. settle advances the
        // looper so the scroll takes effect.
        settle { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }
        val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as OnRefreshListener).onRefresh()
        settle { adapter.currentList.firstOrNull()?.title == "News" }
        // Back to 20 because the refresh is a reset: the first page of the 26 messages replaces
        // the 25 loaded before.
        assertEquals(20, adapter.itemCount)

        // A tap marks the message read and opens the detail, whose button opens the link.
        list.scrollToPosition(0)
        // Waits until the row at position 0 is bound and laid out with the new message, so the
        // click below reaches the right row.
        settle { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.message_title)?.text == "News" }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Captured before the read flag is checked, because the detail screen below is built from
        // this exact intent and its extras.
        val detailIntent = next()
        assertEquals(MessageDetailActivity::class.java.name, detailIntent.component!!.className)
        settle { adapter.currentList[0].isRead }
        assertTrue(adapter.currentList[0].isRead)
        // Built by hand from the captured intent, since Robolectric only records started
        // activities and does not launch them.
        val detail = start(MessageDetailActivity::class.java, detailIntent)
        assertEquals("News", detail.findViewById<TextView>(R.id.header_third_text).text.toString())
        assertEquals("Body", detail.findViewById<TextView>(R.id.header_first_text).text.toString())
        detail.findViewById<View>(R.id.back_button).performClick()
        // Uri equality compares the parsed string form, so the started intent's data must be
        // exactly the link stored with the message.
        assertEquals(Uri.parse("https://example.org/news"), next().data)

        // Delete asks first; only the confirm button removes the message.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.message_delete).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the confirmed delete to leave the list before counting.
        settle { adapter.currentList.none { it.title == "News" } }
        // The list loads again from page 1, so the next page skips none of the 25 left.
        assertEquals(20, adapter.itemCount)
        // A second page load after the reset. The set of titles must cover T0 to T24, and with the
        // count of 25 above, each title appears once.
        list.scrollToPosition(19)
        settle { adapter.itemCount == 25 }
        assertEquals((0 until 25).map { "T$it" }.toSet(), adapter.currentList.map { it.title }.toSet())

        // The footer button marks every message read.
        screen.findViewById<View>(R.id.retry_button).performClick()
        settle { adapter.currentList.all { it.isRead } }
        assertTrue(adapter.currentList.all { it.isRead })
        // Once nothing is unread, the footer button stays disabled.
        assertFalse(screen.findViewById<View>(R.id.retry_button).isEnabled)
    }

    /**
     * Checks that a reply whose obj is null ends in the Empty state and leaves the view model able
     * to load again.
     */
    @Test
    fun anEmptyMessagesReplyDoesNotBlockTheNextLoad() {
        Backend.signIn()
        // The server answers the first request with the one queued body. start() binds a free
        // local port.
        val empty = MockWebServer().apply {
            enqueue(MockResponse().setBody("""{"status_code":"200","msg":"","obj":null}"""))
            start()
        }
        // Requests from here on go to the mock server under the same path prefix the app uses.
        app.httpService.setBaseUrl(empty.url("/app-api/").toString())
        // The view model is used directly, with no screen around it.
        val vm = MessagesViewModel()
        vm.loadMessages(reset = true)
        // until polls until the state leaves Loading, whatever it becomes.
        until { vm.loadStateLiveData.value !is LoadState.Loading }
        assertEquals(LoadState.Empty, vm.loadStateLiveData.value)
        empty.shutdown()
        // The server is shut down first, and the app is then pointed back at the backend for the
        // second load.
        Backend.connect()
        // The second reset load is the real check: it must leave Loading again. This user has no
        // messages, so the result is Empty with an empty list rather than null.
        vm.loadMessages(reset = true)
        until { vm.loadStateLiveData.value !is LoadState.Loading }
        assertEquals(LoadState.Empty, vm.loadStateLiveData.value)
        assertEquals(emptyList<Any>(), vm.messagesLiveData.value)
    }

    @Test
    fun helpShowsTheSupportContactsToASignedInUser() {
        Backend.signIn()
        // Stores a user with an email, so the help screen opens as it would for a signed-in
        // account.
        app.accountService.saveUser(User().apply { email = "a@test.example" })
        val help = start(HelpSupportActivity::class.java)
        // Searches the whole decor view, since the test does not depend on which view id holds the
        // contact.
        assertTrue(views(help.window.decorView).any { it is TextView && it.text.toString() == "support@company.example" })
    }

    @Test
    fun otherOpensDocumentsAndFeedbackAndDeletesTheAccount() {
        val (email, _) = Backend.signIn()
        val other = start(OtherActivity::class.java)
        // The version row shows the version_label string followed by a colon and the version text.
        assertEquals(app.getString(R.string.version_label) + ":1.0.23", other.findViewById<TextView>(R.id.page_sixth_text).text.toString())
        // Each row below starts one activity. Document rows pass their page through
        // WebActivity.KEY_WEB_URL, and next() pops each intent so every check sees only its own.
        other.findViewById<View>(R.id.page_fourth_text).performClick()
        assertEquals("http://res-cn.charge.example:8080/userterms/userterms_zh.html", next().getStringExtra(WebActivity.KEY_WEB_URL))
        other.findViewById<View>(R.id.page_third_text).performClick()
        assertTrue(next().getStringExtra(WebActivity.KEY_WEB_URL)!!.endsWith("privacy-policy_zh.html"))
        other.findViewById<View>(R.id.page_fifth_text).performClick()
        assertTrue(next().getStringExtra(WebActivity.KEY_WEB_URL)!!.endsWith("charger-User-Manual-zh.html"))
        other.findViewById<View>(R.id.page_second_text).performClick()
        assertEquals(FeedbackActivity::class.java.name, next().component!!.className)

        // Local helper so that the failing delete and the succeeding delete both go through the
        // same taps.
        fun deleteAccount() {
            other.findViewById<View>(R.id.page_first_text).performClick()
            // Runs the pending fragment transaction, so the ConfirmDialog fragment exists and has
            // a view before it is looked up by its class-name tag.
            shadowOf(Looper.getMainLooper()).idle()
            // The cast throws if no fragment has that tag.
            val dialog = other.supportFragmentManager.findFragmentByTag(ConfirmDialog::class.java.name) as DialogFragment
            // Taps the shown text matching R.string.dialog_confirm inside the dialog's own view,
            // not the activity's.
            tap(dialog.requireView(), app.getString(R.string.dialog_confirm))
        }
        // Offline, the delete fails with its message and the user stays signed in.
        val offline = MockWebServer().apply { start() }
        app.httpService.setBaseUrl(offline.url("/app-api/").toString())
        offline.shutdown()
        deleteAccount()
        // Waits for any toast, then checks that it is the network error text.
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        // A failed delete starts no activity, and the token is kept.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(app.accountService.getToken() != null)

        Backend.connect()
        deleteAccount()
        // peek leaves the intent in the queue for next() on the following line.
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
        assertNull(app.accountService.getToken())
        // issueToken throws for the email once the account is gone, so runCatching reports
        // failure.
        assertEquals(false, runCatching { stub.issueToken(email) }.isSuccess)
    }

    @Test
    fun feedbackRefusesEmptyTextThenSendsTextContactAndPictures() {
        Backend.signIn()
        val screen = start(FeedbackActivity::class.java)
        // Submitting with no text only shows the empty-content toast.
        screen.findViewById<View>(R.id.feedback_submit).performClick()
        assertEquals(app.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast())

        screen.findViewById<EditText>(R.id.feedback_content).setText("The cable is short")
        screen.findViewById<EditText>(R.id.feedback_contact).setText("me@test.example")
        // Attaches five pictures. Each pass clicks add, takes the picker request, and returns a
        // file as its result.
        repeat(5) { n ->
            screen.findViewById<View>(R.id.feedback_add_file).performClick()
            // Pops the request, so the next pass sees only its own.
            val pick = shadowOf(screen).nextStartedActivityForResult
            // The add button asks for content with ACTION_GET_CONTENT.
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            // Each file holds one distinct byte in the cache directory, so the five files differ.
            val picture = File(app.cacheDir, "pic$n.png").apply { writeBytes(byteArrayOf(n.toByte())) }
            // Delivers RESULT_OK with a file URI as the picker's answer to that same request
            // intent.
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        }
        // One child per attached picture. After the fifth, the add button is disabled while submit
        // stays enabled.
        assertEquals(5, screen.findViewById<ViewGroup>(R.id.feedback_files).childCount)
        assertFalse(screen.findViewById<View>(R.id.feedback_add_file).isEnabled)
        assertTrue(screen.findViewById<View>(R.id.feedback_submit).isEnabled)
        screen.findViewById<View>(R.id.feedback_submit).performClick()
        // The screen finishes only after the send completes. The last feedback record in the stub
        // then holds the text, the contact and a list of five files.
        until { screen.isFinishing }
        assertTrue(screen.isFinishing)
        val sent = stub.feedback.last()
        assertEquals("The cable is short", sent["content"])
        assertEquals("me@test.example", sent["contact"])
        assertEquals(5, (sent["files"] as List<*>).size)
    }

    @Test
    fun webScreenLoadsItsUrlWithItsTitleAndBackWalksTheHistory() {
        val intent = Intent(app, WebActivity::class.java)
            .putExtra(WebActivity.KEY_WEB_URL, "http://127.0.0.1/terms.html").putExtra(WebActivity.KEY_WEB_TITLE, "Terms")
        val web = start(WebActivity::class.java, intent)
        val view = web.findViewById<WebView>(R.id.webView)
        // lastLoadedUrl is the URL passed to the WebView's loadUrl by the screen.
        assertEquals("http://127.0.0.1/terms.html", shadowOf(view).lastLoadedUrl)
        // The title extra must appear as the text of some TextView on the screen.
        assertTrue(views(web.window.decorView).any { it is TextView && it.text.toString() == "Terms" })
        // The page's own navigation (a link in it) adds to the WebView's history.
        shadowOf(view).pushEntryToHistory("http://127.0.0.1/terms.html")
        // Two history entries make canGoBack true, so the first back press goes to the earlier
        // page.
        shadowOf(view).pushEntryToHistory("http://127.0.0.1/terms2.html")
        web.onBackPressed()
        assertEquals("http://127.0.0.1/terms.html", view.url)
        // The first back press only moves back in the WebView's history. The second one, with no
        // earlier entry left, finishes the screen.
        assertFalse(web.isFinishing)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }
}
