/*
 * Runs a three-slide onboarding wizard on top of AppIntro: a welcome slide, a slide with fixed
 * text for the push permission, and a finish slide. onCreate styles the status and navigation
 * bars, builds an indicator controller that starts at the page restored from the saved state, adds
 * the slides and, on Android 13 and newer, ties the notification permission request to the second
 * slide. onSaveInstanceState writes the current pager page under the same key that onCreate reads,
 * so the indicator position survives recreation. Pressing done or skip closes the activity.
 */
package de.dorvonor.oneplatform.features.onboarding

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import de.dorvonor.np.R
import indicator.IndicatorPageListener
import indicator.OnboardingIndicatorController
import onboarding.OnboardingFragment.OnboardingFactory

/**
 * Onboarding wizard built on the AppIntro superclass, which manages the slides and the navigation
 * between them. Shows a welcome slide, a slide asking for the push permission and a finish slide.
 */
class OnboardingActivity : AppIntro() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Style status and navigation bar and enable wizard mode
        showStatusBar(true)
        setStatusBarColorRes(R.color.neutral_700)
        setNavBarColorRes(R.color.neutral_700)
        isWizardMode = true

        // Restore Previous State
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        // On first launch the bundle is null, so the indicator starts at page 0; after recreation
        // it starts at the page stored by onSaveInstanceState.
        val lastIndicatorPosition = savedInstanceState?.getInt("INDICATOR_POSITION") ?: 0
        val indicatorController = OnboardingIndicatorController(this, lastIndicatorPosition)
        indicatorController.let { it ->
            setIndicatorController(it)
            // The listener passes pager page changes on to the same controller, so the indicator
            // keeps following the current page.
            viewPager.addOnPageChangeListener(IndicatorPageListener(it))
        }

        // Set new indicator color
        setIndicatorColor(
            selectedIndicatorColor = getColor(R.color.colorPrimary),
            unselectedIndicatorColor = getColor(R.color.neutral_300)
        )

        // Welcome Slide
        addSlide(
            OnboardingFactory.newInstance(
                title = getString(R.string.app_intro_welcome_title),
                description = getString(R.string.app_intro_welcome_desc),
                imageRes = R.drawable.ic_launcher_foreground,
            ),
        )

        addSlide(
            AppIntroFragment.createInstance(
                title = "Push-Berechtigung",
                description = "Hier fragen wir die Push-Berechtigung ab. Let's go!",
            ),
        )

        // Finish Slide
        addSlide(
            OnboardingFactory.newInstance(
                title = getString(R.string.app_intro_finish_title),
                description = null,
                imageRes = 0,
            ),
        )

        // Ask For Permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The notification permission is only requested at runtime from API 33 on; slideNumber
            // 2 is the push slide, and required false lets the user go on without granting it.
            askForPermissions(
                permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                slideNumber = 2,
                required = false,
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_onboarding

    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // Closes the wizard once AppIntro has handled the press; onSkipPressed below does the
        // same.
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val viewPager: ViewPager = findViewById(R.id.view_pager)
        outState.putInt("INDICATOR_POSITION", viewPager.currentItem)
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        finish()
    }
}
