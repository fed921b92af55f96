/*
 * Builds a DataStore from Koin's Android context, which must be set at startup; parameters are
 * ignored.
 */
package app.di3

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import data.DataStore

object ContextClientFactory {

    fun create(scope: Scope, params: ParametersHolder) : DataStore {
        return DataStore(scope.androidContext())
    }
}
