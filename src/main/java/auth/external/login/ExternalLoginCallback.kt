/*
 * Finishes an external login: an account is reported to the activity's pending account response
 * before the task closes; null cancels authentication.
 */
package auth.external.login

import android.accounts.Account
import androidx.core.os.bundleOf
import de.dorvonor.oneplatform.common.auth.ui.external.ExternalLoginActivity
import logging.Logger

class ExternalLoginCallback(private val externalLoginActivity: ExternalLoginActivity) :
  (Account?) -> Unit {
  override fun invoke(account: Account?) {
    if (account != null) {
      Logger.instance.log("onSuccess")
      val bundle = bundleOf(
        "authAccount" to account.name,
        "accountType" to account.type
      )
      // If accountResponse is null, no result is sent, but the task is still finished.
      externalLoginActivity.accountResponse?.onResult(bundle)
      externalLoginActivity.finishAndRemoveTask()
    } else {
      externalLoginActivity.cancelAuthentication()
    }
  }
}
