/*
 * Stand-in plumbing (not part of the app): the small HTTP, JSON, digest-auth and TLS helpers that the stand-in
 * servers of this folder share. Loopback only.
 */
package com.dortedex.stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

internal class Reply(
    val code: Int,
    val body: String,
    val type: String = "application/json",
    val headers: Map<String, String> = emptyMap(),
)

internal val gson = Gson()

internal val executor = Executors.newCachedThreadPool { Thread(it, "stand-in").apply { isDaemon = true } }

internal fun json(vararg fields: Pair<String, Any?>): String = gson.toJson(mapOf(*fields))

internal fun ok(body: String) = Reply(200, body)

internal fun error(code: Int, message: String) = Reply(code, json("error" to message))

internal fun parseObject(text: String): JsonObject? = try {
    JsonParser().parse(text).takeIf { it.isJsonObject }?.asJsonObject
} catch (e: JsonParseException) {
    null
}

internal fun newId(): String = UUID.randomUUID().toString().replace("-", "")

/** An HTTP server on [host]:[port], or HTTPS with [tls]; not started. */
internal fun httpServer(host: String, port: Int, tls: SSLContext? = null): HttpServer {
    val address = InetSocketAddress(InetAddress.getByName(host), port)
    val server = if (tls == null) HttpServer.create(address, 0)
    else HttpsServer.create(address, 0).apply { httpsConfigurator = HttpsConfigurator(tls) }
    return server.apply { executor = com.dortedex.stubs.executor }
}

/** Answers every request under [path] with what [handler] makes of the exchange and its body. */
internal fun HttpServer.route(path: String, handler: (HttpExchange, String) -> Reply) {
    createContext(path) { exchange ->
        val reply = try {
            handler(exchange, exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        } catch (e: Exception) {
            error(500, e.toString())
        }
        val bytes = reply.body.toByteArray()
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.responseHeaders.set("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** A TLS server context with a new self-signed RSA-2048 certificate for [host], made by the JDK's keytool. */
internal fun newTlsContext(host: String): SSLContext {
    val password = newId()
    val file = File.createTempFile("stand-in", ".p12").apply { delete() }
    try {
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-sigalg", "SHA256withRSA",
            "-validity", "3650", "-alias", "device", "-dname", "CN=$host", "-ext", "SAN=IP:$host",
            "-storetype", "PKCS12", "-keystore", file.path, "-storepass", password, "-keypass", password,
        ).redirectErrorStream(true).start()
        val output = process.inputStream.readBytes().toString(Charsets.UTF_8)
        check(process.waitFor() == 0) { "keytool failed: $output" }
        val keyStore = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, password.toCharArray()) } }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, password.toCharArray()) }.keyManagers
        // The first TLS provider, as the app's client uses (under Robolectric that is Conscrypt, which also
        // breaks the JDK's own TLS engine once Conscrypt is installed).
        return SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
    } finally {
        file.delete()
    }
}

/** HTTP digest authentication (RFC 7616, MD5, qop=auth) for one account of a device. */
internal class DigestGuard(private val realm: String, private val username: String, private val password: String) {

    /** The nonces handed out, each with the nonce counts already used with it. */
    private val nonces = ConcurrentHashMap<String, MutableSet<String>>()

    /** Null when the request carries valid credentials, else the 401 challenge to answer. */
    fun check(exchange: HttpExchange): Reply? {
        val header = exchange.requestHeaders.getFirst("Authorization")
            ?.takeIf { it.startsWith("Digest ", ignoreCase = true) } ?: return challenge(false)
        val fields = Regex("""(\w+)\s*=\s*(?:"([^"]*)"|([^,\s]*))""").findAll(header)
            .associate { it.groupValues[1].lowercase() to it.groupValues[2].ifEmpty { it.groupValues[3] } }
        val nonce = fields["nonce"] ?: return challenge(false)
        val nc = fields["nc"] ?: return challenge(false)
        val ha1 = md5("$username:$realm:$password")
        val ha2 = md5("${exchange.requestMethod}:${fields["uri"]}")
        val expected = md5("$ha1:$nonce:$nc:${fields["cnonce"]}:auth:$ha2")
        if (fields["username"] != username || fields["realm"] != realm || fields["qop"] != "auth" ||
            fields["uri"] != exchange.requestURI.toString() || fields["response"] != expected
        ) {
            return challenge(false)
        }
        val used = nonces[nonce] ?: return challenge(true)
        // A nonce count may come once; requests sent in parallel may arrive out of order.
        return if (used.add(nc)) null else challenge(false)
    }

    private fun challenge(stale: Boolean): Reply {
        val nonce = newId()
        nonces[nonce] = ConcurrentHashMap.newKeySet()
        val header = "Digest realm=\"$realm\", nonce=\"$nonce\", qop=\"auth\", algorithm=MD5" +
            if (stale) ", stale=true" else ""
        return Reply(401, "Unauthorized", "text/plain", mapOf("WWW-Authenticate" to header))
    }

    private fun md5(text: String) =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
