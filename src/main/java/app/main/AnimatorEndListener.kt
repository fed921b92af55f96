package app.main

import androidx.core.splashscreen.SplashScreenViewProvider as r
import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Removes the splash screen view once the animation ends, including when it is cancelled.
 */
class AnimatorEndListener(
  private val holder: r,
) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animator: Animator) = holder.remove()
}
