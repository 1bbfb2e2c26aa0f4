// Stand-in for the app's backend (server list, WireGuard addresses, IP location lookup, remote
// config, Firestore document, feedback, accounts, purchase check, speed test): a small HTTP server
// on loopback that answers from its own data file (backend-data.json beside this file, or
// -Dbackend.data) and from each request. The server list's secret fields are encoded the way the
// app's CipherCodecHelper reads them, with this file's own keys. Accounts, codes, sessions and
// feedback live in memory. Purchases are never paid.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object BackendServer {
    private var server: HttpServer? = null
    private val gson = Gson()
    private val random = SecureRandom()
    private lateinit var data: JsonObject

    private val addresses = mutableMapOf<String, String>()
    private val accounts = mutableMapOf<String, Account>()
    private val codes = mutableMapOf<String, Pair<Int, String>>()
    private val resetTokens = mutableMapOf<String, String>()
    private val sessions = mutableMapOf<String, Session>()
    private var nextSessionId = 1

    /** Every feedback received, oldest first. */
    val feedbacks = mutableListOf<JsonObject>()

    /** The last mail sent to each address (the verification and reset codes). */
    val outbox = mutableMapOf<String, String>()

    private class Account(var password: String, var verified: Boolean)
    private class Session(val id: Int, val email: String, val device: String, val since: Long)

    /**
     * Starts the server on loopback ([port] 0 takes a free one), sets the settings that point the
     * app at it, and returns its base URL. Starting again restarts with fresh memory.
     */
    @Synchronized
    fun start(port: Int = 0): String {
        stop()
        val file = File(System.getProperty("backend.data") ?: "stubs/backend/backend-data.json")
        data = file.reader().use { JsonParser.parseReader(it).asJsonObject }
        listOf(addresses, accounts, codes, resetTokens, sessions, outbox).forEach { it.clear() }
        feedbacks.clear()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.executor = Executors.newFixedThreadPool(4) { Thread(it, "backend").apply { isDaemon = true } }
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, obj("code" to 500, "message" to e.toString()))
            }
        }
        http.start()
        server = http
        val url = "http://127.0.0.1:${http.address.port}"
        System.setProperty("backend.url", url)
        System.setProperty("backend.apiKey", text("apiKey"))
        System.setProperty("backend.cypherKey", text("cypherKey"))
        val firestore = data.getAsJsonObject("firestore")
        System.setProperty("backend.firestore", listOf("collection", "document", "field").joinToString("/") { firestore[it].asString })
        return url
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimEnd('/')
        val method = ex.requestMethod
        val body = if (method == "POST") ex.requestBody.readBytes() else ByteArray(0)
        val json = { JsonParser.parseString(String(body)).asJsonObject }
        val authPrefix = "/api/android/auth/"
        when {
            method == "GET" && (path == "/servers/primary" || path == "/servers/backup") -> reply(ex, 200, serverList())
            method == "GET" && path.startsWith("/firestore/") -> firestore(ex, path.removePrefix("/firestore/"))
            method == "GET" && path == "/remoteconfig" -> reply(ex, 200, data.getAsJsonObject("remoteConfig"))
            method == "GET" && path == "/json" -> reply(ex, 200, location(ex))
            method == "POST" && path == "/wireguard/ip" -> wireguard(ex, json())
            method == "POST" && path == "/api/android/feedback" -> {
                val number = synchronized(feedbacks) { feedbacks.add(json()); feedbacks.size }
                reply(ex, 200, obj("code" to 200, "message" to "Thank you! Your feedback #$number has been received."))
            }
            method == "POST" && path == "/api/android/purchase" ->
                reply(ex, 200, obj("paid" to false, "message" to "No active purchase for ${json()["productId"]?.asString}"))
            path.startsWith(authPrefix) -> synchronized(this) { auth(ex, method, path.removePrefix(authPrefix), body) }
            method == "GET" && path.startsWith("/outbox/") -> {
                val mail = outbox[path.removePrefix("/outbox/")]
                if (mail == null) reply(ex, 404, obj("code" to 404)) else reply(ex, 200, obj("message" to mail))
            }
            method == "GET" && path == "/speedtest/ping" -> reply(ex, 200, obj("message" to "pong"))
            method == "GET" && path == "/speedtest/download" -> {
                val size = (query(ex)["bytes"]?.toLongOrNull() ?: 1_000_000L).coerceIn(0L, 50_000_000L)
                ex.sendResponseHeaders(200, size)
                ex.responseBody.use { out ->
                    val chunk = ByteArray(65_536).also { random.nextBytes(it) }
                    var left = size
                    while (left > 0) out.write(chunk, 0, minOf(left, chunk.size.toLong()).toInt()).also { left -= chunk.size }
                }
            }
            method == "POST" && path == "/speedtest/upload" -> reply(ex, 200, obj("bytes" to body.size))
            else -> reply(ex, 404, obj("code" to 404, "message" to "No such endpoint: $method $path"))
        }
    }

    /** The server list as the app reads it: addresses offset, secret fields encrypted. */
    private fun serverList(): JsonObject {
        val list = data.getAsJsonObject("serverList").deepCopy()
        val offset = list["activeServers"].asInt
        val serverKey = text("serverKey")
        list.addProperty("defaultServerReference", encodeKey(serverKey, list["serverLoadFactor"].asInt, list["tcpMode"].asBoolean))
        for (country in list.getAsJsonArray("servers")) for (city in country.asJsonObject.getAsJsonArray("city")) {
            val c = city.asJsonObject
            val ip = c["ipaddress"].asString
            c.addProperty("ipaddress", ip.substringBeforeLast('.') + "." + (ip.substringAfterLast('.').toInt() - offset))
            for (field in listOf("serverContent", "amneziaContent", "username", "password", "port", "domain")) {
                c[field]?.let { c.addProperty(field, encrypt(it.asString, serverKey)) }
            }
        }
        return list
    }

    private fun firestore(ex: HttpExchange, path: String) {
        val names = data.getAsJsonObject("firestore")
        if (path != names["collection"].asString + "/" + names["document"].asString) {
            reply(ex, 404, obj("code" to 404, "message" to "No document $path"))
        } else {
            reply(ex, 200, obj(names["field"].asString to serverList().toString()))
        }
    }

    /** Where the caller is: the selected server's city while the VPN stand-in is up, else the caller's address. */
    private fun location(ex: HttpExchange): JsonObject {
        val tunnel = System.getProperty("vpn.tunnel.address")
        if (!tunnel.isNullOrEmpty()) {
            for (country in data.getAsJsonObject("serverList").getAsJsonArray("servers")) {
                val name = country.asJsonObject["cname"].asString
                for (city in country.asJsonObject.getAsJsonArray("city")) {
                    val c = city.asJsonObject
                    if (c["ipaddress"].asString != tunnel) continue
                    val loc = c["lat"].asString + "," + c["lng"].asString
                    return obj(
                        "ip" to tunnel, "city" to c["cityName"].asString, "region" to name,
                        "country" to c["flag"].asString.uppercase(), "loc" to loc,
                        "org" to data["provider"].asString, "timezone" to c["timeZone"].asString
                    )
                }
            }
        }
        val caller = ex.remoteAddress.address.hostAddress
        val places = data.getAsJsonObject("locations")
        return (places.getAsJsonObject(caller) ?: places.getAsJsonObject("default")).deepCopy().apply { addProperty("ip", caller) }
    }

    private fun wireguard(ex: HttpExchange, request: JsonObject) {
        val sent = ex.requestHeaders.getFirst("X-Api-Key").orEmpty().filter { it.isLetterOrDigit() }
        if (sent != text("apiKey")) return reply(ex, 401, obj("status" to "failed", "message" to "Unauthorized"))
        val key = request["publicKey"]?.asString.orEmpty()
        if (key.isEmpty()) return reply(ex, 400, obj("status" to "failed", "message" to "No public key"))
        val pool = data.getAsJsonObject("wireguard")
        val address = synchronized(addresses) {
            addresses[key] ?: (pool["first"].asInt..pool["last"].asInt)
                .map { pool["subnet"].asString + it }.firstOrNull { it !in addresses.values }
                ?.also { addresses[key] = it }
        }
        if (address == null) reply(ex, 200, obj("status" to "failed", "message" to "No free address"))
        else reply(ex, 200, obj("status" to "success", "ipaddress" to address))
    }

    private fun auth(ex: HttpExchange, method: String, route: String, body: ByteArray) {
        val json = if (body.isEmpty()) JsonObject() else JsonParser.parseString(String(body)).asJsonObject
        val field = { name: String -> json[name]?.takeIf { !it.isJsonNull }?.asString.orEmpty() }
        val answer = { code: Int, message: String -> reply(ex, 200, obj("code" to code, "message" to message)) }
        val bearer = ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ").trim()
        val session = sessions[bearer]
        when {
            method == "POST" && route == "signup" -> {
                val email = field("email").lowercase()
                val known = accounts[email]
                when {
                    known != null && known.verified -> answer(409, "An account with this email already exists")
                    field("password").length < 6 -> answer(400, "The password needs at least 6 characters")
                    else -> {
                        accounts[email] = Account(field("password"), false)
                        mail(email, "signup")
                        answer(200, "A verification code was sent to $email")
                    }
                }
            }
            method == "POST" && route == "verify" -> {
                val email = field("email").lowercase()
                val pending = codes[email]
                if (pending == null || pending.first != json["otp"]?.asInt || pending.second != field("type")) {
                    return answer(400, "The code is not valid")
                }
                codes.remove(email)
                if (pending.second == "signup") {
                    accounts[email]?.verified = true
                    answer(200, "Your email is verified")
                } else {
                    val token = token()
                    resetTokens[token] = email
                    reply(ex, 200, obj("code" to 200, "message" to token, "token" to token))
                }
            }
            method == "POST" && route == "resend" -> {
                val email = field("email").lowercase()
                val type = codes[email]?.second ?: return answer(404, "No code is pending for $email")
                mail(email, type)
                answer(200, "A new code was sent to $email")
            }
            method == "POST" && route.startsWith("forgot/") -> {
                val email = route.removePrefix("forgot/").lowercase()
                if (accounts[email]?.verified != true) return answer(404, "No account with this email")
                mail(email, "reset")
                answer(200, "A reset code was sent to $email")
            }
            method == "POST" && route == "reset" -> {
                val email = resetTokens.remove(field("token")) ?: return answer(400, "The reset link has expired")
                if (field("password").length < 6) return answer(400, "The password needs at least 6 characters")
                accounts[email]?.password = field("password")
                answer(200, "Your password was changed")
            }
            method == "POST" && route == "login" -> {
                val email = field("email").lowercase()
                val account = accounts[email]
                when {
                    account == null || !account.verified -> answer(404, "No account with this email")
                    account.password != field("password") -> answer(401, "Wrong password")
                    else -> {
                        val token = token()
                        sessions[token] = Session(nextSessionId++, email, field("deviceName"), System.currentTimeMillis())
                        reply(ex, 200, obj("code" to 200, "message" to "Signed in", "token" to token,
                            "userName" to email.substringBefore('@'), "userEmail" to email))
                    }
                }
            }
            session == null -> reply(ex, 401, obj("code" to 401, "message" to "Sign in first"))
            method == "GET" && route == "sessions" -> {
                val list = JsonArray()
                sessions.values.filter { it.email == session.email }.sortedBy { it.id }.forEach {
                    list.add(obj("id" to it.id, "name" to it.device, "lastActive" to java.time.Instant.ofEpochMilli(it.since).toString()))
                }
                reply(ex, 200, obj("code" to 200, "message" to "${list.size()} devices").apply { add("data", list) })
            }
            method == "DELETE" && route.startsWith("sessions/") -> {
                val id = route.removePrefix("sessions/").toIntOrNull()
                val entry = sessions.entries.firstOrNull { it.value.id == id && it.value.email == session.email }
                    ?: return answer(404, "No such device")
                sessions.remove(entry.key)
                answer(200, "The device was signed out")
            }
            method == "POST" && route == "logout" -> {
                sessions.remove(bearer)
                answer(200, "Signed out")
            }
            method == "DELETE" && route == "account" -> {
                accounts.remove(session.email)
                sessions.values.removeAll { it.email == session.email }
                answer(200, "Your account was deleted")
            }
            else -> answer(404, "No such call")
        }
    }

    /** Records a new six-digit code for [email] in its outbox. */
    private fun mail(email: String, type: String) {
        val code = 100_000 + random.nextInt(900_000)
        codes[email] = code to type
        outbox[email] = "Your code is $code"
    }

    private fun token() = ByteArray(24).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    /**
     * The key as CipherCodecHelper.decodeText reads it: reversed when tcpMode, a padding letter
     * after every [every] characters, each byte XOR 0x58, Base64, then encrypted with the app key.
     */
    private fun encodeKey(key: String, every: Int, reversed: Boolean): String {
        val text = StringBuilder()
        (if (reversed) key.reversed() else key).forEachIndexed { i, c ->
            text.append(c)
            if ((i + 1) % every == 0) text.append('x')
        }
        val xored = text.toString().toByteArray().map { (it.toInt() xor 0x58).toByte() }.toByteArray()
        return encrypt(Base64.getEncoder().encodeToString(xored), text("cypherKey"))
    }

    /** AES/CBC with a fresh IV, wrapped as Base64 of {"iv","value"} (the app's DecodeModelDto). */
    private fun encrypt(plain: String, key: String): String {
        val iv = (1..16).map { "abcdefghijklmnopqrstuvwxyz0123456789"[random.nextInt(36)] }.joinToString("")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
        val value = Base64.getEncoder().encodeToString(cipher.doFinal(plain.toByteArray()))
        return Base64.getEncoder().encodeToString(gson.toJson(mapOf("iv" to iv, "value" to value)).toByteArray())
    }

    private fun text(name: String) = data[name].asString

    private fun query(ex: HttpExchange) = ex.requestURI.rawQuery.orEmpty().split('&')
        .mapNotNull { it.split('=', limit = 2).takeIf { p -> p.size == 2 } }.associate { it[0] to it[1] }

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        pairs.forEach { (k, v) -> add(k, gson.toJsonTree(v)) }
    }

    private fun reply(ex: HttpExchange, status: Int, json: JsonElement) {
        val bytes = GsonBuilder().create().toJson(json).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
