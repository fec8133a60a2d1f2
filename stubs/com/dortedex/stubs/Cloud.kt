/*
 * Stand-in for the cloud (not part of the app), over plain HTTP on 127.0.0.1:8480: the sign-in provider's token
 * endpoint (/myaxis/token), the inventory GraphQL API (/inventory/graphql), the Claudio site GraphQL API
 * (/site/graphql), the Claudio API-key service (/apikey/prod) and the per-site proxy to a site leader's API
 * (/proxy/<session>/vapix/audioSite/...). It keeps tokens, the API key and proxy sessions, and checks each request.
 */
package com.dortedex.stubs

import com.dortedex.aar.services.center.internal.RequestHeaders
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

internal class Cloud(private val data: CloudData, private val sites: Map<String, SiteState>) {

    private class Token(val account: AccountData, @Volatile var expiresAt: Long)

    private val server = httpServer(StandIns.CLOUD_HOST, StandIns.CLOUD_PORT)
    private val accessTokens = ConcurrentHashMap<String, Token>()
    private val refreshTokens = ConcurrentHashMap<String, AccountData>()
    private val proxySessions = ConcurrentHashMap<String, SiteState>()

    /** The account that the sign-in page remembers from the last sign-in. */
    @Volatile private var rememberedAccount: AccountData? = null
    @Volatile var cancelNextSignIn = false
    @Volatile var apiKey = newId()

    init {
        server.route("/myaxis/") { exchange, body -> signIn(exchange, body) }
        server.route("/inventory/") { exchange, body -> inventory(exchange, body) }
        server.route("/site/") { exchange, body -> claudio(exchange, body) }
        server.route("/apikey/") { exchange, _ ->
            if (exchange.requestMethod == "GET" && exchange.requestURI.path == "/apikey/prod") Reply(200, apiKey, "text/plain")
            else error(404, "Not found")
        }
        server.route("/proxy/") { exchange, body -> proxy(exchange, body) }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    fun expireAccessTokens() = accessTokens.values.forEach { it.expiresAt = 0 }

    fun expireRefreshTokens() {
        refreshTokens.clear()
        rememberedAccount = null
    }

    fun expireProxySessions() = proxySessions.clear()

    private fun signIn(exchange: HttpExchange, body: String): Reply {
        if (exchange.requestMethod != "POST" || exchange.requestURI.path != "/myaxis/token") return error(404, "Not found")
        val form = body.split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val account = when (form["grant_type"]) {
            // The sign-in page: a remembered account passes unless a login is forced; else the user signs in or cancels.
            "sign_in" -> rememberedAccount.takeIf { form["prompt"] != "login" } ?: if (cancelNextSignIn) {
                cancelNextSignIn = false
                return Reply(400, json("error" to "access_denied"))
            } else {
                // The stub checks no username or password and simply returns the account named by
                // data.signInAs, whereas a real sign-in page has the user enter credentials.
                data.accounts.first { it.username == data.signInAs }
            }
            "refresh_token" -> refreshTokens.remove(form["refresh_token"] ?: "")
                ?: return Reply(400, json("error" to "invalid_grant"))
            else -> return Reply(400, json("error" to "unsupported_grant_type"))
        }
        rememberedAccount = account
        val accessToken = newId()
        val refreshToken = newId()
        accessTokens[accessToken] = Token(account, System.currentTimeMillis() + data.accessTokenLifetimeSeconds * 1000)
        refreshTokens[refreshToken] = account
        return ok(json(
            "access_token" to accessToken, "refresh_token" to refreshToken,
            "token_type" to "Bearer", "expires_in" to data.accessTokenLifetimeSeconds,
        ))
    }

    private fun account(authorization: String?): AccountData? {
        val token = authorization?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ") ?: return null
        return accessTokens[token]?.takeIf { it.expiresAt > System.currentTimeMillis() }?.account
    }

    private fun query(exchange: HttpExchange, body: String, path: String): String? =
        if (exchange.requestMethod == "POST" && exchange.requestURI.path == path) {
            parseObject(body)?.get("query")?.takeIf { it.isJsonPrimitive }?.asString
        } else null

    private fun argument(query: String, field: String, name: String) =
        Regex("""\b$field\s*\(\s*$name\s*:\s*"([^"]*)"\s*\)""").find(query)?.groupValues?.get(1)

    private fun edges(nodes: List<Pair<String, String>>) =
        mapOf("edges" to nodes.map { mapOf("node" to mapOf("id" to it.first, "name" to it.second)) })

    /** Inventory errors carry their kind in extensions.code. */
    private fun inventoryError(message: String, code: String) =
        ok(json("errors" to listOf(mapOf("message" to message, "extensions" to mapOf("code" to code)))))

    private fun inventory(exchange: HttpExchange, body: String): Reply {
        if (exchange.requestHeaders.getFirst("x-api-key") != RequestHeaders.API_KEY_INVENTORY) {
            return Reply(403, json("message" to "Forbidden"))
        }
        val account = account(exchange.requestHeaders.getFirst("authorization"))
            ?: return inventoryError("Invalid or expired token", "UNAUTHENTICATED")
        val query = query(exchange, body, "/inventory/graphql") ?: return inventoryError("No query", "BAD_REQUEST")
        val parent = argument(query, "listResourcesBelow", "resourceParent")
        return when {
            parent != null ->
                if (parent !in account.organizations) inventoryError("Not allowed", "FORBIDDEN")
                else ok(json("data" to mapOf("listResourcesBelow" to
                    edges(sites.values.filter { it.data.organization == parent }.map { it.data.id to it.data.name }))))
            Regex("""\blistOrganizations\b""").containsMatchIn(query) ->
                ok(json("data" to mapOf("listOrganizations" to
                    edges(data.organizations.filter { it.id in account.organizations }.map { it.id to it.name }))))
            else -> inventoryError("Unknown query", "GRAPHQL_VALIDATION_FAILED")
        }
    }

    /** Claudio errors carry an HTTP-like code in errorInfo; the HTTP status stays 200. */
    private fun claudioError(code: Int, message: String) =
        ok(json("errors" to listOf(mapOf("message" to message, "errorInfo" to mapOf("code" to code, "reason" to message)))))

    private fun claudio(exchange: HttpExchange, body: String): Reply {
        if (exchange.requestHeaders.getFirst("x-api-key") != apiKey) {
            return Reply(401, json("errors" to listOf(mapOf("message" to "Invalid API key"))))
        }
        val account = account(exchange.requestHeaders.getFirst("x-axis-authorization"))
            ?: return claudioError(401, "Invalid or expired token")
        val query = query(exchange, body, "/site/graphql") ?: return claudioError(400, "No query")
        val organizationId = argument(query, "getSites", "organizationId")
        val siteId = argument(query, "getSiteProxy", "siteId")
        return when {
            organizationId != null ->
                if (organizationId !in account.organizations) claudioError(403, "Not allowed")
                else ok(json("data" to mapOf("getSites" to sites.values
                    .filter { it.data.organization == organizationId && it.data.remote }.map { mapOf("siteId" to it.data.id) })))
            siteId != null -> {
                val site = sites[siteId]?.takeIf { it.data.remote && it.data.organization in account.organizations }
                    ?: return claudioError(404, "No such site")
                val session = newId()
                proxySessions[session] = site
                ok(json("data" to mapOf("getSiteProxy" to mapOf("url" to "${StandIns.CLOUD_URL}proxy/$session/"))))
            }
            else -> claudioError(400, "Unknown query")
        }
    }

    /** Forwards vapix/audioSite/... to the site's leader while the session lasts. */
    private fun proxy(exchange: HttpExchange, body: String): Reply {
        val path = exchange.requestURI.rawPath.removePrefix("/proxy/")
        val site = proxySessions[path.substringBefore("/")]
            ?: return Reply(404, "Request failed. (Reason: Not Found.)", "text/plain")
        val sitePath = path.substringAfter("/")
        return if (sitePath.startsWith(StandIns.SITE_API)) {
            site.handle(exchange.requestMethod, sitePath.removePrefix(StandIns.SITE_API), body)
        } else {
            error(404, "Not found")
        }
    }
}
