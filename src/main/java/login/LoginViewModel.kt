package login

import android.accounts.Account
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

/**
 * Hands the login graph's result to a callback: the account that SetAccountState leaves under
 * "RESULT_KEY" in the entry that opened the login, or null when the login ends without one.
 */
class LoginViewModel {
    fun registerLoginResultCallback(entry: NavBackStackEntry, callback: (Account?) -> Unit) {
        entry.lifecycle.addObserver(object : DefaultLifecycleObserver {
            private var loginShown = false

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
    loginViewModel.registerLoginResultCallback(this, callback)
    return Uri.parse(if (isLogin) "app://login" else "app://register")
}
