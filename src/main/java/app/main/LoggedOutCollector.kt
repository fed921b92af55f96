/*
 * Turns each Unit emission into a LoggedOut effect sent through the held view model.
 */
package app.main

import kotlinx.coroutines.flow.FlowCollector

internal class LoggedOutCollector(
    private val viewModel: MainViewModel
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        viewModel.sendEffect { FlexibleUpdateState.LoggedOut }
    }
}
