/*
 * Suspend effect that ignores its scope and asks the view model's navigator to sync the account.
 */
package app.webview3

import kotlinx.coroutines.CoroutineScope

internal class AuthUrlEffect(
    private val viewModel: WebViewViewModelImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.navigator.syncAccount()
    }
}
