package app.di

import android.accounts.AccountManager
import app.config.AccountType
import app.auth.AndroidAccountAdapter
import app.di2.AppModules as CoroutineScopeModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the concrete Android Account adapter backed by [AccountManager].
 * The account type is resolved at runtime from [AccountType].
 */

object AccountRepositoryDefinition : ((Scope, ParametersHolder) -> AndroidAccountAdapter) {
    /**
     * The account type's id is read once, when this single is created; the adapter keeps that
     * id.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidAccountAdapter =
        AndroidAccountAdapter(
            accountManager = scope.get(),
            accountType = scope.get<AccountType>().id,
            scope = scope.get(CoroutineScopeModule.applicationScope)
        )
}
