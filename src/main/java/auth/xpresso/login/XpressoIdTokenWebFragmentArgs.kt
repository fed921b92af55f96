/*
 * Reads the idToken, url and authRequest navigation arguments out of a Bundle into an args object,
 * leaving each missing key null. Construction goes through fromBundle, which first sets the
 * bundle's class loader so a custom AuthRequest type can be unmarshalled, then checks that
 * AuthRequest is Parcelable or Serializable before casting it.
 */
package auth.xpresso.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import java.io.Serializable

data class XpressoIdTokenWebFragmentArgs(
    val idToken: String? = null,
    val url: String? = null,
    val authRequest: AuthRequest? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): XpressoIdTokenWebFragmentArgs {
            bundle.classLoader = XpressoIdTokenWebFragmentArgs::class.java.classLoader
            val __idToken: String?
            val __url: String?
            if (bundle.containsKey("idToken")) {
                // A key that is present but holds null also yields null here.
                __idToken = bundle.getString("idToken")
            } else {
                __idToken = null
            }
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
            } else {
                __url = null
            }
            val __authRequest: AuthRequest?
            if (bundle.containsKey("authRequest")) {
                if (Parcelable::class.java.isAssignableFrom(AuthRequest::class.java) ||
                    Serializable::class.java.isAssignableFrom(AuthRequest::class.java)) {
                    // The cast targets a nullable type, so a stored null does not throw.
                    __authRequest = bundle.get("authRequest") as AuthRequest?
                } else {
                    // This depends only on the AuthRequest type, not on what the bundle holds.
                    throw UnsupportedOperationException(
                        "${AuthRequest::class.java.name} must implement " +
                                "Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                __authRequest = null
            }
            return XpressoIdTokenWebFragmentArgs(__idToken, __url, __authRequest)
        }
    }
}
