/*
 * Declares a factory that builds a View for a given Fragment.
 */
package app.ui

import android.view.View
import androidx.fragment.app.Fragment

interface FragmentViewFactory {
  fun createView(fragment: Fragment): View
}
