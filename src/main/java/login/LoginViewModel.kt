/*
 * Watches the lifecycle of the back-stack entry that launches the login. On the first resume after
 * the entry was covered, it delivers whatever account the login left in that entry's saved state.
 * The observer removes itself before calling back, so the callback runs at most once per
 * registration. remove also clears the stored result, so it cannot be delivered twice.
 */
package login

import android.accounts.Account
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

/**
 * Hands the login graph's result to a callback: the account that SetAccountState leaves under
 * "RESULT_KEY" in the entry that opened the login, or null when the login ends without one.
 */
class LoginViewModel {
    fun registerLoginResultCallback(entry: NavBackStackEntry, callback: (Account?) -> Unit) {
        entry.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // An entry that is resumed now gets its login shown over it when it pauses; one that is
            // not (a screen that opens the login from its onCreate) is resumed again only when the
            // login ends.
            private var loginShown = !entry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

            override fun onPause(owner: LifecycleOwner) {
                loginShown = true
            }

            override fun onResume(owner: LifecycleOwner) {
                if (!loginShown) return
                entry.lifecycle.removeObserver(this)
                callback(entry.savedStateHandle.remove<Account>("RESULT_KEY"))
            }
        })
    }
}

/** Registers [callback] for this entry's login result; returns the deep link of the login (or register) screen. */
fun NavBackStackEntry.launchLoginWithCallback(loginViewModel: LoginViewModel, callback: (Account?) -> Unit, isLogin: Boolean): Uri {
    // Register before navigating to the returned URI: the observer's initial flag is taken from
    // the entry's state at registration, before the login covers it.
    loginViewModel.registerLoginResultCallback(this, callback)
    return Uri.parse(if (isLogin) "app://login" else "app://register")
}
