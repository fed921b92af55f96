// Stand-in for AppIntro's plain slide (see AppIntro.kt): a title and a description.
package com.github.appintro

import com.github.appintro.model.SliderPage
import de.dorvonor.np.R

class AppIntroFragment : AppIntroBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_onboarding_custom

    companion object {
        /**
         * Takes only a title and a description; AppIntro's createInstance also takes an image and
         * colours.
         */
        fun createInstance(title: CharSequence? = null, description: CharSequence? = null) =
            AppIntroFragment().apply { arguments = SliderPage(title, description).toBundle() }
    }
}
