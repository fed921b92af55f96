package app.config

import app.connectivity.Clock
import ho.r
import okhttp3.internal.publicsuffix.PublicSuffixDatabase
import sn.m_2

/**
 * @property url the home url of the site, always using https.
 */
class ApiConfig(
	value: Long,
	val client : Clock) {
	
	val url: r
	
	init {
		client.currentTimeMillis()
		val hostName = "www.".plus("dailynews.example")
		val builder = r.a_2()
		builder.i("https")
		builder.f(hostName)
		url = builder.c()
	}
	
	
	/**
	 * Null when the public suffix database finds no registrable domain for the host, such as a
	 * host that is itself a suffix.
	 */
	val rootDomain: String?
		get() = PublicSuffixDatabase.get().getEffectiveTldPlusOne(url.d)?.let { m_2.q0(it, '/') }
	
	override fun toString(): String = url.i
}
