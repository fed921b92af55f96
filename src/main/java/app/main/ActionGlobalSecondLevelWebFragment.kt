/*
 * Navigation directions for the global action to the second-level web screen, carrying its URL and
 * menu-button flag.
 */
package app.main

import android.os.Bundle
import androidx.navigation.NavDirections
import de.dorvonor.np.R

public data class ActionGlobalSecondLevelWebFragment(
  public val url: String,
  public val showMenuButtons: Boolean,
) : NavDirections {
  /**
   * A fresh Bundle is built on each read; these keys must match what the destination reads.
   */
  public override val arguments: Bundle
    get() = Bundle().apply {
      this.putString("url", this@ActionGlobalSecondLevelWebFragment.url)
      this.putBoolean("showMenuButtons", this@ActionGlobalSecondLevelWebFragment.showMenuButtons)
    }

  public override val actionId: Int = R.id.action_global_secondLevelWebFragment
}
