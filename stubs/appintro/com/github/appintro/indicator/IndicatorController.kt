// Stand-in for AppIntro's indicator contract (see AppIntro.kt): only what the app's onboarding uses.
package com.github.appintro.indicator

import android.content.Context
import android.view.View

interface IndicatorController {
    var selectedIndicatorColor: Int
    var unselectedIndicatorColor: Int

    /** The indicator's view, added below the pager. */
    fun newInstance(context: Context): View

    fun initialize(slideCount: Int)

    fun selectPosition(index: Int)
}
