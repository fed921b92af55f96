/*
 * runCallbackAfterLogin suspends on the main thread, where NavController is used, until the login
 * hands back an Account or null. It then calls callback in the caller's own context.
 */
package app.auth.callback

import android.accounts.Account
import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import login.LoginViewModel
import login.launchLoginWithCallback
import kotlin.coroutines.resume

/** Sends the user to the login and runs a callback with its outcome. */
class ApiService(private val loginViewModel: LoginViewModel) {

    /**
     * Opens the login from [navController]'s current entry and waits until the user is back there;
     * [callback] gets true when the login left an account.
     */
    suspend fun runCallbackAfterLogin(navController: NavController, callback: suspend (Boolean) -> Unit) {
        val account = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Account?> { continuation ->
                val entry = navController.currentBackStackEntry
                // Without a current entry the login can't be launched, so the wait ends at once
                // with null and the callback gets false.
                if (entry == null) {
                    continuation.resume(null)
                } else {
                    // The lambda must be called at most once, because resuming the continuation a
                    // second time throws.
                    navController.navigate(entry.launchLoginWithCallback(loginViewModel, { continuation.resume(it) }, true))
                }
            }
        }
        callback(account != null)
    }
}
