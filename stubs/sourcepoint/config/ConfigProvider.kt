package config

/**
 * Gives the consent account and property that error reports name; read anew for every report.
 */
fun interface ConfigProvider {
    fun getConfig(): ConsentConfig
}

class ConsentConfig(val accountId: Int, val propertyHref: String)
