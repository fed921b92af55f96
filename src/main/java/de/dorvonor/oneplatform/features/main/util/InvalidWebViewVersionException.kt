package de.dorvonor.oneplatform.features.main.util

import android.content.pm.PackageInfo

/**
 * Thrown when no WebView is installed or the installed WebView version is too low.
 *
 * @param packageInfo The package info of the installed WebView, `null` if none was found.
 */
class InvalidWebViewVersionException(
    private val packageInfo: PackageInfo?
) : Exception() {
    /**
     * Built on each access, so the text names the installed version and package, or falls back to
     * a not-found text when packageInfo is null.
     */
    override val message: String
        get() = packageInfo?.let {
            "WebView ${it.versionName} is too low. Version 74 is necessary. (Package: ${it.packageName})"
        } ?: "WebView Package not found. Maybe no webView is installed."
}
