/*
 * Implements AppIntro's indicator. newInstance creates the dot container, initialize fills it with
 * one square dot per slide, and selectPosition gives the dot at the index the selected colour and
 * all others the unselected one. newInstance must run before initialize, because the dots field is
 * lateinit.
 */
package indicator

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.github.appintro.indicator.IndicatorController

/**
 * The onboarding's dots, one per slide, the current one in the selected colour. It starts at
 * [position], the page shown before the screen was recreated.
 */
class OnboardingIndicatorController(
    private val activity: Activity,
    var position: Int,
) : IndicatorController {

    override var selectedIndicatorColor: Int = 0
    override var unselectedIndicatorColor: Int = 0

    private lateinit var dots: LinearLayout

    override fun newInstance(context: Context): View =
        LinearLayout(context).also { dots = it }

    override fun initialize(slideCount: Int) {
        repeat(slideCount) {
            // Dots are 8 dp squares with an equal end margin; at density 2.0 both come to 16 px.
            val size = (8 * activity.resources.displayMetrics.density).toInt()
            dots.addView(View(activity), LinearLayout.LayoutParams(size, size).apply { marginEnd = size })
        }
        selectPosition(position)
    }

    override fun selectPosition(index: Int) {
        position = index
        // the pager restores its page before the dots exist; they start at position then
        if (!::dots.isInitialized) return
        dots.children.forEachIndexed { i, dot ->
            dot.setBackgroundColor(if (i == index) selectedIndicatorColor else unselectedIndicatorColor)
        }
    }
}
