// Stand-in for AppIntro's slide fragment (see AppIntro.kt): shows the SliderPage in its arguments in
// the layout's title, description and image views.
package com.github.appintro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.appintro.model.SliderPage
import de.dorvonor.np.R

abstract class AppIntroBaseFragment : Fragment() {

    protected abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    /**
     * Only the text and the image are applied; AppIntro's slide fragment also applies the page's
     * background and text colours.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments ?: return
        view.findViewById<TextView>(R.id.title)?.text = args.getCharSequence(SliderPage.ARG_TITLE)
        view.findViewById<TextView>(R.id.description)?.text = args.getCharSequence(SliderPage.ARG_DESCRIPTION)
        val image = args.getInt(SliderPage.ARG_IMAGE)
        view.findViewById<ImageView>(R.id.image)?.let { if (image != 0) it.setImageResource(image) else it.visibility = View.GONE }
    }
}
