package app.di

import android.accounts.AccountManager
import app.config.AccountType
import app.auth.AndroidAccountAdapter
import app.di2.AppModules as CoroutineScopeModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the concrete Android Account adapter backed by [AccountManager].
 * The account type is resolved at runtime from [AccountConfig].
 */

object AccountRepositoryDefinition : ((Scope, ParametersHolder) -> AndroidAccountAdapter) {
    /**
     * The account type is read from AccountConfig once, when this single is created; later changes
     * to AccountConfig do not reach the adapter.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidAccountAdapter =
        AndroidAccountAdapter(
            accountManager = scope.get(),
            accountType = scope.get<AccountType>().id,
            scope = scope.get(CoroutineScopeModule.applicationScope)
        )
}
