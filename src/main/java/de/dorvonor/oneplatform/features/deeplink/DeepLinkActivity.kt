/*
 * Turns an incoming link into a view or share Intent and starts it, with no screen of its own.
 * onCreate reads intent.data, finishes itself, rejects purchase links outside debug, and then
 * picks one of three branches: an oauth host, an https scheme, or any other link.
 */
package de.dorvonor.oneplatform.features.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.featureflags.UriFactory
import app.intent.IntentFactory
import logging.Logger
import app.config.HttpClientConfig
import org.koin.android.ext.android.inject

class DeepLinkActivity : AppCompatActivity() {
    private val router by inject<IntentFactory>()
    private val linkResolver by inject<UriFactory>()
    private val config by inject<HttpClientConfig>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent.data
            ?: throw IllegalStateException("Incoming DeepLink can not be null.")
        finish()

        // Purchase links are only accepted when the config allows them.
        if (!config.isDebug && uri.host == "purchase") {
            throw IllegalStateException("Purchase links are forbidden as deeplinks.")
        }

        val isAuth = uri.host.equals("oauth", ignoreCase = true)
        val isHttps = uri.scheme.equals("https", ignoreCase = true)


        val intent = when {
            isAuth -> {
                Logger.info("Incoming DeepLink is Auth")
                router.createShareIntent(this, uri)
            }
            isHttps -> {
                Logger.info("Incoming App Link. Url: $uri")
                val newUri = linkResolver.buildContentUri(
                    contentLink = uri.toString(),
                    null,
                )
                router.createViewIntent(this, newUri)
            }
            else -> {
                Logger.info("Incoming DeepLink. Url: $uri")
                val newUri = uri.buildUpon()
                    .scheme("app")
                    .build()
                router.createViewIntent(this, newUri)
            }
        }

        startActivity(intent)
    }
}
