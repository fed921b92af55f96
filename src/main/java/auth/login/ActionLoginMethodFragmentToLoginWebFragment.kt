/*
 * Navigation directions from the login-method screen to the web login screen. Each read of
 * arguments builds a new Bundle from the three constructor values.
 */
package auth.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.dorvonor.np.R
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import java.io.Serializable

data class ActionLoginMethodFragmentToLoginWebFragment(
  val authRequest: AuthRequest? = null,
  val url: String? = null,
  val isRegistration: Boolean = false
) : NavDirections {
  override val actionId: Int = R.id.action_loginMethodFragment_to_loginWebFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()      
      // The test uses the declared class, not the value, so the branch never changes per instance.
      // A null authRequest is stored as null, and if neither interface matches, the key is left
      // out.
      if (Parcelable::class.java.isAssignableFrom(AuthRequest::class.java)) {
        result.putParcelable("authRequest", this.authRequest as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(AuthRequest::class.java)) {
        result.putSerializable("authRequest", this.authRequest as Serializable?)
      }      
      result.putString("url", this.url)      
      result.putBoolean("isRegistration", this.isRegistration)
      return result
    }
}
