/*
 * Forwards each selected pager page to the onboarding indicator, which stores the position and
 * recolours its dots.
 */
package indicator

import androidx.viewpager.widget.ViewPager

/** Moves the indicator along with the pager. */
class IndicatorPageListener(private val controller: OnboardingIndicatorController) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) = controller.selectPosition(position)
}
