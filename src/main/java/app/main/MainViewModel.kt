/*
 * Main-screen view model that starts in Loading, initializes the user component, and launches four
 * concurrent startup jobs. On Start it checks the WebView major version before switching to
 * Loaded.
 */
package app.main

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.startup.AppInitializer
import androidx.webkit.WebViewCompat
import app.auth3.LoggedOutTriggerUseCase
import app.featureflags.FeatureFlagsStore
import app.featureflags.SplashScreenService
import app.userdata.UserRepository
import app.mvi.ui.MviViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import de.dorvonor.oneplatform.data.core.UserInitializer
import de.dorvonor.oneplatform.features.main.util.InvalidWebViewVersionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainViewModel(
  context: Context,
  val appUpdateManager: AppUpdateManager,
  val userRepository: UserRepository,
  val featureFlags: FeatureFlagsStore,
  val loggedOutTrigger: LoggedOutTriggerUseCase,
  val repository: SplashScreenService,
) : MviViewModel<MainEvent, MainState, FlexibleUpdateState>() {
  /**
   * Read once at construction; null when no WebView package is found, which the version check
   * treats as version -1.
   */
  private val packageInfo = WebViewCompat.getCurrentWebViewPackage(context)

  init {
    AppInitializer.getInstance(context).initializeComponent(UserInitializer::class.java)
    // Each startup job runs as its own child of viewModelScope, so all of them are cancelled when
    // the view model is cleared.
    viewModelScope.launch { startup(this) }
  }

  private fun startup(scope: CoroutineScope) {
    scope.launch { collectSplashscreenState() }
    scope.launch { collectAppDownloadedStates() }
    scope.launch { collectLoggedOutStates() }
    scope.launch { checkForAppUpdates() }
  }

  override fun createInitialState(): MainState = MainState.Loading

  override fun handleEvent(event: MainEvent) {
    if (event == MainEvent.Start) {
      // Uses the text before the first dot, so "73.0.3683.90" gives 73; a missing package or a
      // non-numeric prefix gives -1.
      val majorVersion = packageInfo?.versionName?.split(".")?.firstOrNull()?.toIntOrNull() ?: -1

      // Any version below 74, including the -1 fallback, sends the dialog effect; Loaded is set in
      // every case.
      if (majorVersion < 74) {
        sendEffect {
          val uri = Uri.Builder()
            .scheme("app")
            .authority("openPlayStore")
            .appendQueryParameter("packageName", "com.google.android.webview")
            .build()
          FlexibleUpdateState.InvalidWebViewVersion(uri, InvalidWebViewVersionException(packageInfo))
        }
      }

      setState { MainState.Loaded }
    }
  }
}
