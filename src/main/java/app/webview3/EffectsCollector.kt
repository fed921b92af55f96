/*
 * Collects the view model's effects, logging each one before the fragment handles it.
 */
package app.webview3

import timber.log.Timber

class EffectsCollector(
    val fragment: WebViewBaseFragment
) {
    suspend operator fun invoke() = fragment.viewModel.effects.collect {
        Timber.d("Collect effect $it")
        fragment.handleEffect(it)
    }
}
