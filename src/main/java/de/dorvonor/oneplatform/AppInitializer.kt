/*
 * Defines an androidx Startup initializer that prepares logging and dependency injection. It
 * plants the Timber trees and logs which WebView package is installed. It then starts Koin through
 * KoinStartup with an empty extra module and returns the resulting KoinApplication.
 */
package de.dorvonor.oneplatform

import app.analytics2.CrashlyticsLogTree
import app.crash.KoinStartup
import android.content.Context
import androidx.startup.Initializer
import androidx.webkit.WebViewCompat
import logging.AndroidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.dsl.module
import timber.log.Timber

class AppInitializer: Initializer<KoinApplication> {
    override fun create(context: Context): KoinApplication {
        Timber.apply {
            plant(AndroidLogger())
            plant(CrashlyticsLogTree)
        }

        // This can return null, for example when no WebView provider is available, so the log line
        // uses safe calls.
        val info = WebViewCompat.getCurrentWebViewPackage(context)

        Timber.i("WebView version: ${info?.versionName} (${info?.packageName})")

        val appModule = module {
        }

        return startKoin(KoinStartup(context, this, appModule))
    }

    /**
     * An empty list means Startup runs no other initializer before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
