/*
 * Connects Crashlytics to app state as soon as it is built: two coroutines start in the given
 * scope and keep collecting for as long as it lives. One follows the crashlytics preference and
 * enables collection only in non-debug builds, then attaches build and device keys. The other
 * copies every emitted user id into Crashlytics.
 */
package app.analytics2

import android.content.Context
import android.os.Build
import app.config.HttpClientConfig
import app.di8.StatusSource
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import preferences.PreferenceKeys
import preferences.PreferencesManager
import timber.log.Timber

class CrashlyticsInitializer(
    private val context: Context,
    private val scope: CoroutineScope,
    private val settings: PreferencesManager,
    private val buildConfig: HttpClientConfig,
    private val userIdSource: StatusSource
) {
    init {
        scope.launch {
            // Each emitted value re-runs the whole block, so toggling the preference re-applies
            // both the flag and the keys.
            settings.preferenceFlow(PreferenceKeys.crashlyticsEnabled).collect { enabled ->
                val overallEnabled = enabled && !buildConfig.isDebug

                Timber.d(
                    "Crashlytics enabled: enabled=$enabled && " +
                            "debug=${buildConfig.isDebug}" +
                            ", overall=$overallEnabled"
                )

                // This runs for false values too, so switching the preference off or running a
                // debug build turns collection off.
                Firebase.crashlytics.setCrashlyticsCollectionEnabled(overallEnabled)

                if (overallEnabled) {
                    Firebase.crashlytics.setCustomKeys {
                        key("COMMIT_HASH", buildConfig.commitHash)
                        // The first entry of SUPPORTED_ABIS is the device's preferred ABI.
                        key("abi", Build.SUPPORTED_ABIS[0])
                        key("locale", context.resources.configuration.locales[0].toString())
                        // Zero is ConnectionResult.SUCCESS, so this key is true only when Play
                        // services is fully usable.
                        key("isGooglePlayServicesAvailable",
                            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
                        )
                        // getInstallSourceInfo exists only from API 30, and the key is left out
                        // when there is no initiating package.
                        if (Build.VERSION.SDK_INT >= 30) {
                            context.packageManager.getInstallSourceInfo(context.packageName).initiatingPackageName
                                ?.let { key("installSource", it) }
                        }
                    }
                }
            }
        }

        scope.launch {
            userIdSource.observeStatus().collect {
                setUserId(it)
            }
        }
    }

    private fun setUserId(userId: kotlin.String) {
        // An empty id resets the Crashlytics user id to empty and is logged as a clear.
        if (userId.isEmpty()) {
            Firebase.crashlytics.setUserId("")
            Timber.i("Crashlytics clear userId")
        } else {
            Firebase.crashlytics.setUserId(userId)
            Timber.i("Crashlytics set userId: $userId")
        }
    }
}
