/*
 * Android bound service that answers every bind with the binder of an AccountAuthenticator, which
 * Koin injects lazily on the first bind.
 */
package de.dorvonor.oneplatform.manager.manager.authmanager

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.auth.AccountAuthenticator
import org.koin.android.ext.android.inject

class AccountAuthenticatorService : Service() {
    private val authenticator: Lazy<AccountAuthenticator> = inject()

    override fun onBind(intent: Intent?): IBinder {
        return authenticator.value.iBinder
    }

}
