/*
 * Holds the navigation arguments of a second-level web screen: a required url and a
 * showMenuButtons flag that defaults to true. fromBundle rebuilds them from a Bundle. It throws
 * IllegalArgumentException when url is absent or null, and falls back to true when showMenuButtons
 * is absent.
 */
package app.webview

import android.os.Bundle
import androidx.navigation.NavArgs

data class SecondLevelWebFragmentArgs(
    val url: String,
    val showMenuButtons: Boolean = true
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): SecondLevelWebFragmentArgs {
            // The class loader is set before any value is read, so the bundle unparcels with this
            // class's loader.
            bundle.classLoader = SecondLevelWebFragmentArgs::class.java.classLoader
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
                if (__url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __showMenuButtons : Boolean
            if (bundle.containsKey("showMenuButtons")) {
                __showMenuButtons = bundle.getBoolean("showMenuButtons")
            } else {
                __showMenuButtons = true
            }
            return SecondLevelWebFragmentArgs(
                __url,
                __showMenuButtons
            )

        }
    }

}
