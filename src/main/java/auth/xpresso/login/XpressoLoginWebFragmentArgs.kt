package auth.xpresso.login

import android.os.Bundle
import android.os.Parcelable
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Typed arguments for the login web fragment, rebuilt from a Bundle by fromBundle. Every key is
 * optional: a missing authRequest or url becomes null, and a missing isRegistration becomes false,
 * matching the constructor defaults.
 */
data class XpressoLoginWebFragmentArgs(
    val authRequest: AuthRequest? = null,
    val url: String? = null,
    val isRegistration: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): XpressoLoginWebFragmentArgs {
            // Assigns this class's loader to the Bundle before any value is read, so unmarshalling
            // a Parcelable AuthRequest uses it.
            bundle.classLoader = XpressoLoginWebFragmentArgs::class.java.classLoader
            val __authRequest : AuthRequest?
            if (bundle.containsKey("authRequest")) {
                // The exception is thrown only when the key is present and AuthRequest is neither
                // Parcelable nor Serializable. If the key is absent, the check is skipped.
                if (Parcelable::class.java.isAssignableFrom(AuthRequest::class.java) ||
                        Serializable::class.java.isAssignableFrom(AuthRequest::class.java)) {
                    // A key that is present but holds null yields null, and a stored value of
                    // another type makes the cast throw.
                    __authRequest = bundle.get("authRequest") as AuthRequest?
                } else {
                    throw UnsupportedOperationException(AuthRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __authRequest = null
            }
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
            } else {
                __url = null
            }
            val __isRegistration : Boolean
            if (bundle.containsKey("isRegistration")) {
                __isRegistration = bundle.getBoolean("isRegistration")
            } else {
                __isRegistration = false
            }
            return XpressoLoginWebFragmentArgs(__authRequest, __url, __isRegistration)
        }
    }
}
