/*
 * Zero-argument callback that sends ResetEvent to the fragment's view model.
 */
package app.webview3

class ResetEffectLambda(
    val fragment: WebViewBaseFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.sendEvent(WebViewEvent.ResetEvent)
    }
}
