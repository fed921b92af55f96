package app.main

import a3.r
import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Runs holder.a.c() once the animation ends, including when it is cancelled.
 */
class AnimatorEndListener(
  private val holder: r,
) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animator: Animator) = holder.a.c()
}
