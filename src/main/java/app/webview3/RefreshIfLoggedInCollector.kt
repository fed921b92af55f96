package app.webview3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * Reloads the page when the account's access flag or the connection changes, but only
 * while logged in.
 */
class RefreshIfLoggedInCollector(
    val viewModel: WebViewViewModelImpl,
    val scope: CoroutineScope
) {
    suspend operator fun invoke() = combine(
        viewModel.loginState.flatMapLatest {
            // When not logged in, an empty flow stops combine from emitting at all, so no refresh
            // is triggered.
            if (it is LoginState.LoggedIn) viewModel.accountRepository.observeAccess() else emptyFlow<Boolean>()
        }.distinctUntilChanged(),
        viewModel.sessionManager.connectivityState.distinctUntilChanged()
    ) { _: Boolean, _: Boolean -> }
        // skip the initial combined value, refresh only on later changes
        .drop(1)
        .collect {
            // Launched in the given scope so a slow refresh does not hold back collection of later
            // changes.
            scope.launch { RefreshStateCoroutine(viewModel)() }
        }
}
