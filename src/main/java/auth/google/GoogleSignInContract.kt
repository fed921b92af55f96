/*
 * Bridges Google Identity sign-in into the AndroidX activity result API. The caller must first
 * obtain a BeginSignInResult and pass it as input; createIntent wraps that result's pending
 * intent, and parseResult turns the returned intent into a SignInResult. A cancel status maps to
 * Canceled and any other ApiException maps to Error. A credential without an ID token throws
 * IllegalStateException, which is not caught.
 */
package auth.google

import android.content.Context
import android.content.Intent
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult.Companion.ACTION_INTENT_SENDER_REQUEST
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult.Companion.EXTRA_INTENT_SENDER_REQUEST
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import logging.Logger
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity

class GoogleSignInContract(
  val context: Context,
  val serverClientId: String
) : ActivityResultContract<Any, GoogleSignInContract.SignInResult>() {

  /**
   * The input must be a BeginSignInResult; any other type throws ClassCastException here.
   */
  override fun createIntent(context: Context, input: Any): Intent {
    val beginSignInRequest = input as BeginSignInResult
    val intentSender = beginSignInRequest.pendingIntent.intentSender
    val senderRequest = IntentSenderRequest.Builder(intentSender).build()
    // This action and extra are the ones the StartIntentSenderForResult contract uses, so the
    // activity result registry launches the wrapped IntentSender instead of starting an activity.
    return Intent(ACTION_INTENT_SENDER_REQUEST).apply {
      putExtra(EXTRA_INTENT_SENDER_REQUEST, senderRequest)
    }
  }

  /**
   * The outcome ignores resultCode and comes only from the intent; getSignInCredentialFromIntent
   * throws ApiException when sign-in did not complete.
   */
  override fun parseResult(resultCode: Int, intent: Intent?): SignInResult {
    try {
      requireNotNull(context)
      val signInClient = Identity.getSignInClient(context)
      val signInCredential = signInClient.getSignInCredentialFromIntent(intent)
      return SignInResult.Success(
        idToken = signInCredential.googleIdToken
          ?: error("IdToken for the credential $signInCredential is null.")
      )
    } catch (e: ApiException) {
      return when (e.status.statusCode) {
        CommonStatusCodes.CANCELED -> {
          Logger.info("Sign in canceled")
          SignInResult.Canceled
        }
        else -> {
          Logger.error(e, "Error during google sign in")
          SignInResult.Error(message = e.status.statusMessage)
        }
      }
    }
  }

  sealed class SignInResult {
    class Success(val idToken: String) : SignInResult()
    class Error(val message: String?) : SignInResult()
    object Canceled : SignInResult()
  }


}
