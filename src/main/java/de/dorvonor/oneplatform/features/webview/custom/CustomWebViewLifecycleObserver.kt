/*
 * Forwards the owner's resume and pause to a CustomWebView; on destroy the view is detached from
 * its parent and its lifecycleObserver is removed from the owner.
 */
package de.dorvonor.oneplatform.features.webview.custom

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.webview2.CustomWebView

/**
 * Wird genutzt um die WebView mit dem Lifecycle ihres Owners zu synchronisieren.
 */
class CustomWebViewLifecycleObserver(
	private val webView: CustomWebView,
) : DefaultLifecycleObserver {

	override fun onResume(
		owner: LifecycleOwner,
	) {
		webView.onResume()
	}

	override fun onPause(
		owner: LifecycleOwner,
	) {
		webView.onPause()
	}

	override fun onDestroy(
		owner: LifecycleOwner,
	) {
		// Skipped when the view has no ViewGroup parent.
		val parent = webView.parent
		(parent as? ViewGroup)?.removeView(webView)

		owner.lifecycle.removeObserver(webView.lifecycleObserver)
	}
}
