/*
 * Sets up the process-wide pieces at application start. It builds Coil's shared image loader with
 * crossfade, installs a crash handler and starts default shortcut creation in the background. It
 * then initialises the WebView helper. Both helpers are resolved from Koin on first use inside
 * onCreate, so Koin must already be started by then.
 */
package de.dorvonor.oneplatform

import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory
import app.settings.config.Initializer
import app.crash.CrashHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import util.shortcuts.ShortcutDependencies
import util.shortcuts.initDefaultShortcutsSuspend

open class App : Application(), ImageLoaderFactory {
    private val sessionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ShortcutDependencies>() }
    private val webViewInitializer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Initializer>() }

    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(applicationContext)
            .crossfade(true)
            .build()

    override fun onCreate() {
        super.onCreate()

        // CUSTOM HANDLER

        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this, defaultHandler))

        // The launch returns at once, so onCreate does not wait for the shortcuts and
        // webViewInitializer.init() runs alongside them.
        sessionManager.scope.launch(Dispatchers.Default) {
            sessionManager.initDefaultShortcutsSuspend()
        }

        webViewInitializer.init()
    }
}
