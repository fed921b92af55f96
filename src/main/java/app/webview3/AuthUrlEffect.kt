package app.webview3

internal class AuthUrlEffect(
    private val viewModel: WebViewViewModelImpl
) : suspend (un.c0_2) -> Unit {
    /**
     * Ignores the scope it is given and only asks the router to sync the account.
     */
    override suspend fun invoke(scope: un.c0_2) {
        viewModel.router.syncAccount()
    }
}
