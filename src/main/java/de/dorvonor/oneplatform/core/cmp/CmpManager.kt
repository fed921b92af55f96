package de.dorvonor.oneplatform.core.cmp

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.e_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.u_2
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
import app.consent2.LegalLinkType
import qh.AuthIdFlow
import qh.ConsentStore
import app.connectivity.NetworkConnectivityUseCase

class CmpManager(
    val activity: ComponentActivity,
    private val consentStore: ConsentStore,
    private val config: CmpConfig,
    private val source: NetworkConnectivityUseCase
) : e_2 {

    private val messageLazy = mg.a_2(ConsentSetupLambda(manager = this, secondary = false))

    private val secondaryMessageLazy = mg.a_2(ConsentSetupLambda(manager = this, secondary = true))

    /**
     * With no replay and a one-slot buffer that drops the oldest, tryEmit never suspends or fails,
     * a late collector misses earlier consents, and a slow one sees only the latest.
     */
    private val consentEvents = MutableSharedFlow<wg.k_2>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Only the fact that consent changed is exposed here, not the consent value itself.
     */
    val consentFlow: Flow<Unit> = consentEvents.map {}

    /**
     * Uses the same buffering as consentEvents, so a burst of link taps keeps only the most recent
     * one for a slow collector.
     */
    private val actionEvents = MutableSharedFlow<LegalLinkType>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val actionFlow: SharedFlow<LegalLinkType> = actionEvents.asSharedFlow()

    init {
        // Registers this manager as a lifecycle observer so that m runs when the activity's
        // lifecycle event arrives.
        activity.lifecycle.a(this)

        activity.lifecycleScope.launch { setUpCmp(this@CmpManager) }
    }

    override fun m(owner: u_2) {
        // Reading value here forces both lazies to be created, so both message holders receive the
        // call.
        messageLazy.value.a()
        secondaryMessageLazy.value.a()
    }

    fun loadMessage(secondary: Boolean) {
        val holder = if (secondary) secondaryMessageLazy else messageLazy
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Every time connectivity turns true, the message is loaded again with a freshly read
            // auth id, so it can load more than once per launch.
            source.connectivityState.filter { it }.collect {
                val authId = AuthIdFlow(consentStore.dataStore.data, consentStore).first()
                timber.log.Timber.i("CMP AuthId: $authId")
                holder.value.d(authId)
            }
        }
    }

    inner class ConsentListener(private val secondary: Boolean) : fg.a_2 {
        override fun b(consent: wg.k_2) {
        }

        override fun c(view: View, consentAction: vg.h_2): vg.g_2 {
            // Custom actions carry the slug of the legal link to open
            if (consentAction.c == wg.a_2.CUSTOM) {
                // A slug that matches no LegalLinkType is dropped without any emit.
                val legalLinkType = LegalLinkType.values().find { it.slug == consentAction.d }

                if (legalLinkType !== null) {
                    actionEvents.tryEmit(legalLinkType)
                }
            }


            // The action is returned unchanged, so the default handling still happens after the
            // emit.
            return consentAction
        }

        override fun g(view: View) {
            if (secondary)
                secondaryMessageLazy
                    .value.removeView(view)
            else messageLazy.value.removeView(view)
        }

        override fun h(view: View) {
            um.e_2().apply {
                um.e_2.a(this, true, false, ConsentTypeConfig.instance, 249)
                a.a(view)
            }
            if (secondary)
                secondaryMessageLazy
                    .value.b(view)
            else messageLazy.value.b(view)
        }

        override fun a(uiConfig: jg.b_2, messageController: fg.n_2) {
        }

        override fun d(consent: wg.k_2) {
            consentEvents.tryEmit(consent)
        }

        override fun onError(error: Throwable) {
            timber.log.Timber.e(error, "Error during cmp request")
        }

        override fun f(url: String) {
        }

    }


}
