/*
 * Plain stand-in for the app's charging cloud, not the real service: an in-memory server on
 * 127.0.0.1 (okhttp's MockWebServer) that answers the app's HTTP API under .../v1/ with the
 * {status_code, msg, obj} envelope, and a STOMP endpoint over WebSocket at /ws (StompBroker) that
 * pushes /topic/hardwareStatus/{id}, /topic/networkStatus/{id} and /topic/meterValues/{id}.
 * Users, tokens, chargers, transactions and settings live in memory; chargers are simulated (no
 * device is commanded); no mail or SMS is sent: the last captcha and verification code are kept
 * here for a test or the start to read. Uploaded files are served back under /files/.
 */
package top.melvibex.charge.stub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin

class BackendStub {

    class User(val id: Long, var email: String, var phoneNum: String, var password: String) {
        var name = ""
        var city = ""
        var country = ""
        var countryCode = ""
        var timeZone = "UTC"
        var avatarPath: String? = null
        /** provider -> {providerUserId, name, avatarUrl} */
        val oauth = LinkedHashMap<String, Map<String, String>>()
        val idTags = ArrayList<Map<String, Any>>()
    }

    class Connector(val no: Int) {
        /** The app's status scale (ChargeStatusHelper): 1 available, 2 preparing (EV plugged), 3 charging, 6 finishing... */
        var status = 2
        var authorize = 0
        var errorCode = "NoError"
        var vendorErrorCode = ""
        var info = ""
        /** The running transaction, or the last one until the next start. */
        var tx: Tx? = null
    }

    class Charger(val id: String, val pin: String, connectors: Int) {
        val connectors = (1..connectors).map { Connector(it) }
        var alias: String? = null
        var ownerId: Long? = null
        val grants = LinkedHashSet<Long>()
        /** 1 online, 0 offline, 3 unavailable (as ChargeActivity reads it). */
        var networkStatus = 1
        var firmwareVersion = "1.0.0"
        var photoUrl: String? = null
        /** The solar power in kW that its meter reads beside the charge (null: no solar meter); a test sets it. */
        var solarPowerKW: Double? = null
        val config = linkedMapOf(
            "SolarMode" to "0", "SolarCurrentFromGrid" to "6",
            "UnlockConnectorOnEVSideDisconnect" to "true", "DlbMode" to "0"
        )
    }

    class Tx(val id: Int, val chargerId: String, val connectorNo: Int, val userId: Long, val start: Long) {
        var stop: Long? = null
        var energyKWH = 0.0
        var lastUpdate = start
        var powerKW = 0.0
        var current = 0.0
        var voltage = 230.0
        /** The currents of phases 2 and 3 on a three-phase supply (null: single phase), at the same voltage. */
        var current2: Double? = null
        var current3: Double? = null
        /** Meter samples: epoch ms, power in W and solar power in W (null without a solar meter). */
        val samples = ArrayList<Triple<Long, Double, Double?>>()
    }

    private class Call(
        val method: String, val arg: String, val params: Map<String, Any?>,
        val files: List<Triple<String, String, ByteArray>>, val user: User?, val token: String
    ) {
        fun s(key: String): String = when (val v = params[key]) {
            null -> ""
            is Double -> if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()
            else -> v.toString()
        }

        fun int(key: String, default: Int): Int = s(key).toDoubleOrNull()?.toInt() ?: default
        fun list(key: String): List<Any?> = when (val v = params[key]) {
            null -> emptyList()
            is List<*> -> v
            else -> v.toString().trim('[', ']').split(',').map { it.trim() }.filter { it.isNotEmpty() }
        }

        val me: User get() = user!!
    }

    private class Reply(val obj: Any?, val msg: String = "Success", val status: String = SUCCESS, val http: Int = 200) {
        var token: String? = null
    }

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val server = MockWebServer()
    private val stomp = StompBroker { token -> synchronized(this) { tokens.containsKey(token) } }
    private var ticker: ScheduledExecutorService? = null

    private val users = ArrayList<User>()
    private val tokens = HashMap<String, User>()
    private val kicked = HashSet<String>()
    private val chargers = LinkedHashMap<String, Charger>()
    private val transactions = ArrayList<Tx>()
    private val captchas = HashMap<String, String>()
    private val codes = ArrayList<Map<String, String>>()
    private val files = HashMap<String, Pair<String, ByteArray>>()
    private val messages = ArrayList<MutableMap<String, Any?>>()
    /** "userId/chargerId/connector/kind" -> settings (offpeak, scheduled, smartprice). */
    private val settings = HashMap<String, MutableMap<String, Any?>>()
    private val firmwares = arrayListOf(1 to "1.0.0", 2 to "1.1.0")
    private var nextId = 1L

    /** Feedback received: content, contact, deviceInfo and the names of the attached files. */
    val feedback: MutableList<Map<String, Any?>> = ArrayList()

    /** The app version a client is told is the latest (ChargeViewModel.checkAppVersion). */
    @Volatile var latestAppVersionCode = "1"

    /** The code of the last captcha generated, and the last verification code "sent". */
    @Volatile var lastCaptchaCode: String? = null
        private set
    @Volatile var lastVerificationCode: String? = null
        private set

    val port: Int get() = server.port
    /** What key_app_host must hold. */
    val baseUrl: String get() = "http://127.0.0.1:${server.port}/app-api/"
    /** What the STOMP URL setting (StompViewModel, key_stomp_url) must hold. */
    val stompUrl: String get() = "ws://127.0.0.1:${server.port}/ws"
    /** Bodies the STOMP clients sent with SEND, as destination to body. */
    val stompSent: List<Pair<String, String>> get() = stomp.sent

    fun start(): BackendStub {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = serve(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        ticker = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "charge-stub-tick").apply { isDaemon = true } }
            .also { it.scheduleWithFixedDelay({ tick() }, 10, 10, TimeUnit.SECONDS) }
        return this
    }

    fun shutdown() {
        ticker?.shutdownNow()
        stomp.closeAll()
        server.shutdown()
    }

    // ---- seeding and inspection, for tests and the start ----

    fun addUser(email: String, password: String, phoneNum: String = ""): User = synchronized(this) {
        User(nextId++, email, phoneNum, password).also { users += it }
    }

    /** A charger as it leaves the factory: known to the cloud, owned by nobody until added with its PIN. */
    fun addCharger(chargerId: String, pin: String, connectors: Int = 1): Charger = synchronized(this) {
        Charger(chargerId, pin, connectors).also { chargers[chargerId] = it }
    }

    fun charger(chargerId: String): Charger? = synchronized(this) { chargers[chargerId] }

    /** Logs [email] in as the app would and returns the token (for tests that skip the login screen). */
    fun issueToken(email: String): String = synchronized(this) { newToken(users.first { it.email == email }) }

    /** The code of captcha [captchaId]. */
    fun captchaCode(captchaId: String): String? = synchronized(this) { captchas[captchaId] }

    /** Marks every token of [email] as ended elsewhere: its next call gets status_code 90001. */
    fun kick(email: String) = synchronized(this) {
        tokens.filterValues { it.email == email }.keys.forEach { kicked += it }
    }

    /** A message for [email]'s inbox, as the cloud posts on its own events. */
    fun addMessage(email: String, title: String, content: String, deepLinkUrl: String? = null) = synchronized(this) {
        users.firstOrNull { it.email == email }?.let { post(it.id, title, content, deepLinkUrl) }
    }

    fun releaseFirmware(version: String) = synchronized(this) { firmwares += (firmwares.size + 1) to version }

    /** A status change reported by the (simulated) charger, in the app's scale; pushed over STOMP. */
    fun setConnectorStatus(chargerId: String, connectorNo: Int, status: Int, errorCode: String = "NoError") {
        synchronized(this) {
            val c = chargers.getValue(chargerId).connectors[connectorNo - 1]
            c.errorCode = errorCode
            changeStatus(chargers.getValue(chargerId), c, status)
        }
    }

    fun setNetworkStatus(chargerId: String, status: Int) {
        synchronized(this) {
            chargers.getValue(chargerId).networkStatus = status
            publish("/topic/networkStatus/$chargerId", mapOf("chargerId" to chargerId, "status" to status))
        }
    }

    /** Advances every running transaction's meter and pushes its values (also run every 10 s). */
    fun tick() {
        synchronized(this) {
            val now = System.currentTimeMillis()
            for (tx in transactions.filter { it.stop == null }) {
                meter(tx, now)
                pushMeter(tx, now)
            }
        }
        stomp.heartBeat()
    }

    /** How many STOMP sessions subscribe to [destination]. */
    fun subscribers(destination: String): Int = stomp.subscriberCount(destination)

    // ---- HTTP ----

    private fun serve(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        val auth = request.getHeader("Authorization").orEmpty()
        if (path == "/ws" || path.endsWith("/ws")) return stomp.upgrade(auth)
        if (path.startsWith("/files/")) {
            val file = synchronized(this) { files[path.removePrefix("/files/")] }
                ?: return MockResponse().setResponseCode(404)
            return MockResponse().setHeader("Content-Type", file.first).setBody(Buffer().write(file.second))
        }
        val tail = path.substringAfter("/v1/", "")
        if (tail.isEmpty()) return MockResponse().setResponseCode(404)
        val method = request.method ?: "GET"
        val head = tail.substringBeforeLast('/')
        val (handler, arg) = routes["$method $tail"]?.let { it to "" }
            ?: routes[tail]?.let { it to "" }
            ?: routes["$method $head/*"]?.let { it to tail.substringAfterLast('/') }
            ?: routes["$head/*"]?.let { it to tail.substringAfterLast('/') }
            ?: return envelope(Reply(null, "No such API: $tail", "404", 404))
        val params = LinkedHashMap<String, Any?>()
        val uploads = ArrayList<Triple<String, String, ByteArray>>()
        for (name in url.queryParameterNames) params[name] = url.queryParameter(name)
        readBody(request, params, uploads)
        val reply = synchronized(this) {
            val user = tokens[auth]
            when {
                tail.substringBefore('/') + "/" + tail.substringAfter('/').substringBefore('/') in OPEN_PATHS -> null
                auth.isNotEmpty() && auth in kicked -> {
                    tokens.remove(auth); kicked.remove(auth)
                    Reply(null, "Your account has signed in on another device", "90001")
                }
                user == null -> Reply(null, "Unauthorized", "401", 401)
                else -> null
            } ?: try {
                handler(Call(method, URLDecoder.decode(arg, "UTF-8"), params, uploads, user, auth))
            } catch (e: RuntimeException) {
                Reply(null, e.message ?: "Bad request", "400")
            }
        }
        return envelope(reply)
    }

    private fun envelope(reply: Reply): MockResponse {
        val body = gson.toJson(linkedMapOf("status_code" to reply.status, "msg" to reply.msg, "obj" to reply.obj))
        val response = MockResponse().setResponseCode(reply.http)
            .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body)
        reply.token?.let { response.setHeader("Authorization", it) }
        return response
    }

    private fun readBody(request: RecordedRequest, params: MutableMap<String, Any?>, uploads: MutableList<Triple<String, String, ByteArray>>) {
        val type = request.getHeader("Content-Type")?.toMediaTypeOrNull()
        val body = request.body
        if (body.size == 0L) return
        when {
            type?.subtype == "json" -> when (val json = gson.fromJson(body.readUtf8(), Any::class.java)) {
                is Map<*, *> -> json.forEach { (k, v) -> params[k.toString()] = v }
                is List<*> -> params["list"] = json
            }
            type?.type == "multipart" -> MultipartReader(body, type.parameter("boundary") ?: "").use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
                    val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    val bytes = part.body.readByteArray()
                    if (fileName != null) uploads += Triple(name, fileName, bytes) else params[name] = String(bytes)
                }
            }
            else -> body.readUtf8().split('&').filter { it.isNotEmpty() }.forEach {
                params[URLDecoder.decode(it.substringBefore('='), "UTF-8")] =
                    URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
        }
    }

    // ---- the route table ----

    private val routes = HashMap<String, (Call) -> Reply>()

    private fun route(key: String, handler: (Call) -> Reply) {
        routes[key] = handler
    }

    init {
        // Account
        route("user/login") { c ->
            val user = users.firstOrNull { matches(it, c.s("email"), c.s("phoneNum")) && it.password == c.s("password") && it.password.isNotEmpty() }
                ?: return@route Reply(null, "The email or password is incorrect", "401", 401)
            Reply(userJson(user)).apply { token = newToken(user) }
        }
        route("user/token") { c ->
            // Rotation: the token used is revoked and a new one comes back in the Authorization header.
            tokens.remove(c.token)
            Reply(userJson(c.me)).apply { token = newToken(c.me) }
        }
        route("captcha/generate") { _ ->
            val code = (1..4).map { "0123456789"[RANDOM.nextInt(10)] }.joinToString("")
            val id = UUID.randomUUID().toString()
            captchas[id] = code
            lastCaptchaCode = code
            Reply(mapOf("captchaId" to id, "image" to captchaImage(code)))
        }
        route("captcha/verify") { c ->
            if (captchas[c.s("captchaId")]?.equals(c.s("code"), ignoreCase = true) == true) Reply(null)
            else Reply(null, "Wrong captcha", "400")
        }
        route("user/sendVerificationCode") { c ->
            val target = c.s("email").ifEmpty { c.s("phoneNum") }
            if (target.isEmpty()) return@route Reply(null, "Email or phone number required", "400")
            val exists = users.any { matches(it, c.s("email"), c.s("phoneNum")) }
            when (c.s("purpose")) {
                "Registration", "Bind" -> if (exists) return@route Reply(null, "This account is already registered", "400")
                else -> if (!exists) return@route Reply(null, "No account with this email or phone number", "400")
            }
            val code = (1..6).map { "0123456789"[RANDOM.nextInt(10)] }.joinToString("")
            val codeId = (codes.size + 1).toString()
            codes += mapOf("codeId" to codeId, "target" to target, "code" to code)
            lastVerificationCode = code
            Reply(mapOf("codeId" to codeId.toLong()), "The verification code has been sent")
        }
        routes["user/sendEmailCode"] = routes.getValue("user/sendVerificationCode")
        route("user/register") { c ->
            val email = c.s("email")
            val phone = c.s("phoneNum")
            if (email.isEmpty() && phone.isEmpty() || c.s("password").isEmpty()) return@route Reply(null, "Account and password required", "400")
            if (users.any { matches(it, email, phone) }) return@route Reply(null, "This account is already registered", "400")
            checkCode(c.s("codeId"), email.ifEmpty { phone }, c.s("emailCode"))
            val user = addUser(email, c.s("password"), phone).apply {
                country = c.s("country"); city = c.s("city"); timeZone = c.s("timeZone").ifEmpty { "UTC" }
            }
            Reply(userJson(user)).apply { token = newToken(user) }
        }
        route("user/resetPassword") { c ->
            val user = users.firstOrNull { matches(it, c.s("email"), c.s("phoneNum")) } ?: return@route Reply(null, "No such account", "400")
            checkCode(c.s("codeId"), c.s("email").ifEmpty { c.s("phoneNum") }, c.s("emailCode"))
            if (c.s("newPassword").isEmpty()) return@route Reply(null, "Password required", "400")
            user.password = c.s("newPassword")
            tokens.values.removeIf { it === user }
            Reply(null, "The password has been reset")
        }
        route("user/findPassword") { c ->
            users.firstOrNull { matches(it, c.s("email"), "") } ?: return@route Reply(null, "No such account", "400")
            checkCode(c.s("codeId"), c.s("email"), c.s("emailCode"))
            Reply(null, "The code is valid")
        }
        route("user/userInfo") { c -> Reply(userJson(c.me)) }
        route("user/modifyUserInfo") { c ->
            c.me.apply {
                name = c.s("name"); phoneNum = c.s("phoneNum"); country = c.s("country"); city = c.s("city")
                timeZone = c.s("timeZone").ifEmpty { timeZone }; countryCode = c.s("countryCode")
            }
            Reply(userJson(c.me))
        }
        route("user/uploadAvatar") { c ->
            val url = store(c, "avatar") ?: return@route Reply(null, "No file", "400")
            c.me.avatarPath = url
            Reply(url)
        }
        route("user/modifyPassword") { c ->
            if (c.me.password.isNotEmpty() && c.me.password != c.s("oldPassword")) return@route Reply(null, "The old password is incorrect", "400")
            if (c.s("newPassword").isEmpty()) return@route Reply(null, "Password required", "400")
            c.me.password = c.s("newPassword")
            tokens.values.removeIf { it === c.me }
            Reply(null, "The password has been changed")
        }
        route("user/deleteUser") { c ->
            if (c.s("operationType") != "remove") return@route Reply(null, "Unknown operation", "400")
            val json = userJson(c.me)
            users.remove(c.me)
            tokens.values.removeIf { it === c.me }
            chargers.values.forEach { if (it.ownerId == c.me.id) release(it); it.grants.remove(c.me.id) }
            Reply(json, "The account has been deleted")
        }
        route("user/bindEmail") { c ->
            if (users.any { it !== c.me && it.email.equals(c.s("email"), true) }) return@route Reply(null, "This email is already bound", "400")
            checkCode(c.s("codeId"), c.s("email"), c.s("verificationCode"))
            c.me.email = c.s("email")
            if (c.me.password.isEmpty()) c.me.password = c.s("password")
            Reply(userJson(c.me))
        }
        route("user/bindMobile") { c ->
            if (users.any { it !== c.me && it.phoneNum == c.s("phoneNum") }) return@route Reply(null, "This phone number is already bound", "400")
            checkCode(c.s("codeId"), c.s("phoneNum"), c.s("verificationCode"))
            c.me.phoneNum = c.s("phoneNum")
            if (c.me.password.isEmpty()) c.me.password = c.s("password")
            Reply(userJson(c.me))
        }
        route("oauth/login") { c ->
            val provider = c.s("provider")
            val id = c.s("providerUserId").ifEmpty { return@route Reply(null, "providerUserId required", "400") }
            val user = users.firstOrNull { it.oauth[provider]?.get("providerUserId") == id }
                ?: addUser("", "").apply {
                    name = c.s("name"); avatarPath = c.s("avatarUrl").ifEmpty { null }
                    country = c.s("country"); countryCode = c.s("countryCode"); timeZone = c.s("timeZone").ifEmpty { "UTC" }
                    oauth[provider] = mapOf("providerUserId" to id, "name" to c.s("name"), "avatarUrl" to c.s("avatarUrl"))
                }
            Reply(userJson(user)).apply { token = newToken(user) }
        }
        route("oauth/bind") { c ->
            val provider = c.s("provider")
            if (users.any { it !== c.me && it.oauth[provider]?.get("providerUserId") == c.s("providerUserId") })
                return@route Reply(null, "This account is bound to another user", "400")
            c.me.oauth[provider] = mapOf("providerUserId" to c.s("providerUserId"), "name" to c.s("name"), "avatarUrl" to c.s("avatarUrl"))
            Reply(null, "Bound")
        }
        route("oauth/unbind/*") { c ->
            if (c.me.oauth.remove(c.arg) == null) Reply(null, "Not bound", "400") else Reply(null, "Unbound")
        }
        route("oauth/accounts") { c ->
            Reply(c.me.oauth.map { (p, v) -> mapOf("provider" to p, "name" to v["name"], "providerUserId" to v["providerUserId"], "avatarUrl" to v["avatarUrl"]) })
        }

        // Chargers
        route("charger/addCharger") { c ->
            val charger = chargers[c.s("chargerId")] ?: return@route Reply(null, "No charger with this ID", "400")
            if (charger.pin != c.s("pin")) return@route Reply(null, "The PIN is incorrect", "400")
            if (charger.ownerId != null && charger.ownerId != c.me.id) return@route Reply(null, "This charger belongs to another user", "400")
            charger.ownerId = c.me.id
            if (c.s("name").isNotEmpty()) charger.alias = c.s("name")
            post(c.me.id, "Charger added", "Charger ${charger.id} was added to your account.", null)
            Reply(null, "The charger has been added")
        }
        route("charger/chargerList") { c -> Reply(visible(c.me).map { chargerJson(it) }) }
        route("charger/chargerListOriginal") { c -> Reply(chargers.values.filter { it.ownerId == c.me.id }.map { chargerJson(it) }) }
        route("charger/getChargerInfo") { c -> Reply(chargerJson(mine(c))) }
        route("charger/removeCharger") { c ->
            val charger = mine(c)
            if (charger.ownerId == c.me.id) release(charger) else charger.grants.remove(c.me.id)
            Reply(null, "The charger has been removed")
        }
        route("charger/modifyChargerInfo") { c ->
            mine(c).alias = c.s("chargerName").ifEmpty { return@route Reply(null, "Name required", "400") }
            Reply(null, "Saved")
        }
        route("charger/getConfig") { c ->
            val charger = mine(c)
            Reply(c.list("keys").map { it.toString() }.filter { it in charger.config }.map { mapOf("key" to it, "value" to charger.config[it]) })
        }
        route("charger/changeConfig") { c ->
            val charger = mine(c)
            if (charger.networkStatus != 1) return@route Reply(null, "The charger is offline", "400")
            charger.config[c.s("key").ifEmpty { return@route Reply(null, "key required", "400") }] = c.s("value")
            Reply(null, "Saved")
        }
        route("charger/getLatestFirmware") { c ->
            mine(c)
            val (id, version) = firmwares.last()
            Reply(mapOf("id" to id, "version" to version))
        }
        route("charger/updateFirmware") { c ->
            val charger = mine(c)
            val firmware = firmwares.firstOrNull { it.first == c.int("firmwareId", -1) } ?: return@route Reply(null, "No such firmware", "400")
            if (charger.networkStatus != 1) return@route Reply(null, "The charger is offline", "400")
            charger.firmwareVersion = firmware.second
            Reply(null, "The update has been sent to the charger")
        }
        route("charger/uploadChargerPhoto") { c ->
            val charger = mine(c)
            charger.photoUrl = store(c, "charger") ?: return@route Reply(null, "No file", "400")
            Reply(charger.photoUrl)
        }
        route("charger/authCharger") { c ->
            val charger = owned(c)
            val name = c.s("username")
            val grantee = users.firstOrNull { it !== c.me && (it.email.equals(name, true) && name.isNotEmpty() || it.phoneNum == name && name.isNotEmpty()) }
                ?: return@route Reply(null, "No such user", "400")
            charger.grants += grantee.id
            post(grantee.id, "Charger shared", "You may now use charger ${charger.id}.", null)
            Reply(null, "Authorised")
        }
        route("charger/authChargerList/*") { c ->
            val rows = chargers.values.filter { it.ownerId == c.me.id }.flatMap { ch ->
                ch.grants.mapNotNull { id -> users.firstOrNull { it.id == id } }.map {
                    mapOf("chargerId" to ch.id, "alias" to ch.alias, "userId" to it.id, "email" to it.email.ifEmpty { it.phoneNum },
                        "username" to it.email.ifEmpty { it.phoneNum }, "name" to it.name)
                }
            }
            Reply(page(rows, c.arg.toIntOrNull() ?: 1))
        }
        route("charger/removeAuthCharger") { c ->
            val charger = owned(c)
            val grantee = users.firstOrNull { it.email.equals(c.s("email"), true) && c.s("email").isNotEmpty() || it.phoneNum == c.s("email") && it.phoneNum.isNotEmpty() }
            if (grantee == null || !charger.grants.remove(grantee.id)) return@route Reply(null, "No such authorisation", "400")
            Reply(null, "Removed")
        }
        route("charger/connectorAuthorizeStatus") { c ->
            val conn = connector(c)
            Reply(mapOf("chargerId" to c.s("chargerId"), "connectorId" to conn.no, "status" to conn.authorize))
        }
        route("charger/authorizeConnector") { c ->
            owned(c)
            connector(c).authorize = c.int("authorize", 0)
            Reply(null, "Saved")
        }
        route("charger/triggerMessage") { c ->
            val charger = mine(c)
            if (charger.networkStatus != 1) return@route Reply(null, "The charger is offline", "400")
            val conn = connector(c)
            pushStatus(charger, conn, conn.status)
            conn.tx?.takeIf { it.stop == null }?.let { meter(it, now()); pushMeter(it, now()) }
            Reply(null, "The charger has reported its status")
        }

        // Transactions
        route("transaction/remoteStartTransaction") { c ->
            val charger = mine(c)
            val conn = connector(c)
            if (charger.networkStatus != 1) return@route Reply(null, "The charger is offline", "400")
            if (conn.status !in listOf(1, 2, 6)) return@route Reply(null, "The connector cannot start now", "400")
            changeStatus(charger, conn, 3)
            val tx = Tx(transactions.size + 1, charger.id, conn.no, c.me.id, now()).apply {
                current = 32.0; powerKW = voltage * current / 1000
            }
            sample(tx, tx.start, tx.powerKW * 1000)
            transactions += tx
            conn.tx = tx
            pushMeter(tx, tx.start)
            Reply(null, "Charging started")
        }
        route("transaction/remoteStopTransaction") { c ->
            val charger = mine(c)
            val conn = connector(c)
            val tx = conn.tx?.takeIf { it.stop == null } ?: return@route Reply(null, "No charging in progress", "400")
            val t = now()
            meter(tx, t)
            tx.stop = t
            sample(tx, t, 0.0)
            tx.powerKW = 0.0; tx.current = 0.0; tx.current2 = tx.current2?.let { 0.0 }; tx.current3 = tx.current3?.let { 0.0 }
            pushMeter(tx, t)
            changeStatus(charger, conn, 6)
            post(tx.userId, "Charging finished", "Charger ${charger.id}: %.2f kWh in %s.".format(tx.energyKWH, duration(t - tx.start)), null)
            Reply(null, "Charging stopped")
        }
        route("transaction/getChargeInfo") { c ->
            val charger = mine(c)
            val conn = connector(c)
            conn.tx?.takeIf { it.stop == null }?.let { meter(it, now()) }
            val key = "${c.me.id}/${charger.id}/${conn.no}"
            val schedule = settings["$key/scheduled"]
            Reply(linkedMapOf(
                "status" to conn.status, "authorizeStatus" to conn.authorize,
                "scheduledStatus" to (schedule?.get("status")?.toString()?.toIntOrNull() ?: 0),
                "offPeakStatus" to (settings["$key/offpeak"]?.get("status")?.toString()?.toIntOrNull() ?: 0),
                "scList" to (schedule?.get("scList") ?: emptyList<Any>()),
                "charger" to chargerJson(charger),
                "connectorInfo" to mapOf("connectorId" to conn.no, "status" to conn.status, "hardwareStatus" to hardware(conn)),
                "transaction" to conn.tx?.let { txJson(it) }
            ))
        }
        route("transaction/meterValues") { c ->
            val tx = transactions.firstOrNull { it.id == c.int("transactionId", -1) && canSee(c.me, it) }
                ?: return@route Reply(null, "No such transaction", "400")
            if (tx.stop == null) meter(tx, now())
            Reply(tx.samples.map { mapOf("timestamp" to it.first, "power" to it.second, "solarPower" to it.third) })
        }
        route("transaction/transactionList/*") { c ->
            Reply(page(records(c).map { recordJson(it, c.me) }, c.arg.toIntOrNull() ?: 1))
        }
        route("transaction/exportTransactions") { c ->
            val price = c.s("electricityPrice").toDoubleOrNull() ?: 0.0
            val csv = StringBuilder("chargerId,connectorId,start,stop,energyKWH,duration,cost\n")
            records(c).forEach {
                val r = recordJson(it, c.me)
                csv.append("${it.chargerId},${it.connectorNo},${r["startTimeLocalDetail"]},${r["stopTimeLocalDetail"]},")
                    .append("%.3f,%s,%.2f\n".format(it.energyKWH, r["charingTimeText"], it.energyKWH * price))
            }
            Reply(storeFile("export-${c.s("chargerId")}.csv", "text/csv", csv.toString().toByteArray()))
        }
        route("transaction/monthlyStats") { c ->
            // The current month (in the user's time zone) of the charger's finished transactions.
            val zone = zone(c.me)
            val month = LocalDate.now(zone).toString().substring(0, 7)
            val txs = records(c).filter { Instant.ofEpochMilli(it.start).atZone(zone).toLocalDate().toString().startsWith(month) }
            Reply(mapOf("month" to month, "energyKWH" to txs.sumOf { it.energyKWH }, "count" to txs.size))
        }

        // Off-peak, scheduled and smart-price settings
        route("global/getOffPeakChargingByUserId") { c -> Reply(settings["${c.me.id}/${c.s("chargerId")}/${c.s("connectorId").ifEmpty { "1" }}/offpeak"]) }
        route("global/setOffPeakCharging") { c ->
            val periods = periods(c, c.s("timeList"), "") ?: return@route Reply(null, "Invalid time list", "400")
            val key = "${c.me.id}/${c.s("chargerId")}/${c.s("connectorId").ifEmpty { "1" }}/offpeak"
            settings[key] = linkedMapOf("ocList" to periods, "status" to c.s("status").ifEmpty { "0" },
                "timeZone" to (c.params["timeZone"]?.toString() ?: settings[key]?.get("timeZone") ?: c.me.timeZone))
            Reply(null, "Saved")
        }
        route("global/getScheduledCharging") { c -> Reply(settings["${c.me.id}/${c.s("chargerId")}/${c.s("connectorId").ifEmpty { "1" }}/scheduled"]) }
        route("global/setScheduledCharging") { c ->
            val periods = periods(c, c.s("timeRange"), c.s("limitNum")) ?: return@route Reply(null, "Invalid time range", "400")
            settings["${c.me.id}/${c.s("chargerId")}/${c.s("connectorId").ifEmpty { "1" }}/scheduled"] = linkedMapOf(
                "status" to c.s("status").ifEmpty { "0" }, "keepAwakeStatus" to c.s("keepAwakeStatus").ifEmpty { "0" },
                "scList" to periods, "timeZone" to c.s("timeZone").ifEmpty { c.me.timeZone })
            Reply(null, "Saved")
        }
        route("global/setScheduledChargingStatus") { c ->
            val key = "${c.me.id}/${c.s("chargerId")}/${c.s("connectorId").ifEmpty { "1" }}/scheduled"
            settings.getOrPut(key) { linkedMapOf("keepAwakeStatus" to "0", "scList" to emptyList<Any>(), "timeZone" to c.me.timeZone) }["status"] = c.s("status")
            Reply(null, "Saved")
        }
        route("global/getAppVersion") { _ -> Reply(mapOf("versionCode" to latestAppVersionCode)) }
        route("smartPrice/areaCodes") { _ -> Reply(AREAS.map { mapOf("eicCode" to it.first, "simpleName" to it.second, "currency" to (CURRENCIES[it.second] ?: "EUR")) }) }
        route("smartPrice/prices") { c ->
            val area = AREAS.firstOrNull { it.first == c.s("areaCode") } ?: return@route Reply(null, "Unknown area", "400")
            val date = runCatching { LocalDate.parse(c.s("date")) }.getOrNull() ?: return@route Reply(null, "Invalid date", "400")
            val seed = (area.first + date).hashCode()
            Reply((0 until 24).map { h -> (0.22 + 0.08 * sin((h - 8) * PI / 12) + (seed shr (h % 24) and 7) / 200.0).toFloat() })
        }
        route("smartPrice/getSettings") { c ->
            Reply(settings["${c.s("stationId")}/${c.s("connectorNo").ifEmpty { "1" }}/smartprice"] ?: mapOf("enable" to 0, "maxPrice" to null, "areaCode" to null))
        }
        route("smartPrice/setSettings") { c ->
            val key = "${c.s("stationId")}/${c.s("connectorNo").ifEmpty { "1" }}/smartprice"
            if (visible(c.me).none { it.id == c.s("stationId") }) return@route Reply(null, "No such charger on this account", "400")
            val enable = c.int("type", 0)
            val old = settings[key]
            settings[key] = linkedMapOf("enable" to enable,
                "maxPrice" to (c.params["maxPrice"] ?: c.params["price"] ?: old?.get("maxPrice")),
                "areaCode" to (c.params["areaCode"] ?: c.params["area"] ?: old?.get("areaCode")))
            Reply(null, "Saved")
        }

        // ID tags
        route("POST id_tags") { c ->
            val tags = c.list("list").mapNotNull { (it as? Map<*, *>)?.get("idTag")?.toString()?.trim()?.takeIf { t -> t.isNotEmpty() } }
            if (tags.isEmpty()) return@route Reply(null, "No ID tag", "400")
            val dup = tags.firstOrNull { t -> c.me.idTags.any { it["idTag"] == t } }
            if (dup != null) return@route Reply(null, "ID tag $dup already exists", "400")
            tags.distinct().forEach { c.me.idTags += mapOf("id" to (nextId++).toInt(), "idTag" to it, "createdAt" to stamp(now(), c.me)) }
            Reply("${tags.distinct().size}", "Added")
        }
        route("GET id_tags") { c -> Reply(c.me.idTags.toList()) }
        route("DELETE id_tags/*") { c ->
            if (c.me.idTags.removeIf { it["id"].toString() == c.arg }) Reply(null, "Deleted") else Reply(null, "No such ID tag", "400")
        }

        // Messages
        route("messages/list") { c ->
            val size = c.int("pageSize", 20).coerceAtLeast(1)
            val mine = messages.filter { it["userId"] == c.me.id }.sortedByDescending { it["receivedAt"] as Long }
            val pageNo = c.int("pageNo", 1).coerceAtLeast(1)
            Reply(mapOf("pageNo" to pageNo, "pages" to (mine.size + size - 1) / size,
                "data" to mine.drop((pageNo - 1) * size).take(size).map { it - "userId" }))
        }
        route("messages/unreadCount") { c -> Reply(mapOf("count" to messages.count { it["userId"] == c.me.id && it["isRead"] == false })) }
        route("messages/markAllRead") { c -> messages.filter { it["userId"] == c.me.id }.forEach { it["isRead"] = true }; Reply(null) }
        route("messages/markRead/*") { c ->
            val m = messages.firstOrNull { it["userId"] == c.me.id && it["id"].toString() == c.arg } ?: return@route Reply(null, "No such message", "400")
            m["isRead"] = true
            Reply(null)
        }
        route("messages/delete/*") { c ->
            if (messages.removeIf { it["userId"] == c.me.id && it["id"].toString() == c.arg }) Reply(null) else Reply(null, "No such message", "400")
        }

        // Feedback
        route("feedback/submit") { c ->
            if (c.s("content").isBlank()) return@route Reply(null, "Content required", "400")
            feedback += mapOf("userId" to c.me.id, "content" to c.s("content"), "contact" to c.params["contact"],
                "deviceInfo" to c.s("deviceInfo"), "files" to c.files.map { it.second })
            Reply(null, "Thank you for your feedback")
        }
    }

    // ---- model helpers (called under the lock) ----

    private fun now() = System.currentTimeMillis()

    private fun matches(u: User, email: String, phone: String) =
        email.isNotEmpty() && u.email.equals(email, true) || phone.isNotEmpty() && u.phoneNum == phone

    private fun newToken(user: User): String = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = user }

    private fun checkCode(codeId: String, target: String, code: String) {
        val entry = codes.lastOrNull { it["codeId"] == codeId } ?: codes.lastOrNull { it["target"].equals(target, true) }
        if (entry == null || !entry["target"].equals(target, true) || entry["code"] != code) throw IllegalArgumentException("The verification code is incorrect")
        codes.remove(entry)
    }

    private fun userJson(u: User) = linkedMapOf(
        "id" to u.id, "email" to u.email, "phoneNum" to u.phoneNum, "username" to u.email.ifEmpty { u.phoneNum.ifEmpty { u.name } },
        "name" to u.name, "city" to u.city, "country" to u.country, "countryCode" to u.countryCode, "timeZone" to u.timeZone,
        "hasPassword" to u.password.isNotEmpty(), "avatarPath" to u.avatarPath
    )

    private fun visible(u: User) = chargers.values.filter { it.ownerId == u.id || u.id in it.grants }

    private fun mine(c: Call): Charger =
        visible(c.me).firstOrNull { it.id == c.s("chargerId") } ?: throw IllegalArgumentException("No such charger on this account")

    private fun owned(c: Call): Charger =
        mine(c).takeIf { it.ownerId == c.me.id } ?: throw IllegalArgumentException("Only the charger's owner may do this")

    private fun connector(c: Call): Connector {
        val no = c.s("connectorId").ifEmpty { c.s("connectorNo") }.ifEmpty { "1" }.toDoubleOrNull()?.toInt() ?: 1
        return mine(c).connectors.getOrNull(no - 1) ?: throw IllegalArgumentException("No such connector")
    }

    private fun release(charger: Charger) {
        charger.ownerId = null
        charger.grants.clear()
        charger.alias = null
    }

    private fun canSee(u: User, tx: Tx) = tx.userId == u.id || chargers[tx.chargerId]?.ownerId == u.id

    private fun records(c: Call): List<Tx> {
        val charger = chargers[c.s("chargerId")]
        return transactions.filter { it.stop != null && it.chargerId == c.s("chargerId") && (it.userId == c.me.id || charger?.ownerId == c.me.id) }
            .sortedByDescending { it.start }
    }

    private fun chargerJson(ch: Charger) = linkedMapOf(
        "chargerId" to ch.id, "alias" to ch.alias, "connectorNum" to ch.connectors.size, "networkStatus" to ch.networkStatus,
        "hardwareStatus" to hardware(ch.connectors[0]), "chargePointSerialNumber" to "SN-${ch.id}", "chargePointVendor" to "Stub",
        "chargePointModel" to "AC${ch.connectors.size}-7kW", "firmwareVersion" to ch.firmwareVersion,
        "iccid" to "8949000000000${ch.id.hashCode() and 0xffff}", "imei" to "35000000${ch.id.hashCode() and 0xfffff}",
        "meterType" to "internal", "meterSerialNumber" to "M-${ch.id}", "photoUrl" to ch.photoUrl
    )

    private fun hardware(c: Connector) = mapOf("errorCode" to c.errorCode, "vendorErrorCode" to c.vendorErrorCode, "info" to c.info)

    private fun txJson(tx: Tx) = linkedMapOf(
        "id" to tx.id, "chargerId" to tx.chargerId, "connectorId" to tx.connectorNo, "startTime" to tx.start, "stopTime" to tx.stop,
        "energyKWH" to tx.energyKWH, "powerKW" to tx.powerKW, "current" to tx.current, "voltage" to tx.voltage,
        *phaseValues(tx), "charingTimeText" to duration((tx.stop ?: now()) - tx.start)
    )

    private fun phaseValues(tx: Tx) = arrayOf("current2" to tx.current2, "voltage2" to tx.current2?.let { tx.voltage },
        "current3" to tx.current3, "voltage3" to tx.current3?.let { tx.voltage })

    private fun recordJson(tx: Tx, viewer: User): Map<String, Any?> {
        val starter = users.firstOrNull { it.id == tx.userId }
        return linkedMapOf(
            "id" to tx.id, "chargerId" to tx.chargerId, "connectorId" to tx.connectorNo,
            "startDate" to Instant.ofEpochMilli(tx.start).atZone(zone(viewer)).toLocalDate().toString(),
            "startTimeLocalDetail" to stamp(tx.start, viewer), "stopTimeLocalDetail" to tx.stop?.let { stamp(it, viewer) },
            "startBy" to (starter?.let { it.name.ifEmpty { it.email.ifEmpty { it.phoneNum } } }),
            "energyKWH" to tx.energyKWH, "charingTimeText" to duration((tx.stop ?: now()) - tx.start)
        )
    }

    private fun page(rows: List<Any?>, pageNo: Int, size: Int = 10): Map<String, Any?> {
        val pages = maxOf(1, (rows.size + size - 1) / size)
        return linkedMapOf(
            "pageNow" to pageNo, "pageSize" to size, "totalCount" to rows.size, "totalPage" to pages,
            "isLastPage" to (pageNo >= pages), "lastPage" to (pageNo >= pages),
            "dataList" to rows.drop((pageNo - 1) * size).take(size)
        )
    }

    /** "HH:mm-HH:mm,..." (with per-period limits "a,b,..." for schedules) into periods, or null if malformed. */
    private fun periods(c: Call, text: String, limits: String): List<Map<String, String>>? {
        val limitList = limits.split(',')
        val parts = text.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (parts.any { !Regex("\\d{1,2}:\\d{2}-\\d{1,2}:\\d{2}").matches(it) }) return null
        return parts.mapIndexed { i, p ->
            linkedMapOf("chargerId" to c.s("chargerId"), "userId" to c.me.id.toString(), "startTimeText" to p.substringBefore('-'),
                "endTimeText" to p.substringAfter('-'), "limitNum" to (limitList.getOrNull(i)?.trim() ?: ""))
        }
    }

    private fun zone(u: User): ZoneId = runCatching { ZoneId.of(u.timeZone) }.getOrDefault(ZoneId.of("UTC"))

    private fun stamp(ms: Long, u: User): String = STAMP.format(Instant.ofEpochMilli(ms).atZone(zone(u)))

    private fun duration(ms: Long): String {
        val s = ms / 1000
        return "%02d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60)
    }

    private fun post(userId: Long, title: String, content: String, deepLinkUrl: String?) {
        messages += mutableMapOf("id" to (nextId++).toInt(), "userId" to userId, "isRead" to false, "title" to title,
            "content" to content, "receivedAt" to now(), "deepLinkUrl" to deepLinkUrl)
    }

    private fun store(c: Call, prefix: String): String? {
        val file = c.files.firstOrNull() ?: return null
        return storeFile("$prefix-${nextId++}-${file.second.substringAfterLast('/')}", "application/octet-stream", file.third)
    }

    private fun storeFile(name: String, type: String, bytes: ByteArray): String {
        val key = name.replace(Regex("[^A-Za-z0-9._-]"), "_")
        files[key] = type to bytes
        return "http://127.0.0.1:${server.port}/files/$key"
    }

    /** Energy since the last update, at the present power while charging, and one meter sample. */
    private fun meter(tx: Tx, t: Long) {
        val conn = chargers[tx.chargerId]?.connectors?.get(tx.connectorNo - 1)
        if (conn?.status == 3) tx.energyKWH += tx.powerKW * (t - tx.lastUpdate) / 3_600_000.0
        tx.lastUpdate = t
        sample(tx, t, if (conn?.status == 3) tx.powerKW * 1000 else 0.0)
    }

    private fun sample(tx: Tx, t: Long, powerW: Double) {
        tx.samples += Triple(t, powerW, chargers[tx.chargerId]?.solarPowerKW?.let { it * 1000 })
    }

    private fun changeStatus(charger: Charger, conn: Connector, status: Int) {
        val old = conn.status
        conn.tx?.takeIf { it.stop == null }?.let { meter(it, now()) }
        conn.status = status
        pushStatus(charger, conn, old)
    }

    /** STOMP status pushes use the charger's own scale, one below the app's (ChargeActivity adds 1). */
    private fun pushStatus(charger: Charger, conn: Connector, oldStatus: Int) {
        publish("/topic/hardwareStatus/${charger.id}", linkedMapOf(
            "chargerId" to charger.id, "evseNo" to conn.no, "status" to conn.status - 1, "oldStatus" to oldStatus - 1,
            "errorCode" to conn.errorCode, "vendorErrorCode" to conn.vendorErrorCode, "info" to conn.info))
    }

    private fun pushMeter(tx: Tx, t: Long) {
        publish("/topic/meterValues/${tx.chargerId}", linkedMapOf(
            "chargerId" to tx.chargerId, "evseNo" to tx.connectorNo, "energyKWH" to tx.energyKWH, "powerKW" to tx.powerKW,
            "voltage" to tx.voltage, "current" to tx.current, *phaseValues(tx), "duration" to (t - tx.start) / 1000))
    }

    private fun publish(destination: String, payload: Any) = stomp.publish(destination, gson.toJson(payload))

    /** A PNG of the captcha digits drawn from a 3x5 pixel font (no system fonts needed), as base64. */
    private fun captchaImage(code: String): String {
        val scale = 6
        val image = BufferedImage((code.length * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color(0xF2F2F2)
        g.fillRect(0, 0, image.width, image.height)
        g.color = java.awt.Color(0x1A3A8A)
        code.forEachIndexed { i, ch ->
            val glyph = DIGITS[ch - '0']
            for (bit in 0 until 15) if (glyph shr (14 - bit) and 1 == 1) {
                g.fillRect((i * 4 + 1 + bit % 3) * scale, (1 + bit / 3) * scale, scale, scale)
            }
        }
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }

    companion object {
        /** The status_code of a successful call; any other code is a refusal with msg (90001: signed out). */
        const val SUCCESS = "200"

        /** Calls AuthInterceptor sends without a token (checked on the first two path segments). */
        private val OPEN_PATHS = setOf(
            "user/login", "user/register", "user/sendEmailCode", "user/sendVerificationCode", "user/findPassword",
            "user/resetPassword", "captcha/generate", "captcha/verify", "oauth/login"
        )
        private val RANDOM = java.security.SecureRandom()
        /** Zones whose prices are not quoted in EUR. */
        private val CURRENCIES = mapOf("PL" to "PLN", "DK1" to "DKK", "UA-IPS" to "UAH")
        private val STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        private val AREAS = listOf(
            "10Y1001A1001A82H" to "DE_LU", "10YAT-APG------L" to "AT", "10YFR-RTE------C" to "FR", "10YNL----------L" to "NL",
            "10YBE----------2" to "BE", "10YPL-AREA-----S" to "PL", "10Y1001A1001A59C" to "SEM", "10YDK-1--------W" to "DK1",
            "10YES-REE------0" to "ES", "10Y1001C--000182" to "UA-IPS"
        )
        /** 3x5 pixel digits 0-9, row by row, high bit first. */
        private val DIGITS = intArrayOf(
            0b111101101101111, 0b010110010010111, 0b111001111100111, 0b111001111001111, 0b101101111001001,
            0b111100111001111, 0b111100111101111, 0b111001010010010, 0b111101111101111, 0b111101111001111
        )
    }
}
