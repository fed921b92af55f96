package app.ui

import android.view.View
import androidx.fragment.app.t_2

interface FragmentViewFactory {
  /**
   * Takes the fragment and returns the view built for it.
   */
  fun createView(fragment: t_2): View
}
