/*
 * Sets consent cookies, reloads the web view, then puts the state back to skeleton loading at zero
 * progress.
 */
package app.webview3

class RefreshStateCoroutine(
    val viewModel: WebViewViewModelImpl
) {
    suspend operator fun invoke() {
        viewModel.webConsentSource.setCookies()
        viewModel.webView.reload()
        viewModel.setState {
            ViewState.Loading(progress = 0, showOfflinePage = false, showSkeleton = true)
        }
    }
}
