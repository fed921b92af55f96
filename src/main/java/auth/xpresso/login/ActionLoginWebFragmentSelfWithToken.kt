/*
 * Navigation action with the same action id as ActionLoginWebFragmentSelfRegistration, but it
 * carries an ID token in place of the registration flag. Only the Bundle contents tell the two
 * apart. Its arguments getter writes "idToken", "url" and "authRequest" into a new Bundle on every
 * read. equals and hashCode cover all three fields.
 */
package auth.xpresso.login

import android.os.Bundle
import android.os.Parcelable
import de.dorvonor.np.R
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import androidx.navigation.NavDirections
import java.io.Serializable

class ActionLoginWebFragmentSelfWithToken(
    val idToken: String? = null,
    val url: String? = null,
    val authRequest: AuthRequest? = null
) : NavDirections {
    override val actionId: Int = R.id.action_loginWebFragment_self

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("idToken", this@ActionLoginWebFragmentSelfWithToken.idToken)
            putString("url", this@ActionLoginWebFragmentSelfWithToken.url)
            // Only one branch can apply to AuthRequest's fixed type. A null authRequest is still
            // put under the key, and a type that is neither Parcelable nor Serializable leaves the
            // key absent.
            if (Parcelable::class.java.isAssignableFrom(AuthRequest::class.java)) {
                putParcelable("authRequest", this@ActionLoginWebFragmentSelfWithToken.authRequest as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AuthRequest::class.java)) {
                putSerializable("authRequest",
                        this@ActionLoginWebFragmentSelfWithToken.authRequest as Serializable?)
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ActionLoginWebFragmentSelfWithToken) return false
        if (idToken != other.idToken) return false
        if (url != other.url) return false
        if (authRequest != other.authRequest) return false
        return true
    }

    override fun hashCode(): Int {
        // Each null field counts as 0, and each step multiplies by 31. With only url set, the
        // result is 31*(31*0+url.hashCode())+0.
        var result = idToken?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (authRequest?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ActionLoginWebFragmentSelf(idToken=$idToken, url=$url, authRequest=$authRequest)"
}
