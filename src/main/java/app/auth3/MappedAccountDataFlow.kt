/*
 * Maps login states to account data, one output per input: a true state fetches through the
 * provider's fetcher, and a false state yields null.
 */
package app.auth3

import app.auth2.AccountData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedAccountDataFlow(
    private val source: Flow<Boolean>,
    private val accountDataProvider: AccountDataProviderImpl
) : Flow<AccountData?> {

    override suspend fun collect(collector: FlowCollector<AccountData?>) {
        source.collect(MappedAccountDataCollector(collector, accountDataProvider))
    }

    private class MappedAccountDataCollector(
        private val downstream: FlowCollector<AccountData?>,
        private val accountDataProvider: AccountDataProviderImpl
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // The fetch suspends collection, so later states wait for it; for example, true then
            // false emits the fetched data, then null.
            val data = if (value) accountDataProvider.dataFetcher.fetch() else null
            downstream.emit(data)
        }
    }
}
