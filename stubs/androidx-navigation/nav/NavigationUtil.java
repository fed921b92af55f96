// Stand-in for AndroidX Navigation (navigation-fragment): the name that auth/login/*ClickListener.java
// give NavHostFragment.findNavController; only the members its callers use, written from them.
package nav;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/**
 * The click listeners' name for {@link NavHostFragment#findNavController}.
 */
public final class NavigationUtil {

    private NavigationUtil() {
    }

    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }
}
