/*
 * Declares one contract that adds sending a consent action, with an optional request id, to
 * message fetching and campaign storage.
 */
package app.consent4

import app.consent3.ConsentActionImpl
import app.consent3.ConsentResult
import async.dispatch.Either as DispatchResult
import campaign.CampaignStore
import client.MessageClient
import environment.Env

interface ConsentRequester : MessageClient, CampaignStore {
    fun sendConsent(localState: String, consentActionImpl: ConsentActionImpl, env: Env, requestId: String?): DispatchResult<ConsentResult>
}
