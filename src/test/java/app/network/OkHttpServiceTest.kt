/*
 * Robolectric tests that point the app's HTTP service at a local MockWebServer. They check what
 * each call sends, and how replies, status codes and link failures reach a callback and the saved
 * session. call sends one request through a Recorder and pumps the main looper until the callback
 * fires or 5 seconds pass; taken then reads what the server received. Replies are enqueued before
 * their calls, since the server answers in queue order.
 */
package app.network

import android.os.Looper
import app.http.HttpErrorModel
import app.http.TypedCallback
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import top.melvibex.charge.application.MainApplication
import top.melvibex.lib.service.account.User
import top.melvibex.lib.service.http.HttpResult
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OkHttpServiceTest {
    private val server = MockWebServer()
    /**
     * Getters, so each use reads the current MainApplication instance and its services.
     */
    private val app get() = MainApplication.instance
    private val http get() = app.httpService
    private val account get() = app.accountService

    /**
     * Keeps the last success or failure; call waits until either one is set.
     */
    class Recorder : TypedCallback<HttpResult<String>>() {
        var result: HttpResult<String>? = null
        var error: HttpErrorModel? = null

        override fun onSuccess(result: HttpResult<String>) {
            this.result = result
        }

        override fun onFailure(errorModel: HttpErrorModel) {
            error = errorModel
        }
    }

    @Before
    fun setUp() {
        server.start()
        // The default host is read (and cached) first: the new host must still take effect.
        http.getBaseUrl()
        // Requests then go to /app-api/ plus the path, as the request lines checked below show.
        http.setBaseUrl(server.url("/app-api/").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    private fun reply(body: String = OK, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /**
     * Waits up to 5 seconds; the !! fails the test when nothing arrived.
     */
    private fun taken() = server.takeRequest(5, TimeUnit.SECONDS)!!

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Gives up silently after 5 seconds; the caller's next !! then fails.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun call(send: (Recorder) -> Unit): Recorder =
        Recorder().also { cb -> send(cb); awaitUntil { cb.result != null || cb.error != null } }

    @Test
    fun verbsSendTheirBodiesAndParseTheReply() {
        reply()
        val posted = call { http.post("v1/id_tags", listOf(mapOf("idTag" to "A1")), it) }
        assertEquals("x", posted.result!!.obj)
        assertTrue(posted.result!!.isBusinessSuccess)
        var req = taken()
        assertEquals("POST /app-api/v1/id_tags", "${req.method} ${req.path}")
        assertTrue(req.getHeader("Content-Type")!!.startsWith("application/json"))
        // The list body is sent as a JSON array.
        assertEquals("""[{"idTag":"A1"}]""", req.body.readUtf8())

        // request sends the map as a JSON object, with the number 3 unquoted.
        reply(); call { http.request("v1/charger/updateFirmware", mapOf("chargerId" to "c1", "firmwareId" to 3), it) }
        assertEquals("""{"chargerId":"c1","firmwareId":3}""", taken().body.readUtf8())

        reply(); call { http.postForm("v1/form", mapOf("a" to "1 2"), it) }
        req = taken()
        assertEquals("application/x-www-form-urlencoded", req.getHeader("Content-Type"))
        // Form encoding writes the space in 1 2 as %20.
        assertEquals("a=1%202", req.body.readUtf8())

        val file = File.createTempFile("photo", ".jpg").apply { writeText("JPEG") }
        // The file goes in a part named file with its own file name, and each map entry goes in a
        // part of its own.
        reply(); call { http.upload("v1/user/uploadAvatar", mapOf("chargerId" to "c1"), file, it) }
        val multipart = taken().body.readUtf8()
        assertTrue(multipart.contains("name=\"file\"; filename=\"${file.name}\"") && multipart.contains("JPEG"))
        assertTrue(multipart.contains("name=\"chargerId\""))

        // getPlain moves the params into the query string.
        reply(); call { http.getPlain("v1/charger/list", mapOf("page" to "2"), it) }
        req = taken()
        assertEquals("GET /app-api/v1/charger/list?page=2", "${req.method} ${req.path}")

        reply(); call { http.get("v1/user/userInfo", it) }
        assertEquals("GET", taken().method)

        reply(); call { http.delete("v1/id_tags/7", it) }
        req = taken()
        assertEquals("DELETE /app-api/v1/id_tags/7", "${req.method} ${req.path}")
        // The DELETE carries a deviceType header of Android.
        assertEquals("Android", req.getHeader("deviceType"))
    }

    @Test
    fun tokenIsSentAndRotatedButNotSentToLogin() {
        account.saveToken("t1")
        // An Authorization header on the reply replaces the saved token.
        server.enqueue(MockResponse().setBody(OK).addHeader("Authorization", "t2"))
        call { http.get("v1/charger/list", it) }
        assertEquals("t1", taken().getHeader("Authorization"))
        assertEquals("t2", account.getToken())

        reply(); call { http.post("v1/user/login", mapOf("email" to "a@b.c"), it) }
        // The login path goes out without the token.
        assertNull(taken().getHeader("Authorization"))
    }

    @Test
    fun errorsClearTheSessionOrReportTheirCode() {
        account.saveToken("t1")
        reply("{}", 401)
        // A 401 on login reports code 401 but keeps the token; a 401 on another path also clears
        // the token.
        assertEquals("401", call { http.post("v1/user/login", emptyMap<String, String>(), it) }.error!!.code)
        assertEquals("t1", account.getToken())
        reply("{}", 401)
        assertEquals("401", call { http.get("v1/charger/list", it) }.error!!.code)
        assertNull(account.getToken())

        reply("<html>not json</html>")
        // A 200 whose body is not JSON fails with code -1.
        assertEquals("-1", call { http.get("v1/charger/list", it) }.error!!.code)

        account.saveToken("t1")
        account.saveUser(User().apply { name = "Ann" })
        // Status 90001 fails the call with the server's msg and clears both the user and the
        // token.
        reply("""{"status_code":"90001","msg":"logged in elsewhere"}""")
        val elsewhere = call { http.get("v1/charger/list", it) }.error!!
        assertEquals("90001" to "logged in elsewhere", elsewhere.code to elsewhere.message)
        assertNull(account.currentUser())
        assertNull(account.getToken())

        // The link drops while the body arrives: a transport failure, not silence.
        server.enqueue(MockResponse().setBody(OK).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        // A body cut off mid-transfer ends as code -400 rather than no callback.
        assertEquals("-400", call { http.get("v1/charger/list", it) }.error!!.code)

        server.shutdown()
        // After shutdown the connection cannot be made, which also gives -400.
        assertEquals("-400", call { http.get("v1/charger/list", it) }.error!!.code)
    }

    companion object {
        /**
         * A status_code of 200 makes the reply a business success with obj x.
         */
        const val OK = """{"status_code":"200","msg":"ok","obj":"x"}"""
    }
}
