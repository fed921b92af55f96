package de.dorvonor.oneplatform.features.podcasts.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The thin listening-progress bar of an episode row ([max] and [progress] in seconds). */
class PlayerTimebar(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, 0, android.R.style.Widget_Material_ProgressBar_Horizontal)
