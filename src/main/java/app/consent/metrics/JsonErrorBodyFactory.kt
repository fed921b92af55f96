package app.consent.metrics

import com.sourcepoint.cmplibrary.exception.ConsentLibExceptionK

import config.ConfigProvider

import org.json.JSONObject

/**
 * Implements ErrorBodyFactory to build the error as a json with required key-value pairs
 * @param configProvider : Used to get the SP account ID and property Href from the configuration
 * @param clientInfo : Details of the current app client. Used for the version, OS details, etc
 */

class JsonErrorBodyFactory(
    private val configProvider: ConfigProvider,
    private val clientInfo: ClientInfo
) : ErrorBodyFactory {

    // Always reported as GDPR
    val legislation: Legislation = Legislation.GDPR

    /**
     * Builds a json-formatted error based on the exception and current client details
     * @param exception : A ConsentLibException whose details should be used for the error body
     */
    override fun buildErrorBody(exception: ConsentLibExceptionK): String {
        // The config is read on every call, so a config change takes effect for the next error
        // sent.
        val config = configProvider.getConfig()
        // code and description are used only as this body shows them.
        val code = exception.code
        val accountId = config.accountId
        val propertyHref = config.propertyHref
        val description = exception.description
        val info = clientInfo

        // Only description goes through JSONObject.quote, so quotes or newlines in it still give
        // valid JSON. The other values are inserted raw inside quotes, so a quote character in
        // them would break the document.
        return """
            {
                "code" : "${code}",
                "accountId" : "$accountId",
                "propertyHref" : "$propertyHref",
                "description" : ${JSONObject.quote(description)},
                "clientVersion" : "${info.clientVersion}",
                "OSVersion" : "${info.osVersion}",
                "deviceFamily" : "${info.deviceFamily}",
                "legislation" : "${legislation.name}"
            }
            """.trimIndent()
    }
}
