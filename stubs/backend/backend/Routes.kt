// Stand-in routes of stubs/backend (see StubBackend.kt): each path the app's clients call, answered
// from Content (feeds, search, web pages, audio, images) and Accounts (login, tokens, products,
// conversions).
package backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

class Routes(private val content: Content, private val accounts: Accounts) {

    private val routes: List<Pair<Regex, (Request, List<String>) -> Unit>> = listOf<Pair<String, (Request, List<String>) -> Unit>>(
        "GET /arc/outboundfeeds/navigation/([^/]+)/([^/]+)/?" to { r, p ->
            if (p[0] == "daily-news" && p[1] == "001_Burgermenue") r.json(content.navigation(r.base)) else r.text(404, "no navigation ${p[0]}/${p[1]}")
        },
        "GET /arc/outboundfeeds/podcasts/?" to { r, _ -> r.json(content.podcastLists(r.base)) },
        "GET /arc/outboundfeeds/podcasts/([^/]+)/(\\d+)/?" to { r, p ->
            val podcast = content.podcasts.firstOrNull { it.id == p[0] }
            if (podcast == null) r.text(404, "no podcast ${p[0]}") else r.json(content.podcastPage(r.base, podcast, p[1].toInt()))
        },
        "GET /arc/outboundfeeds/podcast-episode/([^/]+)/([^/]+)/?" to { r, p ->
            val episode = content.episode(p[1])?.takeIf { it.podcast.id == p[0] }
            if (episode == null) r.text(404, "no episode ${p[0]}/${p[1]}") else r.json(content.podcastWithEpisode(r.base, episode))
        },
        "GET /arc/outboundfeeds/pushtopics/?" to { r, _ -> r.json(content.pushTopics()) },
        "GET /arc/outboundfeeds/app-newsticker/?" to { r, _ ->
            r.json(content.ticker(r.base, r.query["size"]?.toIntOrNull(), r.query["excludePaid"] == "true"))
        },
        "GET /arc/outboundfeeds/terms/?" to { r, _ -> r.json(obj("terms" to content.terms)) },
        "GET /podcasts/search" to { r, _ -> search(r) { q, offset, count -> content.searchPodcasts(r.base, q, offset, count) } },
        "GET /podcasts/episodes/search" to { r, _ -> search(r) { q, offset, count -> content.searchEpisodes(r.base, q, offset, count) } },
        "GET /audio/([^/]+)\\.wav" to { r, p ->
            if (content.episode(p[0]) == null) r.text(404, "no audio ${p[0]}") else r.send(200, "audio/wav", silence)
        },
        "GET /images/([^/]+)\\.png" to { r, p ->
            val size = content.images[p[0]]
            if (size == null) r.text(404, "no image ${p[0]}") else r.send(200, "image/png", png(p[0], size))
        },
        "GET /v3/products" to { r, _ ->
            val user = accounts.userOf(r.header("Authorization")?.removePrefix("Bearer "))
            if (user == null) r.text(401, "invalid token") else r.json(JsonArray(user.products))
        },
        "POST /api/v3/conversion/external/create" to { r, _ -> createConversion(r) },
        "GET /api/v3/conversion/list" to { r, _ ->
            val user = accounts.userOf(r.query["user_token"])
            if (user == null) r.text(401, "invalid user_token") else r.json(obj("conversions" to synchronized(user) { user.conversions.toList() }))
        },
        "POST /prod/authentication/?" to { r, _ -> token(r) },
        "POST /prod/authentication/revoke" to { r, _ ->
            accounts.revoke(r.form["token"] ?: r.form["refresh_token"], r.header("Authorization")?.removePrefix("Bearer "))
            r.json(obj())
        },
        // The Apple sign-in page is the plain login form here.
        "(?:GET|POST) /v4/hub/sso/login(?:/apple|/login)?" to { r, _ -> login(r) },
        "(?:GET|POST) /v4/hub/sso/register" to { r, _ -> register(r) },
        "POST /v4/hub/sso/login/idtoken/google/response/.*" to { r, _ ->
            val user = accounts.googleUser(r.form["credential"].orEmpty())
            val redirectUri = r.form["redirect_uri"]
            if (user == null || redirectUri.isNullOrEmpty()) r.html("Anmeldung", "<p>Google-Anmeldung fehlgeschlagen.</p>", 400)
            else r.redirect(callback(redirectUri, accounts.issueCode(user, redirectUri, null, null), r.form["state"]))
        },
        "GET /" to { r, _ ->
            r.html("NP", "<h1>NP Startseite</h1>" + nav(r.base) + articleLinks(r.base, content.articles))
        },
        "GET /lokales/" to { r, _ -> r.html("Lokales", "<h1>Lokales</h1>" + articleLinks(r.base, content.articles.take(2))) },
        "GET /ticker/" to { r, _ -> r.html("Ticker", "<h1>Ticker</h1>" + articleLinks(r.base, content.articles)) },
        "GET /plus/" to { r, _ ->
            r.html("NP Plus", "<h1>NP Plus</h1>" + articleLinks(r.base, content.articles.filter { it.paid }))
        },
        "GET /meine-np/" to { r, _ ->
            r.html("Meine NP", "<h1>Meine NP</h1><p>Konto, Abos und Einstellungen.</p>")
        },
        "GET /artikel/([^/]+)/" to { r, p ->
            val a = content.articles.firstOrNull { it.id == p[0] }
            if (a == null) r.html("Nicht gefunden", "<p>Seite nicht gefunden.</p>", 404)
            else r.html(a.headline, "<p>${a.overline}${if (a.paid) " (NP Plus)" else ""}</p><h1>${a.headline}</h1><p>Erfundener Beispieltext.</p>")
        },
    ).map { (pattern, handler) -> Regex(pattern) to handler }

    fun handle(r: Request) {
        val line = "${r.method} ${r.path}"
        for ((regex, handler) in routes) {
            val match = regex.matchEntire(line) ?: continue
            return handler(r, match.groupValues.drop(1))
        }
        r.text(404, "no route for $line")
    }

    private fun search(r: Request, find: (String, Int, Int) -> JsonObject) {
        val query = r.query["query"]?.trim()
        val offset = r.query["offset"]?.toIntOrNull() ?: 0
        val count = r.query["count"]?.toIntOrNull() ?: 10
        if (query.isNullOrEmpty() || offset < 0 || count < 1) r.text(400, "query, offset and count are needed")
        else r.json(find(query, offset, count))
    }

    /**
     * Stores the conversion for the user_token's account. Access is granted only when its
     * INAPP_PURCHASE_DATA names a purchase token that a test declared paid (StubBackend.acceptReceipt);
     * no store receipt can be checked here.
     */
    private fun createConversion(r: Request) {
        val user = accounts.userOf(r.query["user_token"]) ?: return r.text(401, "invalid user_token")
        val term = content.terms.firstOrNull { it["term_id"].toString().trim('"') == r.form["term_id"] }
            ?: return r.json(obj("code" to 2, "message" to "term ${r.form["term_id"]} not found"))
        val conversion = obj("user_access" to obj("granted" to accounts.isReceiptAccepted(r.form["fields"])), "term" to obj(
            "type" to term["type"], "name" to term["name"], "term_id" to term["term_id"],
            "resource" to obj("name" to term["resource_name"])))
        synchronized(user) { user.conversions += conversion }
        r.json(obj("code" to 0, "conversion" to conversion))
    }

    private fun token(r: Request) {
        val tokens = when (r.form["grant_type"]) {
            "authorization_code" -> accounts.exchangeCode(r.form["code"].orEmpty(), r.form["redirect_uri"], r.form["code_verifier"])
            "refresh_token" -> accounts.refresh(r.form["refresh_token"].orEmpty())
            else -> return r.json(obj("error" to "unsupported_grant_type"), 400)
        }
        if (tokens == null) r.json(obj("error" to "invalid_grant"), 400) else r.json(tokens)
    }

    private fun login(r: Request) {
        val params = r.query + r.form
        val redirectUri = params["redirect_uri"] ?: return r.html("Anmeldung", "<p>redirect_uri fehlt.</p>", 400)
        if (r.method == "POST") {
            val user = accounts.login(params["email"].orEmpty(), params["password"].orEmpty())
            if (user != null) return redirectWithCode(r, user, redirectUri, params)
        }
        val error = if (r.method == "POST") "<p>E-Mail oder Passwort falsch.</p>" else ""
        r.html("Anmeldung", "<h1>Anmelden</h1>$error" + form("login", params,
            "<input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\">") +
            "<p><a href=\"${r.base}v4/hub/sso/register?" +
            html(params.filterKeys { it !in ENTERED }.entries.joinToString("&") { "${enc(it.key)}=${enc(it.value)}" }) + "\">Registrieren</a></p>")
    }

    private fun register(r: Request) {
        val params = r.query + r.form
        val redirectUri = params["redirect_uri"] ?: return r.html("Registrierung", "<p>redirect_uri fehlt.</p>", 400)
        var error = ""
        if (r.method == "POST") {
            val email = params["email"].orEmpty()
            val user = if (email.contains('@')) accounts.register(email, params["password"].orEmpty(),
                params["given_name"].orEmpty(), params["family_name"].orEmpty()) else null
            if (user != null) return redirectWithCode(r, user, redirectUri, params)
            error = "<p>Diese E-Mail-Adresse ist nicht möglich.</p>"
        }
        r.html("Registrierung", "<h1>Registrieren</h1>$error" + form("register", params,
            "<input name=\"given_name\"><input name=\"family_name\"><input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\">"))
    }

    private fun redirectWithCode(r: Request, user: User, redirectUri: String, params: Map<String, String>) =
        r.redirect(callback(redirectUri, accounts.issueCode(user, redirectUri, params["code_challenge"], params["code_challenge_method"]), params["state"]))

    private fun callback(redirectUri: String, code: String, state: String?) =
        redirectUri + (if ('?' in redirectUri) "&" else "?") + "code=${enc(code)}" + (state?.let { "&state=${enc(it)}" } ?: "")

    /** A form posting back to itself, carrying the request's parameters (not the entered ones) as hidden fields. */
    private fun form(action: String, params: Map<String, String>, fields: String) =
        "<form method=\"post\" action=\"$action\">" + params.filterKeys { it !in ENTERED }.entries.joinToString("") {
            "<input type=\"hidden\" name=\"${html(it.key)}\" value=\"${html(it.value)}\">"
        } + fields + "<button type=\"submit\">Weiter</button></form>"

    private fun nav(base: String) = listOf("lokales/" to "Lokales", "ticker/" to "Ticker", "plus/" to "NP Plus", "meine-np/" to "Meine NP")
        .joinToString("", "<ul>", "</ul>") { "<li><a href=\"$base${it.first}\">${it.second}</a></li>" }

    private fun articleLinks(base: String, list: List<Article>) =
        list.joinToString("", "<ul>", "</ul>") { "<li><a href=\"${content.articleUrl(base, it)}\">${it.headline}</a></li>" }

    private fun enc(s: String) = URLEncoder.encode(s, Charsets.UTF_8)

    private fun html(s: String) = s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")

    /** A solid square in a colour taken from the name. */
    private fun png(name: String, size: Int): ByteArray {
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        // Each image is a solid square whose colour is the low 24 bits of the name's hash code, so
        // the same name always gives the same colour; the teaser and logo URLs lead to
        // placeholders, not real pictures.
        image.createGraphics().apply { color = Color(name.hashCode() and 0xFFFFFF); fillRect(0, 0, size, size); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    companion object {
        private val ENTERED = setOf("email", "password", "given_name", "family_name")

        /** One second of silence: a WAV of 8 kHz, 16-bit mono PCM. */
        private val silence: ByteArray = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + 16000); put("WAVEfmt ".toByteArray())
            putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(16000)
        }.array()
    }
}
