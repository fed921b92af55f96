/*
 * Sets up the ePaper tab's view. It registers the ePaper menu on the activity and reads the
 * coach-mark flag once. If the marks are unfinished, it builds a showcase overlay with two
 * messages, one anchored to the title and one to the whole view. It then shows the overlay and
 * keeps the coroutine suspended, so that cancelling the coroutine when the view is destroyed
 * removes the overlay.
 */
package de.dorvonor.oneplatform.features.epaper.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import de.dorvonor.np.R
import epaper.glue.EpaperMenuProvider
import epaper.glue.ShowCaseFinishedReference
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import preferences.PreferenceKeys
import preferences.PreferencesManager
import ui.actions.ShowcaseView

/**
 * The ePaper tab. Its top app bar carries the ePaper menu; on the first visits its coach marks
 * step through the screen until the user has clicked through all of them.
 */
class EpaperFragment : Fragment(R.layout.fragment_epaper) {

    val preferencesRepository: Lazy<PreferencesManager> = inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the provider to viewLifecycleOwner removes it when the view is destroyed and shows
        // it only while resumed, so returning to the tab does not stack menus.
        requireActivity().addMenuProvider(EpaperMenuProvider(this), viewLifecycleOwner, Lifecycle.State.RESUMED)

        viewLifecycleOwner.lifecycleScope.launch {
            // first() reads only the current value, and the flag is not watched afterwards.
            val showcaseFinished = preferencesRepository.value
                .preferenceFlow(PreferenceKeys.epaperOnboardingFinished).first()
            if (!showcaseFinished) {
                val showcase = ShowcaseView(requireActivity()).apply {
                    addMessage(view.findViewById(R.id.epaper_title), R.string.epaper_showcase_issues)
                    addMessage(view, R.string.epaper_showcase_menu)
                    onShowCaseFinishedListener = ShowCaseFinishedReference(this@EpaperFragment)
                    show()
                }
                // The overlay sits on the activity's content view: it goes with this tab's view
                // (finishing the marks has removed it already).
                try { awaitCancellation() } finally { (showcase.parent as? ViewGroup)?.removeView(showcase) }
            }
        }
    }
}
