package de.dorvonor.oneplatform.features.podcasts.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.media3.ui.PlayerControlView

/**
 * The player sheet's control view (player_control_view): Media3's PlayerControlView, which the sheet
 * hands the MediaController and whose progress updates drive the sheet's timebar.
 */
class CustomPlayerControlView(context: Context, attrs: AttributeSet?) : PlayerControlView(context, attrs)
