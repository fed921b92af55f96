package app.config

import app.connectivity.Clock
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.internal.publicsuffix.PublicSuffixDatabase

/**
 * @property url the home url of the site, using https unless [BackendHost] points it elsewhere.
 */
class ApiConfig(
	value: Long,
	val client : Clock) {
	
	val url: HttpUrl
	
	init {
		client.currentTimeMillis()
		val hostName = "www.".plus("dailynews.example")
		val builder = HttpUrl.Builder()
		builder.scheme("https")
		builder.host(hostName)
		url = BackendHost.rebase(builder.build().toString()).toHttpUrl()
	}
	
	
	/**
	 * Null when the public suffix database finds no registrable domain for the host, such as a
	 * host that is itself a suffix.
	 */
	val rootDomain: String?
		get() = PublicSuffixDatabase.get().getEffectiveTldPlusOne(url.host)?.trimEnd('/')
	
	override fun toString(): String = url.toString()
}
