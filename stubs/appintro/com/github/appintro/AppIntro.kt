// Stand-in for AppIntro (com.github.appintro), which is not served here: only the members the app's
// onboarding calls, written from those callers. It is a pager of slides with back, skip, next and
// done buttons and an indicator; the views are the ones the app's layout (getLayoutId()) names:
// view_pager, indicator_container, back, skip, next, done.
package com.github.appintro

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.appintro.indicator.IndicatorController
import de.dorvonor.np.R

abstract class AppIntro : AppCompatActivity() {

    private val slides = mutableListOf<Fragment>()
    private val permissionRequests = mutableMapOf<Int, Array<String>>()
    private var indicator: IndicatorController? = null
    private lateinit var pager: ViewPager

    /** Wizard mode shows back instead of skip. */
    var isWizardMode = false

    protected abstract fun getLayoutId(): Int

    @Suppress("DEPRECATION")
    private val adapter by lazy {
        object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = slides.size
            override fun getItem(position: Int) = slides[position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        pager = findViewById(R.id.view_pager)
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Only the buttons follow the page here; the indicator's selectPosition is never
            // called, whereas AppIntro moves its indicator to each selected slide.
            override fun onPageSelected(position: Int) = updateButtons()
        })
        findViewById<View>(R.id.next).setOnClickListener { goToNextSlide() }
        findViewById<View>(R.id.back).setOnClickListener { pager.currentItem = pager.currentItem - 1 }
        findViewById<View>(R.id.skip).setOnClickListener { onSkipPressed(currentFragment()) }
        findViewById<View>(R.id.done).setOnClickListener { onDonePressed(currentFragment()) }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        indicator?.let {
            findViewById<ViewGroup>(R.id.indicator_container).addView(it.newInstance(this))
            it.initialize(slides.size)
        }
        updateButtons()
    }

    fun addSlide(fragment: Fragment) {
        slides += fragment
        adapter.notifyDataSetChanged()
    }

    fun setIndicatorController(controller: IndicatorController) {
        indicator = controller
    }

    fun setIndicatorColor(@ColorInt selectedIndicatorColor: Int, @ColorInt unselectedIndicatorColor: Int) {
        indicator?.selectedIndicatorColor = selectedIndicatorColor
        indicator?.unselectedIndicatorColor = unselectedIndicatorColor
    }

    /** Asks for [permissions] when the user leaves slide [slideNumber] (counted from 1). */
    fun askForPermissions(permissions: Array<String>, slideNumber: Int, required: Boolean) {
        // The required flag is ignored, so a denial never holds the user on the slide as it can in
        // AppIntro; only the next button sends the request.
        permissionRequests[slideNumber - 1] = permissions
    }

    fun showStatusBar(show: Boolean) {
        // This only lets the window draw under the system bars and hides no bar, unlike AppIntro,
        // where showStatusBar(false) hides the status bar.
        WindowCompat.setDecorFitsSystemWindows(window, show)
    }

    fun setStatusBarColorRes(@ColorRes color: Int) {
        @Suppress("DEPRECATION")
        window.statusBarColor = getColor(color)
    }

    fun setNavBarColorRes(@ColorRes color: Int) {
        @Suppress("DEPRECATION")
        window.navigationBarColor = getColor(color)
    }

    protected open fun onDonePressed(currentFragment: Fragment?) {}

    protected open fun onSkipPressed(currentFragment: Fragment?) {}

    private fun currentFragment(): Fragment? = slides.getOrNull(pager.currentItem)

    private fun goToNextSlide() {
        val permissions = permissionRequests.remove(pager.currentItem)
        if (permissions != null) ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST)
        pager.currentItem = pager.currentItem + 1
    }

    private fun updateButtons() {
        val last = pager.currentItem == slides.size - 1
        findViewById<View>(R.id.next).visibility = if (last) View.GONE else View.VISIBLE
        findViewById<View>(R.id.done).visibility = if (last) View.VISIBLE else View.GONE
        findViewById<View>(R.id.skip).visibility = if (isWizardMode || last) View.GONE else View.VISIBLE
        findViewById<View>(R.id.back).visibility = if (isWizardMode && pager.currentItem > 0) View.VISIBLE else View.GONE
    }

    private companion object {
        const val PERMISSIONS_REQUEST = 1
    }
}
