/*
 * Navigation action for R.id.action_loginWebFragment_self that carries an AuthRequest, a URL and a
 * registration flag. Each read of arguments builds a new Bundle under the keys "authRequest",
 * "url" and "isRegistration". XpressoLoginWebFragmentArgs.fromBundle reads back those same keys.
 * Equality and hashing cover all three fields, so two actions built from equal values compare
 * equal.
 */
package auth.xpresso.login

import android.os.Bundle
import android.os.Parcelable
import de.dorvonor.np.R
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import androidx.navigation.NavDirections
import java.io.Serializable

class ActionLoginWebFragmentSelfRegistration(
    val authRequest: AuthRequest? = null,
    val url: String? = null,
    val isRegistration: Boolean = false
) : NavDirections {
    override val actionId: Int = R.id.action_loginWebFragment_self

    override val arguments: Bundle
        get() = Bundle().apply {
            // AuthRequest's type is fixed, so at most one branch runs. A null authRequest is still
            // stored under the key as a null value. If the type is neither Parcelable nor
            // Serializable, no authRequest entry is written.
            if (Parcelable::class.java.isAssignableFrom(AuthRequest::class.java)) {
                putParcelable("authRequest", this@ActionLoginWebFragmentSelfRegistration.authRequest as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AuthRequest::class.java)) {
                putSerializable("authRequest",
                        this@ActionLoginWebFragmentSelfRegistration.authRequest as Serializable?)
            }
            putString("url", this@ActionLoginWebFragmentSelfRegistration.url)
            putBoolean("isRegistration", this@ActionLoginWebFragmentSelfRegistration.isRegistration)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ActionLoginWebFragmentSelfRegistration) return false
        if (authRequest != other.authRequest) return false
        if (url != other.url) return false
        if (isRegistration != other.isRegistration) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with a multiplier of 31, counting a null field as 0 and the flag as 1
        // or 0. For example, all defaults give 31*(31*0+0)+0 = 0.
        var result = authRequest?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (if (isRegistration) 1 else 0)
        return result
    }

    override fun toString(): String =
        "ActionLoginWebFragmentSelf(authRequest=$authRequest, url=$url, isRegistration=$isRegistration)"
}
