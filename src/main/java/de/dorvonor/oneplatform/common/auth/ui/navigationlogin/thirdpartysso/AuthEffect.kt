/*
 * Outputs of the SSO view model, read as state; UiStateCollector maps each one to an activity
 * action, and NoOp does nothing.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.thirdpartysso

import android.accounts.Account
import android.net.Uri
import app.mvi.ui.State

sealed class AuthEffect : State {
    object NoOp : AuthEffect()
    object Init : AuthEffect()
    data class StartLoginProcess(val requestUri: Uri) : AuthEffect()
    data class Success(val account: Account) : AuthEffect()
    object Finish : AuthEffect()
}
