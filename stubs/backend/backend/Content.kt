// Stand-in data of stubs/backend (see StubBackend.kt): the made-up items the feeds serve, and the JSON
// shapes of the app's DTOs (navigation Section, podcast lists/episodes, search results, push topics,
// news ticker, Piano terms) built from them. Links are absolute on the host the caller used.
package backend

import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** A JSON object of the given pairs; a null value leaves its key out, so DTO defaults apply. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject(pairs.filter { it.second != null }.associate { it.first to element(it.second) })

private fun element(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Instant -> JsonPrimitive(value.toString())
    is List<*> -> JsonArray(value.map { element(it) })
    else -> error("no JSON for $value")
}

class Article(val id: String, val overline: String, val headline: String, val released: Instant,
              val paid: Boolean = false, val freeUntil: Instant? = null)

class Episode(val podcast: Podcast, val number: Int, val published: Instant) {
    val id = "${podcast.id}-e$number"
    val title = "${podcast.title}, Folge $number"
    val description = "Folge $number von ${podcast.title} (erfundener Beispieltext)."
}

class Podcast(val id: String, val title: String, val author: String, val description: String, episodeCount: Int, newest: Instant) {
    /** Newest first, numbered from the oldest (1) up. */
    val episodes = (episodeCount downTo 1).map { Episode(this, it, newest.minus(7L * (episodeCount - it), ChronoUnit.DAYS)) }
}

class Content {
    val now: Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS)

    val articles = listOf(
        Article("a1", "Stadt", "Neuer Radweg am Fluss eröffnet", now.minus(1, ChronoUnit.HOURS)),
        Article("a2", "Verkehr", "Baustelle in der Hauptstraße dauert länger", now.minus(3, ChronoUnit.HOURS)),
        Article("a3", "Sport", "Heimsieg im letzten Spiel vor der Pause", now.minus(5, ChronoUnit.HOURS), paid = true),
        Article("a4", "Kultur", "Stadtfest mit drei Bühnen geplant", now.minus(8, ChronoUnit.HOURS), paid = true,
            freeUntil = now.plus(1, ChronoUnit.DAYS)),
        Article("a5", "Wetter", "Am Wochenende wird es frostig", now.minus(12, ChronoUnit.HOURS)),
    )

    val podcasts = listOf(
        Podcast("stadtgefluester", "Stadtgeflüster", "NP Lokalredaktion", "Gespräche über die Stadt.", 7, now.minus(1, ChronoUnit.DAYS)),
        Podcast("sportmontag", "Sport am Montag", "NP Sportredaktion", "Der Sport des Wochenendes.", 5, now.minus(2, ChronoUnit.DAYS)),
        Podcast("wissenkompakt", "Wissen kompakt", "NP Wissen", "Kurze Antworten auf große Fragen.", 4, now.minus(3, ChronoUnit.DAYS)),
    )

    /** Made-up Piano terms, each with the Play product it is sold as. */
    val terms = listOf(
        obj("term_id" to "TMPLUS0001", "name" to "NP Plus Monat", "type" to "external",
            "resource_name" to "NP Plus", "evt_google_play_product_id" to "np-plus-monthly"),
        obj("term_id" to "TMPUR00001", "name" to "NP Pur Monat", "type" to "external",
            "resource_name" to "NP Pur", "evt_google_play_product_id" to "np-one-pur-monthly"),
    )

    /** Image name -> size in pixels; only these names are served under images/. */
    val images: Map<String, Int> =
        articles.flatMap { listOf("ticker-${it.id}-big" to 640, "ticker-${it.id}-small" to 160) }.toMap() +
            podcasts.flatMap { p -> listOf(100, 300, 630).map { "podcast-${p.id}-$it" to it } }.toMap()

    fun articleUrl(base: String, a: Article) = "${base}artikel/${a.id}/"

    fun navigation(base: String) = JsonArray(listOf(
        obj("id" to "home", "type" to "Frontpage", "title" to "Startseite", "href" to base),
        obj("id" to "lokales", "type" to "Frontpage", "title" to "Lokales", "href" to "${base}lokales/",
            "children" to listOf(obj("id" to "lokales-top", "type" to "Frontpage", "title" to "Aktuell", "href" to "${base}lokales/",
                "children" to articles.take(2).map { obj("id" to it.id, "type" to "Article", "title" to it.headline, "href" to articleUrl(base, it)) } +
                    obj("id" to "lokales-orte", "type" to "Frontpage", "title" to "Orte", "href" to "${base}lokales/",
                        "children" to listOf(obj("id" to "lokales-ticker", "type" to "Article", "title" to "Ticker", "href" to "${base}ticker/")))))),
        obj("id" to "ticker", "type" to "Frontpage", "title" to "Ticker", "href" to "${base}ticker/"),
        obj("id" to "plus", "type" to "Button", "title" to "NP Plus", "href" to "${base}plus/"),
        obj("id" to "meine-np", "type" to "Button", "title" to "Meine NP", "href" to "${base}meine-np/"),
    ))

    fun pushTopics() = JsonArray(listOf(
        obj("listTitle" to "Nachrichten", "topics" to listOf(
            obj("title" to "Eilmeldungen", "subTitle" to "Das Wichtigste sofort", "slug" to "eilmeldungen", "type" to "news"),
            obj("title" to "Lokales", "slug" to "lokales", "type" to "news"))),
        obj("listTitle" to "Sport", "topics" to listOf(
            obj("title" to "Fußball", "slug" to "fussball", "type" to "sport"))),
    ))

    /** Newest first; excludePaid drops paid articles that are not free at the moment, size caps the count. */
    fun ticker(base: String, size: Int?, excludePaid: Boolean) = obj("feed" to articles
        .filter { !excludePaid || !it.paid || (it.freeUntil?.isAfter(Instant.now()) == true) }
        .take(size ?: articles.size)
        .map {
            obj("url" to articleUrl(base, it), "overline" to it.overline, "headline" to it.headline,
                "release_date" to it.released, "teaser_big" to "${base}images/ticker-${it.id}-big.png",
                "teaser_small" to "${base}images/ticker-${it.id}-small.png", "free_until" to it.freeUntil,
                "description" to "${it.headline} (erfundener Beispieltext).")
        })

    fun logo(base: String, p: Podcast, size: Int) = "${base}images/podcast-${p.id}-$size.png"

    /** A podcast with one page of episodes: those older than episode number [after] (0: from the newest). */
    fun podcastPage(base: String, p: Podcast, after: Int): JsonObject {
        val rest = if (after == 0) p.episodes else p.episodes.filter { it.number < after }
        val page = rest.take(PAGE_SIZE)
        val endOfPage = if (rest.size <= PAGE_SIZE) 1 else 0
        return obj("id" to p.id, "title" to p.title, "description" to p.description, "totalCount" to p.episodes.size,
            "thumbnailSmall" to logo(base, p, 300), "thumbnailBig" to logo(base, p, 630), "thumbnailHighlight" to logo(base, p, 630),
            "episodes" to page.map {
                obj("id" to it.id, "episode" to it.number, "title" to it.title, "description" to it.description,
                    "publishDate" to it.published, "duration" to AUDIO_SECONDS, "url" to audioUrl(base, it), "endOfPage" to endOfPage)
            })
    }

    fun podcastLists(base: String) = JsonArray(listOf(
        obj("title" to "Empfehlung", "type" to "Highlight", "podcasts" to listOf(podcastPage(base, podcasts[0], 0))),
        // A podcast belongs to one list in the app's database, so the lists don't overlap.
        obj("title" to "Weitere Podcasts", "type" to "List", "podcasts" to podcasts.drop(1).map { podcastPage(base, it, 0) }),
    ))

    fun audioUrl(base: String, e: Episode) = "${base}audio/${e.id}.wav"

    fun episode(id: String): Episode? = podcasts.flatMap { it.episodes }.firstOrNull { it.id == id }

    fun podcastWithEpisode(base: String, e: Episode) = obj(
        "id" to e.id, "title" to e.title, "description" to e.description, "publishDate" to e.published,
        "duration" to AUDIO_SECONDS, "url" to audioUrl(base, e), "parentId" to e.podcast.id, "parentTitle" to e.podcast.title,
        "parentLogo300x300" to logo(base, e.podcast, 300), "parentLogo630x630" to logo(base, e.podcast, 630))

    fun searchPodcasts(base: String, query: String, offset: Int, count: Int): JsonObject {
        val found = podcasts.filter { it.title.contains(query, true) || it.author.contains(query, true) || it.description.contains(query, true) }
        return obj("totalCount" to found.size, "playables" to found.drop(offset).take(count).map {
            obj("id" to it.id, "name" to it.title, "author" to it.author, "logo100x100" to logo(base, it, 100),
                "logo300x300" to logo(base, it, 300), "logo630x630" to logo(base, it, 630), "playable" to true)
        })
    }

    fun searchEpisodes(base: String, query: String, offset: Int, count: Int): JsonObject {
        val found = podcasts.flatMap { it.episodes }.filter { it.title.contains(query, true) || it.description.contains(query, true) }
        return obj("totalCount" to found.size, "episodes" to found.drop(offset).take(count).map {
            obj("id" to it.id, "title" to it.title, "description" to it.description, "duration" to AUDIO_SECONDS,
                "url" to audioUrl(base, it), "publishDate" to it.published, "parentId" to it.podcast.id,
                "parentTitle" to it.podcast.title, "parentLogo300x300" to logo(base, it.podcast, 300),
                "parentLogo630x630" to logo(base, it.podcast, 630))
        })
    }

    companion object {
        const val PAGE_SIZE = 3
        /**
         * Every episode reports a duration of 1 second, which matches the one second of silence
         * served for each episode under audio/; real podcast episodes run for their own length.
         */
        const val AUDIO_SECONDS = 1
    }
}
