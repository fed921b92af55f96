/*
 * Defines an activity that shows the login screen when the account framework asks for credentials.
 * It reads the AccountAuthenticatorResponse from the launching intent and marks the request as
 * continued. It then builds a login URI from the nav host's current back-stack entry, attaching a
 * callback that holds this activity. If there is no entry, or Up has nothing left to pop,
 * cancelAuthentication reports ERROR_CODE_CANCELED to the caller and closes the task.
 */
package de.dorvonor.oneplatform.common.auth.ui.external

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import de.dorvonor.np.R
import de.dorvonor.np.databinding.ActivityLoginBinding
import login.LoginViewModel
import login.launchLoginWithCallback
import org.koin.android.ext.android.get
import scope.ScopedActivity
import auth.external.login.ExternalLoginCallback as LoginResultCallback
import timber.log.Timber

/**
 * Standalone activity to ask for credentials.
 */
class ExternalLoginActivity : ScopedActivity() {
    private val loginViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<LoginViewModel>() }

    /**
     * NONE is enough because the binding is only touched from onCreate and Up handling, both on
     * the main thread.
     */
    private val binding: ActivityLoginBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLoginBinding.inflate(layoutInflater)
    }

    private val navController by lazy {
        binding.navHostFragment.getFragment<NavHostFragment>().navController
    }

    /**
     * API 33 and above use the typed lookup, and older versions cast the untyped result. A missing
     * or wrongly typed extra yields null, so every use below is null-safe.
     */
    internal val accountResponse by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(
                AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE,
                AccountAuthenticatorResponse::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE) as? AccountAuthenticatorResponse
        }
    }

    fun cancelAuthentication() {
        Timber.d("onError")
        accountResponse?.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
        // This also removes the task from recents, so no empty login screen is left behind.
        finishAndRemoveTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This tells the account framework that this activity is still handling the request.
        accountResponse?.onRequestContinued()

        setContentView(binding.root)

        setSupportActionBar(binding.toolbarTop)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)

        Timber.d("launchLoginWithCallback from ExternalLoginActivity with intent $intent")

        // show login screen
        val entry = navController.currentBackStackEntry
        // The nav controller is first touched here, after setContentView, so the nav host fragment
        // already exists.
        if (entry != null) {
            val uri = entry.launchLoginWithCallback(
                loginViewModel,
                LoginResultCallback(this),
                true
            )
            navController.navigate(uri)
        } else {
            cancelAuthentication()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val r = navController.navigateUp()
        // False means the nav stack had nothing to pop, so Up from the first screen counts as
        // cancelling.
        if (!r) {
            cancelAuthentication()
        }
        return r
    }
}
