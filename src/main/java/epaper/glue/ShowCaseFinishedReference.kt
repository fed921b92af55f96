/*
 * Turns the suspending onboarding-finished write into a plain no-argument callback by launching it
 * in the fragment's lifecycle scope, which cancels the write if that lifecycle ends.
 */
package epaper.glue

import androidx.lifecycle.lifecycleScope
import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment
import kotlinx.coroutines.launch

/**
 * Reference for showcase finished.
 */
class ShowCaseFinishedReference(private val fragment: EpaperFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            ShowCaseFinishedCoroutine(fragment)()
        }
    }
}
