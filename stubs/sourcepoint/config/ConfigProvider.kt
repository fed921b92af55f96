// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent/metrics/JsonErrorBodyFactory.kt names; only the members its callers use, written from
// them.
package config

/**
 * Gives the consent account and property that error reports name; read anew for every report.
 */
fun interface ConfigProvider {
    fun getConfig(): ConsentConfig
}

class ConsentConfig(val accountId: Int, val propertyHref: String)
