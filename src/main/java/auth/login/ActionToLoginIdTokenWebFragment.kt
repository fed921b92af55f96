/*
 * Navigation directions to the ID-token web login screen. The arguments getter packs the token,
 * URL and auth request into a new Bundle and keeps null values under their keys.
 */
package auth.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.dorvonor.np.R
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import java.io.Serializable

data class ActionToLoginIdTokenWebFragment(
  val idToken: String? = null,
  val url: String? = null,
  val authRequest: AuthRequest? = null
) : NavDirections {
  override val actionId: Int = R.id.action_to_loginIdTokenWebFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()      
      result.putString("idToken", this.idToken)      
      result.putString("url", this.url)      
      // The interface test uses the AuthRequest class, not the value, and writes no key when
      // neither interface matches.
      if (Parcelable::class.java.isAssignableFrom(AuthRequest::class.java)) {
        result.putParcelable("authRequest", this.authRequest as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(AuthRequest::class.java)) {
        result.putSerializable("authRequest", this.authRequest as Serializable?)
      }
      return result
    }
}
