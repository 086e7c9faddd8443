// Stand-in server: routes a request to a write handler (identity, invites, transfers, resale postings), the STOMP socket,
// or a data file of stubs/data.
package standin.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.URLDecoder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class StubDispatcher(private val dataDir: File) : Dispatcher() {

    private val files = DataFiles(dataDir)
    var accounts = Accounts(files.read("identity/users.json"))
        private set
    var invites = Invites(files.read("tickets/member/invites.json"))
        private set
    var assigns = Assigns(files.read("assign/v1/assigns.json"))
        private set
    var postings = Postings(files.read("tickets/postings.json"))
        private set
    var transfers = Transfers(files.read("tickets/transfers.json"))
        private set
    val socket = StompSocket(files)
    var sessions = TicketSessions()
        private set
    private var identityService = IdentityService()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val method = request.method ?: "GET"
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        val path = segments.joinToString("/")
        if (!path.startsWith("__standin/")) received.add(request.path.orEmpty())
        // A token of the tickets SDK's sign-in service that the app still sends after its lifetime is refused.
        listOf("Access-Token-Host", "Access-Token-Archtics").mapNotNull { request.getHeader(it) }.firstOrNull { sessions.isExpired(it) }?.let {
            return json(JsonObject().apply { addProperty("error", "access token expired") }, 401)
        }
        return try {
            if (path.startsWith("emkit/v2/")) appUsers(method, segments, request)?.let { return it }
            when {
                path == "__standin/ping" -> json(JsonObject().apply {
                    addProperty("ok", true)
                    addProperty("dataDir", dataDir.absolutePath)
                })
                path.startsWith("__standin/files/") && method == "PUT" -> {
                    testFiles[path.removePrefix("__standin/files/")] = request.body.readUtf8()
                    json(JsonObject().apply { addProperty("ok", true) })
                }
                path.startsWith("__standin/socket/") && method == "POST" -> {
                    socket.publish(path.removePrefix("__standin/socket"), request.body.readUtf8())
                    json(JsonObject().apply { addProperty("ok", true) })
                }
                path == "__standin/clock" && method == "POST" -> {
                    sessions.advance(url.queryParameter("seconds")?.toLong() ?: 0)
                    json(JsonObject().apply { addProperty("ok", true) })
                }
                path == "__standin/requests" -> json(com.google.gson.JsonArray().apply { received.forEach(::add) })
                path == "__standin/reset" && method == "POST" -> {
                    reset()
                    json(JsonObject().apply { addProperty("ok", true) })
                }
                path == "socket" || path.startsWith("socket/") -> MockResponse().withWebSocketUpgrade(socket.newListener())
                // The identity service's OpenID endpoints (IdentityService), served on the TLS port.
                path == "is7/oauth2/authorize" && method == "GET" ->
                    file(method, if (url.queryParameter("prompt") == "create") listOf("is7", "oauth2", "create.html") else listOf("auth", "login.html"), emptyList())
                path == "is7/oauth2/authorize" && method == "POST" ->
                    MockResponse().setResponseCode(302).setHeader("Location", identityService.authorize(accounts, url, body(request)))
                path == "is7/oauth2/token" && method == "POST" ->
                    json(identityService.token(accounts, url.newBuilder().query(null).build().toString(), body(request)))
                path == "is7/oauth2/logout" -> identityService.logout(accounts, url)
                    ?.let { MockResponse().setResponseCode(302).setHeader("Location", it) } ?: json(JsonObject().apply { addProperty("ok", true) })
                path == "fls/v1/signin/ticketmaster" && method == "POST" -> json(identityService.ticketsSignIn(accounts, sessions,
                    request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim(), files.read("auth/member/details.json")))
                path.startsWith("identity/") || path.startsWith("is7/oauth2/") -> identity(method, path, request)
                // The tickets SDK's sign-in page (auth/login.html): its form posts the email and password back here.
                path == "auth/login" && method == "GET" -> file(method, listOf("auth", "login.html"), emptyList())
                path == "auth/login" && method == "POST" -> signIn(url, body(request))
                // The tickets SDK's sign-in service: a code is exchanged once, for tokens of the member who signed in (a
                // refresh token for tokens of its member); the tokens it answers are kept with their lifetimes.
                path.startsWith("auth/") && method == "POST" -> {
                    val member = if (path != "auth/oauth/token") null else body(request).let {
                        if (it.str("grant_type") != "authorization_code") it.str("refresh_token")?.let(members::get)
                        else codes.remove(it.str("code")) ?: throw Accounts.Failure(400, "invalid_grant")
                    }
                    file(method, segments, emptyList()).let { answer ->
                        val tokens = answer.takeIf { it.status.contains(" 200 ") }?.getBody()?.readUtf8()?.let(JsonParser::parseString)
                            ?: return answer
                        member?.let { id ->
                            listOf("access_token", "refresh_token").forEach { name ->
                                tokens.asJsonObject.str(name)?.let { "$it.$id.${java.util.UUID.randomUUID()}" }?.let {
                                    tokens.asJsonObject.addProperty(name, it)
                                    members[it] = id
                                }
                            }
                        }
                        sessions.issued(tokens)
                        if (member == null) answer else json(tokens)
                    }
                }
                // An event's transfers: ".../events/{id}/transfers.json" (and "transfers/verified.json" with MFA).
                segments.size >= 3 && segments[segments.size - 3] == "events" && segments.last() == "transfers.json" ||
                    segments.size >= 4 && segments[segments.size - 4] == "events" && segments.takeLast(2) == listOf("transfers", "verified.json") ->
                    transfers(method, segments[segments.lastIndexOf("events") + 1], request)
                // A member's own list of invites is his data file (below), not the invites of every member.
                invitePath(segments) != null && own(method, segments, emptyList(), request) == null ->
                    invites(method, invitePath(segments)!!, segments, request)
                // The assign endpoints, whatever prefix (the tickets SDK's TMX_URL_CONFIG) comes before them.
                segments.indexOf("assign") >= 0 && segments.getOrNull(segments.indexOf("assign") + 1) == "v1" ->
                    assign(method, segments.drop(segments.indexOf("assign")), url.queryParameterNames.flatMap { name ->
                        url.queryParameterValues(name).map { name to (it ?: "") }
                    }, request)
                segments.size >= 2 && segments[segments.size - 2] == "postings" && method == "DELETE" ->
                    json(postings.cancel(segments.last()))
                segments.size >= 2 && segments[segments.size - 2] == "transfers" && method == "DELETE" ->
                    json(transfers.cancel(segments.last()))
                segments.lastOrNull() == "postings.json" && method == "GET" -> json(postings.list())
                // An event's tickets (".../tickets/events/{id}.json"), each posted for resale while its posting is listed
                // and pending transfer while its transfer is.
                segments.size >= 3 && segments.takeLast(3).take(2) == listOf("tickets", "events") && method == "GET" ->
                    files.find(method, segments, emptyList())?.let {
                        json(transfers.transferred(postings.posted(JsonParser.parseString(text(it)).asJsonObject)))
                    }
                        ?: notFound(method, path)
                else -> url.queryParameterNames.flatMap { name -> url.queryParameterValues(name).map { name to (it ?: "") } }.let { query ->
                    file(method, own(method, segments, query, request) ?: segments, query)
                }
            }
        } catch (e: Accounts.Failure) {
            json(JsonObject().apply { addProperty("error", e.error) }, e.status)
        }
    }

    /** A signed-in member's own data file (members/{userId}/...), which stands before the one of every member. */
    private fun own(method: String, segments: List<String>, query: List<Pair<String, String>>, request: RecordedRequest) =
        listOf("Access-Token-Host", "Access-Token-Archtics").firstNotNullOfOrNull { request.getHeader(it)?.let(members::get) }
            ?.let { listOf("members", it) + segments }?.takeIf { files.find(method, it, query) != null }

    /** The codes that the sign-in page handed out and the token service has not yet exchanged, to their member's user id. */
    private val codes = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The tokens that the token service handed out for a code (and their refreshes), to their member's user id. */
    private val members = java.util.concurrent.ConcurrentHashMap<String, String>()

    /**
     * The sign-in page's form: the member goes back to the app's redirect_uri with a code when the identity
     * service's user of that email has that password, else with an error.
     */
    private fun signIn(url: okhttp3.HttpUrl, form: JsonObject): MockResponse {
        val redirect = url.queryParameter("redirect_uri") ?: throw Accounts.Failure(400, "redirect_uri required")
        val answer = try {
            val member = accounts.login(form.str("email"), form.str("password")).str("vzUserId")!!
            "code=" + java.util.UUID.randomUUID().toString().also { codes[it] = member }
        } catch (e: Accounts.Failure) {
            "error=access_denied"
        }
        return MockResponse().setResponseCode(302).setHeader("Location", "$redirect?$answer")
    }

    /** The path and query of every request received since the start or the reset, oldest first. */
    private val received = java.util.concurrent.ConcurrentLinkedQueue<String>()

    /** Texts that a test put in place of data files (path under stubs/data to text), until reset. */
    private val testFiles = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** Drops the writes: users, invites, postings and transfers are read again from their data files. */
    @Synchronized
    fun reset() {
        testFiles.clear()
        received.clear()
        codes.clear()
        members.clear()
        accounts = Accounts(files.read("identity/users.json"))
        invites = Invites(files.read("tickets/member/invites.json"))
        assigns = Assigns(files.read("assign/v1/assigns.json"))
        postings = Postings(files.read("tickets/postings.json"))
        transfers = Transfers(files.read("tickets/transfers.json"))
        sessions = TicketSessions()
        identityService = IdentityService()
    }

    private fun identity(method: String, path: String, request: RecordedRequest): MockResponse {
        val query = request.requestUrl!!
        val body = body(request)
        // The venue SDK nests its sign-in and sign-up bodies: {"userRequest": {"user": {...}}}.
        val user = body.getAsJsonObject("userRequest")?.getAsJsonObject("user")?.let { signUpFields(it) } ?: body
        val bearer = request.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
        return when ("$method $path") {
            "POST identity/register", "POST is7/oauth2/register" -> json(accounts.register(user), 201)
            "POST identity/login" -> json(accounts.login(user.str("email") ?: user.str("userName") ?: user.str("username"), user.str("password")))
            "POST identity/token/refresh" -> json(accounts.refresh(body.str("refreshToken") ?: body.str("refresh_token")))
            "POST identity/password/reset" -> json(accounts.resetPassword(body.str("email") ?: body.str("userName"), body.str("newPassword")), 202)
            "GET identity/profile" -> json(accounts.profile(bearer))
            "PUT identity/profile", "POST identity/profile" -> json(accounts.updateProfile(bearer, body))
            "DELETE identity/profile" -> json(accounts.delete(bearer, query.queryParameter("vzUserId")), 202)
            else -> file(method, path.split('/'), emptyList())
        }
    }

    /** The sign-up user of the venue SDK: userName/username, password and claims (uri, value). */
    private fun signUpFields(user: JsonObject) = JsonObject().apply {
        user.entrySet().filter { it.value.isJsonPrimitive }.forEach { add(it.key, it.value) }
        user.getAsJsonArray("claims")?.forEach { claim ->
            val c = claim.asJsonObject
            val name = c.str("uri")?.substringAfterLast('/')?.lowercase() ?: return@forEach
            addProperty(CLAIMS[name] ?: name, c.str("value"))
        }
    }

    /** The venue framework's app users: init, the user record and its update (the rest are files). */
    private fun appUsers(method: String, segments: List<String>, request: RecordedRequest): MockResponse? {
        val rest = segments.drop(2)
        return when {
            method == "POST" && rest == listOf("init") -> {
                val id = accounts.appUserIdOf(body(request).str("identityGUID"))
                val application = files.read("emkit/v2/application.json")?.let { JsonParser.parseString(it) }
                json(JsonObject().apply { addProperty("vzUserId", id); add("application", application) })
            }
            rest.size == 2 && rest[0] == "appusers" && method == "GET" -> json(accounts.appUser(rest[1]))
            rest.size == 2 && rest[0] == "appusers" && method == "PUT" -> json(accounts.updateAppUser(rest[1], body(request)))
            else -> null
        }
    }

    /**
     * The part of a tickets path after ".../member/": "invites.json", "invites/{id}.json" or
     * "transfers/polling/{key}.json" (the prefix before it, the tickets SDK's TMX_URL_CONFIG, may be
     * anything).
     */
    private fun invitePath(segments: List<String>): List<String>? {
        val at = segments.indexOf("member")
        val rest = if (at < 0) return null else segments.drop(at + 1)
        return rest.takeIf {
            it == listOf("invites.json") || (it.size == 2 && it[0] == "invites" && it[1].endsWith(".json")) ||
                (it.size == 3 && it[0] == "transfers" && it[1] == "polling" && it[2].endsWith(".json"))
        }
    }

    private fun invites(method: String, rest: List<String>, segments: List<String>, request: RecordedRequest): MockResponse = when {
        rest.size == 1 && method == "GET" -> json(invites.pending())
        rest.size == 2 && (method == "PATCH" || method == "PUT") -> json(invites.update(rest[1].removeSuffix(".json"), body(request)))
        rest.size == 3 && method == "GET" && transfers.isTransfer(rest[2].removeSuffix(".json")) ->
            json(transfers.polling(rest[2].removeSuffix(".json")))
        rest.size == 3 && method == "GET" -> json(invites.polling(rest[2].removeSuffix(".json")))
        else -> file(method, segments, emptyList())
    }

    private fun transfers(method: String, eventId: String, request: RecordedRequest): MockResponse = when (method) {
        "POST" -> json(transfers.create(eventId, body(request)))
            .setHeader("x-tmx-host-transfer-polling-rate-seconds", Transfers.POLLING_RATE_SECONDS)
        else -> json(transfers.list(eventId))
    }

    /**
     * A new assign is kept under an id of its own (numbered from the one its data file answers), and GET
     * lists those kept; PUT of `assigns/{id}` (and its `recipient`) changes a kept one and answers its data
     * file, DELETE of `assigns/{id}` cancels one, DELETE of `assigns/{id}/bulk` every assign of its event but
     * those holding a ticket its data file's `errors` name, which it answers (404 for an unknown id). The recipient's
     * side, for the member of the bearer token: GET of `assigns/received` lists the assigns to him not yet accepted, GET
     * of `assigns/{id}` gives one's event and tickets, PUT of `assigns/{id}/accept` settles it (404 for none of his).
     */
    private fun assign(method: String, segments: List<String>, query: List<Pair<String, String>>, request: RecordedRequest): MockResponse {
        val id = segments.getOrNull(3)
        val notFound = notFound(method, segments.joinToString("/"))
        if (id != null && segments.take(3) == listOf("assign", "v1", "assigns")) when {
            method == "GET" && segments.size == 4 -> return assigns.received(recipient(request)).let { mine ->
                if (id == "received") json(com.google.gson.JsonArray().apply { mine.forEach { add(receivedAssign(it)) } })
                else mine.firstOrNull { it.str("assignId") == id }?.let { json(receivedAssign(it)) } ?: notFound
            }
            method == "PUT" && segments.drop(4) == listOf("accept") ->
                return if (assigns.accept(id, recipient(request))) json(JsonObject()) else notFound
            method == "PUT" -> {
                val answer = files.find(method, segments, query)?.readText()?.let { JsonParser.parseString(it).asJsonObject }
                    ?: return notFound
                return assigns.edit(id, body(request), answer)?.let(::json) ?: notFound
            }
            method == "DELETE" && segments.size == 4 -> return if (assigns.cancel(id)) json(JsonObject()) else notFound
            method == "DELETE" && segments.drop(4) == listOf("bulk") -> {
                val answer = files.find(method, segments, query)?.readText()?.let { JsonParser.parseString(it).asJsonObject }
                    ?: return notFound
                return assigns.bulkCancel(id, answer)?.let(::json) ?: notFound
            }
        }
        if (segments != listOf("assign", "v1", "assigns")) return file(method, segments, query)
        if (method == "GET") return json(com.google.gson.JsonArray().apply { assigns.created().forEach(::add) })
        val body = body(request)
        val answer = files.find(method, segments, query)?.readText()?.let { JsonParser.parseString(it).asJsonObject }
            ?: return notFound
        return json(assigns.create(body, answer))
    }

    /** The email of the member whose tickets token the request carries as its bearer token (an assign recipient's calls). */
    private fun recipient(request: RecordedRequest): String =
        request.getHeader("Authorization")?.removePrefix("Bearer ")?.let(members::get)?.let(accounts::email)
            ?: throw Accounts.Failure(401, "not signed in")

    /**
     * A received assign as its recipient reads it (a row of his list, and its details): its event from the members' events
     * lists, its tickets' seats from the event's tickets (`tickets/events/{host event id}.json`).
     */
    private fun receivedAssign(assign: JsonObject) = JsonObject().apply {
        val eventId = assign.str("eventId")!!
        val event = (listOf(dataDir) + File(dataDir, "members").listFiles().orEmpty()).map { File(it, "tickets/events.json") }
            .filter { it.isFile }.flatMap { JsonParser.parseString(text(it)).asJsonObject.getAsJsonArray("_events").map { e -> e.asJsonObject } }
            .firstOrNull { it.str("eventId") == eventId || it.str("hostEventId") == eventId } ?: JsonObject()
        val seats = files.find("GET", listOf("tickets", "events", "${event.str("hostEventId") ?: eventId}.json"), emptyList())
            ?.let { JsonParser.parseString(text(it)).asJsonObject }
        val venue = event.getAsJsonObject("venue")
        addProperty("assignId", assign.str("assignId"))
        addProperty("eventId", eventId)
        addProperty("eventName", event.str("name"))
        addProperty("imageUrl", event.getAsJsonObject("eventImage")?.str("url"))
        addProperty("venueName", venue?.str("name"))
        addProperty("city", venue?.getAsJsonObject("address")?.str("city"))
        addProperty("archtics", event.str("source") == "ARCHTICS")
        add("eventDate", event.get("eventDate"))
        add("alternateDependentMessaging", seats?.getAsJsonObject("event_details")?.get("assign_use_alternate_dependent_messaging"))
        addProperty("ticketCount", assign.getAsJsonArray("tickets").size())
        add("tickets", com.google.gson.JsonArray().apply {
            assign.getAsJsonArray("tickets").map { it.asJsonObject }.forEach { ticket ->
                val seat = seats?.getAsJsonArray("tickets")?.map { it.asJsonObject }?.firstOrNull { it.str("mTicketId") == ticket.str("id") }
                add(JsonObject().apply {
                    addProperty("section", seat?.str("mSectionLabel"))
                    addProperty("row", seat?.str("mRowLabel"))
                    addProperty("seat", seat?.str("seat_label"))
                    add("dependant", ticket.get("dependent"))
                })
            }
        })
    }

    private fun file(method: String, segments: List<String>, query: List<Pair<String, String>>): MockResponse {
        val file = files.find(method, segments, query) ?: return notFound(method, segments.joinToString("/"))
        val type = when (file.extension.lowercase()) {
            "json" -> "application/json"
            "html" -> "text/html"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            else -> "text/plain"
        }
        val bytes = testFiles[file.relativeTo(dataDir).invariantSeparatorsPath]?.toByteArray() ?: file.readBytes()
        val response = MockResponse().setHeader("Content-Type", type).setBody(okio.Buffer().write(bytes))
        // Response headers of a data file stand beside it as NAME.headers.json (the events list's game-day headers).
        File(file.parentFile, file.nameWithoutExtension + ".headers.json").takeIf { it.isFile }?.let { headers ->
            JsonParser.parseString(headers.readText()).asJsonObject.entrySet().forEach { (name, value) -> response.setHeader(name, value.asString) }
        }
        return response
    }

    /** A data file's text, or the one a test put in its place. */
    private fun text(file: File) = testFiles[file.relativeTo(dataDir).invariantSeparatorsPath] ?: file.readText()

    private fun notFound(method: String, path: String) =
        json(JsonObject().apply { addProperty("error", "no stand-in data for $method /$path") }, 404)

    /** A JSON body, or a form body as a flat object. */
    private fun body(request: RecordedRequest): JsonObject {
        val text = request.body.readUtf8()
        if (text.isBlank()) return JsonObject()
        return if (request.getHeader("Content-Type")?.contains("x-www-form-urlencoded") == true) {
            JsonObject().apply {
                text.split('&').filter { it.isNotEmpty() }.forEach {
                    val (k, v) = (it.split('=', limit = 2) + "").take(2)
                    addProperty(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"))
                }
            }
        } else {
            runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { throw Accounts.Failure(400, "bad body") }
        }
    }

    private companion object {
        /** Claim names of the sign-up body to the profile's property names. */
        val CLAIMS = mapOf(
            "givenname" to "firstName", "lastname" to "lastName", "emailaddress" to "email",
            "postalcode" to "postalCode", "dob" to "dob", "mobile" to "phone", "telephone" to "phone"
        )
    }

    private fun json(value: com.google.gson.JsonElement?, status: Int = 200) =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(value.toString())
}
