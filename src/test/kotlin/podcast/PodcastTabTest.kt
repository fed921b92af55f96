/*
 * Robolectric tests of the podcast tab, each run between AppTestStart's start and stop of the app
 * on the stub backend. Two tests host PodcastMainFragment alone in a bare FragmentActivity through
 * open(), and the others start the full MainActivity with its navigation graph. Work that finishes
 * off the main thread is awaited with idleUntil, which idles the main looper and polls. idleUntil
 * gives up silently after 200 rounds of about 10 ms each, so a condition that never holds shows up
 * as the next assertion failing.
 */
package podcast

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.featureflags.FeatureFlagKeys
import app.featureflags.FeatureFlagsStore
import de.dorvonor.np.R
import de.dorvonor.oneplatform.AppTestStart
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastMainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PodcastTabTest {

    @Before
    fun setUp() {
        AppTestStart.startAppOnStubBackend()
    }

    @After
    fun tearDown() = AppTestStart.stopAppAndStubBackend()

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun open(): PodcastMainFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup creates the activity, so the fragment's views inflate
        // under the app's theme.
        controller.get().setTheme(R.style.Theme_OnePlatform)
        val activity = controller.setup().get()
        val fragment = PodcastMainFragment()
        // commitNow attaches the fragment at once, so its binding can be read as soon as open
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun theSearchFieldFollowsThePodcastSearchFlag() {
        val flags = KoinPlatform.getKoin().get<FeatureFlagsStore>()
        assertEquals(View.GONE, open().binding.inputLayout.visibility)

        flags.toggleFeatureFlag(FeatureFlagKeys.podcastSearchFlag)
        // A second fragment is opened only once the flag's value has turned true, so its field
        // reflects the flag as it stood when that fragment was built.
        idleUntil { flags.podcastSearchFlag.value }
        assertEquals(View.VISIBLE, open().binding.inputLayout.visibility)
    }

    @Test
    fun threeCharactersTurnToTheSearchPageAndTheEndIconClearsBackToDiscover() {
        val fragment = open()
        val binding = fragment.binding

        // Two characters keep the pager on Discover (page 0); the third turns it to the search
        // page (1).
        binding.input.setText("ab")
        assertEquals(0, binding.pager.currentItem)
        binding.input.setText("abc")
        assertEquals(1, binding.pager.currentItem)

        // The clear icon is found by the Material library's own id; clicking it empties the input,
        // which takes the pager back to page 0.
        binding.inputLayout.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        assertEquals("", binding.input.text.toString())
        assertEquals(0, binding.pager.currentItem)
    }

    @Test
    fun aPodcastTapInDiscoverOpensItsDetailWhichStoresItsEpisodes() {
        // The full activity supplies the nav controller and the podcast graph that the tap
        // navigates within.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.nav_graph_podcast)
        // The first podcast cover in Discover's rows, once the placeholders gave way to the list.
        val cover = {
            activity.findViewById<RecyclerView>(R.id.recycler_view_podcasts)?.let { rows ->
                (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<RecyclerView>(R.id.recycler_inner_podcasts) }
                    .flatMap { inner -> (0 until inner.childCount).map { inner.getChildAt(it) } }
                    .firstOrNull { it.hasOnClickListeners() }
            }
        }
        idleUntil { cover() != null }
        cover()!!.performClick()
        // The detail page writes the podcast's episodes to the database; Discover's store emits
        // again after its view is gone.
        val podcasts = KoinPlatform.getKoin().get<PodcastDatabase>()
        idleUntil { podcasts.openHelper.readableDatabase.query("SELECT * FROM PodcastEpisodeEntity").use { it.count } > 0 }
        // Twenty more rounds let the navigation and the late emission settle before the
        // destination is read.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(R.id.podcastDetailFragment, activity.navController.currentDestination?.id)
        assertTrue(podcasts.openHelper.readableDatabase.query("SELECT * FROM PodcastEpisodeEntity").use { it.count } > 0)
    }

    @Test
    fun thePlayerSheetsButtonsAndArtworkShowAnImage() {
        val player = Robolectric.buildActivity(MainActivity::class.java).setup().get().binding.podcastPlayer.root
        listOf(R.id.image_close, R.id.image_podcast_list, R.id.image_artwork, R.id.image_fastbackward, R.id.image_fastforward)
            .forEach { assertNotNull(player.findViewById<ImageView>(it).drawable) }
    }
}
