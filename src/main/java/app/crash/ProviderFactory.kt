/*
 * Koin definition that builds the message crypto provider from the application's Android context
 * and ignores any lookup parameters.
 */
package app.crash

import crypto.MessageCryptoProvider

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProviderFactory : (Scope, ParametersHolder) -> MessageCryptoProvider {
    override fun invoke(scope: Scope, params: ParametersHolder): MessageCryptoProvider {
        return MessageCryptoProvider(scope.androidContext())
    }
}
