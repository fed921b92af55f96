/*
 * Declares parsing of consent, campaign and config strings, with each result wrapped in an Either.
 */
package consent.campaign

import consent.ConsentBody
import consent.ConsentData
import app.consent3.UnifiedMessageResponse
import async.dispatch.Either
import app.consent.metrics.Legislation

interface ConsentApi {

    fun getConsent(json: String, campaignType: Legislation) : Either<ConsentData>

    fun getCampaigns(json: String): Either<UnifiedMessageResponse>

    fun parseConfig(body: String): Either<ConsentBody>
}
