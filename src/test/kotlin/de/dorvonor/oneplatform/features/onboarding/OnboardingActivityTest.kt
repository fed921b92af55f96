/*
 * Checks OnboardingActivity's three-slide pager under a plain Application. Next moves the pager
 * on, done finishes the activity, and the shown slide survives recreation. Reaching the third
 * slide requests the notification permission, and the manifest must declare that permission for
 * the request to be shown.
 */
package de.dorvonor.oneplatform.features.onboarding

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import de.dorvonor.np.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingActivityTest {

    @Test
    fun nextWalksTheSlidesAndDoneFinishes() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // With three slides, two taps on next reach the last slide, at index 2.
        assertEquals(3, pager.adapter!!.count)

        activity.findViewById<View>(R.id.next).performClick()
        activity.findViewById<View>(R.id.next).performClick()
        // Idling runs the page changes posted by the taps before currentItem is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)

        activity.findViewById<View>(R.id.done).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSlideShownSurvivesRecreation() {
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.next).performClick()

        // recreate rebuilds the activity from its saved instance state; after one tap on next, the
        // restored slide must be index 1.
        val recreated = controller.recreate().get()
        assertEquals(1, recreated.findViewById<ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun thePushSlideAsksForTheDeclaredNotificationPermission() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.next).performClick()
        activity.findViewById<View>(R.id.next).performClick()

        // Robolectric's shadow records the activity's last permission request. The second tap on
        // next reaches the push slide, which makes that request.
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.toList())
        // Android refuses an undeclared permission without asking.
        val declared = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        assertTrue(declared!!.contains(Manifest.permission.POST_NOTIFICATIONS))
    }
}
