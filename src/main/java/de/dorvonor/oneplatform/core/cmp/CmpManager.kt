/*
 * Drives two Sourcepoint consent library instances for one activity, a primary and a secondary
 * one, and turns their callbacks into flows. Each instance is built lazily by ConsentSetupLambda,
 * which wires in a ConsentListener with the same secondary flag, so callbacks reach the instance
 * that raised them. loadMessage waits for connectivity, reads the auth id and loads a message.
 * Consents and custom legal-link actions come out through consentFlow, consentUpdates and
 * actionFlow, and both instances are disposed when the activity is destroyed.
 */
package de.dorvonor.oneplatform.core.cmp

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.consent2.CmpConfig
import app.consent2.ConsentChangeCollector
import app.consent2.LegalLinkType
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import dev.chrisbanes.insetter.applyInsetter
import preferences.CmpAuthIdFlow
import preferences.PreferencesManager
import app.connectivity.NetworkConnectivityUseCase

class CmpManager(
    val activity: ComponentActivity,
    val consentStore: PreferencesManager,
    val config: CmpConfig,
    private val source: NetworkConnectivityUseCase
) : DefaultLifecycleObserver {

    /**
     * Primary instance, used by checkConsent and showCmpPrivacyManagerWithId; the secondary one is
     * reached only through loadMessage(true).
     */
    private val messageLazy = spConsentLibLazy(ConsentSetupLambda(manager = this, secondary = false))

    private val secondaryMessageLazy = spConsentLibLazy(ConsentSetupLambda(manager = this, secondary = true))

    /**
     * With no replay and one extra slot that drops the oldest, tryEmit always succeeds without
     * suspending the callback, but a consent emitted while nobody collects is not kept for later
     * collectors.
     */
    private val consentEvents = MutableSharedFlow<SPConsents>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Signals only that consent arrived, discarding the payload.
     */
    val consentFlow: Flow<Unit> = consentEvents.map {}

    /** The consents themselves, as the CMP reports them. */
    val consentUpdates: Flow<SPConsents> = consentEvents

    /**
     * Same buffering as consentEvents, so a legal-link action raised with no collector is lost.
     */
    private val actionEvents = MutableSharedFlow<LegalLinkType>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val actionFlow: SharedFlow<LegalLinkType> = actionEvents.asSharedFlow()

    init {
        // Registering here makes onDestroy run when the activity is destroyed.
        activity.lifecycle.addObserver(this)

        // Runs in the activity's lifecycle scope, so it is cancelled together with the activity.
        activity.lifecycleScope.launch { ConsentChangeCollector(this@CmpManager)() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        messageLazy.value.dispose()
        secondaryMessageLazy.value.dispose()
    }

    fun loadMessage(secondary: Boolean) {
        val holder = if (secondary) secondaryMessageLazy else messageLazy
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Every true emission triggers a fresh load, so regaining the network after a drop
            // loads the message again; collection lasts as long as the activity's scope.
            source.connectivityState.filter { it }.collect {
                // The auth id is read anew from the preferences data store on each load, taking
                // its first value.
                val authId = CmpAuthIdFlow(consentStore.dataStore.data, consentStore).first()
                timber.log.Timber.i("CMP AuthId: $authId")
                holder.value.loadMessage(authId)
            }
        }
    }

    /** The consent check at start: loads the consent message for [activity]'s session. */
    fun checkConsent(activity: ComponentActivity) {
        // The parameter shadows the manager's activity and serves only this log line; the message
        // always goes to the primary instance.
        timber.log.Timber.d("CMP consent check for ${activity.localClassName}")
        loadMessage(false)
    }

    /** Opens the privacy manager with the given id, as a web page asks. */
    fun showCmpPrivacyManagerWithId(privacyManagerId: String) {
        // Always uses the primary instance and the GDPR campaign.
        messageLazy.value.loadPrivacyManager(privacyManagerId, CampaignType.GDPR)
    }

    inner class ConsentListener(private val secondary: Boolean) : SpClient {
        override fun onSpFinished(sPConsents: SPConsents) {
        }

        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            // Custom actions carry the slug of the legal link to open
            if (consentAction.actionType == ActionType.CUSTOM) {
                // A customActionId equal to a LegalLinkType slug emits that type on actionFlow; an
                // id that matches no slug emits nothing.
                val legalLinkType = LegalLinkType.values().find { it.slug == consentAction.customActionId }

                if (legalLinkType !== null) {
                    actionEvents.tryEmit(legalLinkType)
                }
            }


            // Handing the action back unchanged lets the library continue its own handling.
            return consentAction
        }

        override fun onUIFinished(view: View) {
            // Hides the view through the instance that showed it, chosen by the secondary flag.
            if (secondary)
                secondaryMessageLazy
                    .value.removeView(view)
            else messageLazy.value.removeView(view)
        }

        override fun onUIReady(view: View) {
            // Pads the message view horizontally by the navigation-bar insets, as
            // ConsentTypeConfig sets.
            view.applyInsetter {
                type(navigationBars = true, statusBars = false) { ConsentTypeConfig.instance(this) }
            }
            if (secondary)
                secondaryMessageLazy
                    .value.showView(view)
            else messageLazy.value.showView(view)
        }

        override fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController) {
        }

        override fun onConsentReady(consent: SPConsents) {
            // Feeds consentFlow and consentUpdates.
            consentEvents.tryEmit(consent)
        }

        override fun onError(error: Throwable) {
            // Errors are only logged; nothing reaches the flows.
            timber.log.Timber.e(error, "Error during cmp request")
        }

        override fun onNoIntentActivitiesFound(url: String) {
        }

    }


}
