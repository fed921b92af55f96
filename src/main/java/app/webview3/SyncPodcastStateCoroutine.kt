/*
 * For a logged-in user, returns a flow that reruns LatestPodcastFlatMap on each state from
 * FilteredEventFlow, cancelling the previous run; otherwise it returns an empty flow.
 */
package app.webview3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.transformLatest

class SyncPodcastStateCoroutine(
    val viewModel: WebViewViewModelImpl
) {
    suspend operator fun invoke(loginState: LoginState): Flow<Any?> =
        if (loginState is LoginState.LoggedIn) {
            FilteredEventFlow(viewModel.state).transformLatest {
                LatestPodcastFlatMap(viewModel, this, it as ViewState.Success)
            }
        } else {
            emptyFlow()
        }
}
