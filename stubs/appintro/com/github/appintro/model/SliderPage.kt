// Stand-in for AppIntro's slide content (see AppIntro.kt): title, description and image of a slide.
package com.github.appintro.model

import android.os.Bundle
import androidx.annotation.DrawableRes

data class SliderPage(
    val title: CharSequence? = null,
    val description: CharSequence? = null,
    @DrawableRes val imageDrawable: Int = 0,
) {
    fun toBundle(): Bundle = Bundle().apply {
        putCharSequence(ARG_TITLE, title)
        putCharSequence(ARG_DESCRIPTION, description)
        putInt(ARG_IMAGE, imageDrawable)
    }

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_DESCRIPTION = "description"
        const val ARG_IMAGE = "image"
    }
}
