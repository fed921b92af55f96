/*
 * Singleton factory that always returns WebViewEffect.EmptyEffect as the default effect.
 */
package app.webview3

object DefaultStateFactory : () -> WebViewEffect {
    override operator fun invoke(): WebViewEffect = WebViewEffect.EmptyEffect
}
