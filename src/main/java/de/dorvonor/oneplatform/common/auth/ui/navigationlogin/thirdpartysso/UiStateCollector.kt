/*
 * Turns each AuthEffect from the SSO view model into an action on the hosting activity. Init
 * resolves the provider key and answers the view model with either Initialize or NoProvider.
 * StartLoginProcess opens the request URI in a custom tab. Success returns the account as the
 * activity result and finishes, and Finish just closes the activity.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.thirdpartysso

import android.app.Activity
import android.content.Intent
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import logging.Logger

class UiStateCollector(private val activity: ThirdPartySSOActivity) {

    suspend fun emit(state: AuthEffect) {
        when (state) {
            AuthEffect.NoOp -> Unit
            AuthEffect.Init -> {
                // enumValueOf throws IllegalArgumentException for any name that is not an exact
                // constant name, such as an empty key; the error is logged and null leads to
                // NoProvider.
                val provider = try {
                    enumValueOf<AuthRequest.Provider>(activity.providerKey)
                } catch (e: IllegalArgumentException) {
                    Logger.instance.error(e, "No valid provider found for ${activity.providerKey}")
                    null
                }
                provider?.let { activity.viewModel.sendEvent(AuthEvent.Initialize(it)) }
                        ?: activity.viewModel.sendEvent(AuthEvent.NoProvider)
            }
            AuthEffect.Finish -> activity.finish()
            is AuthEffect.Success -> {
                // The result carries the account and the same provider key the activity was
                // started with.
                val i = Intent()
                        .putExtra("RND_ACCOUNT_EXTRA", state.account)
                        .putExtra("THIRD_PARTY_SSO_PROVIDER_KEY", activity.providerKey)
                activity.setResult(Activity.RESULT_OK, i)
                activity.finish()
            }
            is AuthEffect.StartLoginProcess -> {
                Logger.instance.info("Launch auth request ${state.requestUri}")
                // The redirect later comes back through onNewIntent and onResume as a
                // ResponseReceived event.
                activity.launcher.launchUrl(activity, state.requestUri)
            }
        }
    }
}
