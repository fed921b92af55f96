/*
 * Turns each effect from the main view model into UI on the main activity: a flexible in-app
 * update flow, a WebView update dialog, or a snackbar for a downloaded update or a logout.
 * Data-class effects are matched by type and object effects by equality; anything else is ignored.
 */
package app.main

import android.content.IntentSender
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class EffectCollector(
  private val activity: MainActivity,
) : FlowCollector<FlexibleUpdateState> {

  override suspend fun emit(value: FlexibleUpdateState) {
    if (value is FlexibleUpdateState.StartFlexibleUpdate) {
      try {
        // Request code 0 is passed; a SendIntentException is logged rather than rethrown, so
        // effect collection keeps running.
        activity.appUpdateManager.startUpdateFlowForResult(
          value.appUpdateInfo, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), 0
        )
      } catch (e: IntentSender.SendIntentException) {
        Timber.e(e, "Error updating app")
      }
    } else if (value is FlexibleUpdateState.InvalidWebViewVersion) {
      Timber.e(value.exception)
      AlertDialog.Builder(activity).also { builder ->
        builder.setTitle(R.string.alert_webview_title)
        builder.setMessage(R.string.alert_webview_invalid)
        // Not cancelable, so back presses and outside taps cannot dismiss it; the user must choose
        // one of the two buttons.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.alert_webview_update, WebViewUpdateClickListener(activity, value.updateUri))
          .setNegativeButton(R.string.alert_webview_cancel, WebViewUpdateCancelListener()).create().show()
      }
    } else if (value == FlexibleUpdateState.UpdateDownloaded) {
      val binding = activity.binding
      val appUpdateManager = activity.appUpdateManager
      val container = activity.snackbarContainer
      // Indefinite, so it stays until dismissed; its action calls completeUpdate to install the
      // downloaded update.
      Snackbar.make(binding.root, binding.root.context.getString(R.string.all_update_downloaded),
        Snackbar.LENGTH_INDEFINITE).apply {
        setAction(context.getText(R.string.all_update_downloaded_install)) { appUpdateManager.completeUpdate() }
        // Anchored above the snackbar container, with no extra bottom padding added for the
        // gesture inset.
        anchorView = container
        isGestureInsetBottomIgnored = true
      }.show()
    } else if (value == FlexibleUpdateState.LoggedOut) {
      val binding = activity.binding
      val container = activity.snackbarContainer
      Snackbar.make(binding.root, binding.root.context.getString(R.string.authentication_logged_out),
        Snackbar.LENGTH_SHORT).apply {
        anchorView = container
        isGestureInsetBottomIgnored = true
      }.show()
    }
  }
}
