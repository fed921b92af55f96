/*
 * Navigates the given NavController to a deep-link URI and leaves resolving the destination to the
 * navigation graph.
 */
package de.dorvonor.oneplatform.features.main

import android.net.Uri
import androidx.navigation.NavController

/**
 * Opens the WebView update: the app:// link leads through the navigation graph to the store page.
 */
class WebViewUpdater(private val navController: NavController) {
    fun openUpdate(uri: Uri) = navController.navigate(uri)
}
