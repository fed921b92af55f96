/*
 * Coordinates consent messaging. Calls from MessageClient go to primary and calls from
 * CampaignStore go to secondary, except getMessages, which wraps the success callback so this
 * coordinator stores each response first. sendConsent builds a consent body and posts it through
 * primary. It then writes the returned local state and the legislation-specific strings to
 * consentStore, and finally yields the ConsentResult or rethrows the failure.
 */
package app.consent4

import app.consent.HandleConsentError
import app.consent.metrics.Legislation
import app.consent.metrics.MetricsLogger
import app.consent3.ConsentActionImpl
import app.consent3.ConsentResult
import app.consent3.UnifiedMessageRequest
import app.consent3.UnifiedMessageResponse
import async.dispatch.Either as DispatchResult
import async.dispatch.Either.Left
import async.dispatch.Either.Right
import campaign.CampaignStore
import client.MessageClient
import common.dispatchCatching
import consentrequest.ConsentRequestBuilder
import environment.Env
import org.json.JSONObject
import storage.ConsentStoreApi

class MessageCoordinator(
    val primary: MessageClient,
    val secondary: CampaignStore,
    val consentApi: ConsentRequestBuilder,
    val consentStore: ConsentStoreApi,
    metricsLogger: MetricsLogger
) : ConsentRequester, MessageClient by primary, CampaignStore by secondary {

    /**
     * Success passes through MessageRespHandler, which calls storeMessageResponse on this
     * coordinator before onSuccess; errors go straight to errorHandler.
     */
    override fun getMessages(messageReq: UnifiedMessageRequest, onSuccess: (UnifiedMessageResponse) -> Unit, errorHandler: HandleConsentError, env: Env) {
        val handler = MessageRespHandler(this, onSuccess)
        primary.getMessages(messageReq, handler, errorHandler, env)
    }

    override fun sendConsent(localState: String, consentActionImpl: ConsentActionImpl, env: Env, requestId: String?): DispatchResult<ConsentResult> {
        return dispatchCatching {
            // A Left from build skips the post and is carried on unchanged as result2.
            val result: DispatchResult<JSONObject> = consentApi.build(consentActionImpl, localState, requestId)

            val result2 = when (result) {
                is Right -> primary.postConsent(result.value, env, consentActionImpl)
                is Left -> result
            }

            // Persist the returned consent according to its legislation
            if (result2 is Right) {
                val consent = result2.value
                // Local state is saved and committed before the legislation branch, so the GDPR or
                // CCPA strings below are written after commit.
                consentStore.saveLocalState(consent.localState)
                consentStore.commit()
                when (consent.legislation) {
                    Legislation.GDPR -> {
                        // A null consentString is stored as an empty string rather than skipped.
                        consentStore.saveGdprConsentString(consent.consentString ?: "")
                        consentStore.saveGdprConsentId(consent.consentId)
                    }

                    Legislation.CCPA -> {
                        consentStore.saveCcpaConsentString(consent.consentString ?: "")
                        consentStore.saveCcpaConsentId(consent.consentId)
                        // Extract uspstring from userConsent if it exists
                        val userConsent = consent.json.takeIf { !it.isNull("userConsent") }
                            ?.getJSONObject("userConsent")
                        // If either key is missing or JSON null, uspstring stays null and nothing
                        // is saved; for example, a userConsent object without uspstring stores no
                        // USP string.
                        val uspstring = userConsent?.takeIf { !it.isNull("uspstring") }
                            ?.getString("uspstring")
                        uspstring?.let {
                            consentStore.saveUspString(it)
                        }
                    }

                    else -> { /* noop */
                    }
                }
            }

            // A Left's throwable is rethrown inside dispatchCatching, so build or post failures
            // leave the same way as exceptions from the store calls.
            when (result2) {
                is Right -> result2.value
                is Left -> throw result2.t
            }
        }
    }
}
