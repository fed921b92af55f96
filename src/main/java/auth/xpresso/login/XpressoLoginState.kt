package auth.xpresso.login

import android.accounts.Account
import app.mvi.ui.State

/**
 * The login screen starts in Initial and shows Loading while a redirect is processed. It then
 * settles on Success with an Account or on NoAccount.
 */
sealed class XpressoLoginState : State {

    object Initial : XpressoLoginState()
    data class Success(val account: Account) : XpressoLoginState()
    object NoAccount : XpressoLoginState()
    object Loading : XpressoLoginState()
}
