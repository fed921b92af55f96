/*
 * One-off main-screen effects: start a flexible update, warn of an outdated WebView with its store
 * URI, or announce a downloaded update or a logout.
 */
package app.main

import android.net.Uri
import app.mvi.ui.Effect
import com.google.android.play.core.appupdate.AppUpdateInfo

sealed class FlexibleUpdateState : Effect {
  data class StartFlexibleUpdate(val appUpdateInfo: AppUpdateInfo) : FlexibleUpdateState()

  data class InvalidWebViewVersion(
    val updateUri: Uri,
    val exception: Exception,
  ) : FlexibleUpdateState()

  object UpdateDownloaded : FlexibleUpdateState()
  object LoggedOut : FlexibleUpdateState()
}
