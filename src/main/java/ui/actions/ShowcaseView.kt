/*
 * Runs a step-by-step overlay tour. Each added message becomes a ShowcaseMessageView tied to a
 * target view. show() attaches this layout to the activity's content view with only the first
 * message visible. Each visible message gets a click listener built from the next message, this
 * view, itself and its index. advanceTo swaps in the next message and binds a new listener, and a
 * null next message ends the tour through dismiss. onLayout places every message next to its
 * target and tells it which side to draw its arrow on.
 */
package ui.actions

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.transition.TransitionManager

import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialFade

import de.dorvonor.np.R

class ShowcaseView @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    /**
     * The list order sets the page order, and the indexes here are the ones that advanceTo relies
     * on.
     */
    val messages = ArrayList<ShowcaseMessageView>()

    var onShowCaseFinishedListener: () -> Unit = NoOpAction

    private val rootView: ViewGroup
        get() {
            // The context must be an Activity, or this cast throws a ClassCastException.
            return (context as Activity).findViewById(android.R.id.content)
        }

    /**
     * The message view is only created and linked to its target here. Nothing is attached until
     * show or advanceTo adds it.
     */
    fun addMessage(v: View, resMessage: Int) {
        messages.add(ShowcaseMessageView(context).apply {
            setMessage(resMessage)
            targetView = v
        })
    }

    fun show() {
        // Page labels get 1-based positions, so the second of three messages receives 2 and 3.
        messages.forEachIndexed { index, message ->
            message.pageText.text = context.getString(
                R.string.epaper_showcase_page,
                index + 1,
                messages.size
            )
        }

        if (messages.isNotEmpty()) {
            val firstMessage = messages.first()
            addView(
                firstMessage, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            val m0 = messages[0]

            var m1: ShowcaseMessageView? = null
            if (1 <= messages.lastIndex) {
                m1 = messages[1]
            }
            // The listener gets the same four values that advanceTo takes. With a single message,
            // the next message is null.
            m0.setOnClickListener(BoundClickListener(m1, this, m0, 0))
        }
        // The overlay is attached even when messages is empty.
        TransitionManager.beginDelayedTransition(rootView, MaterialFade())
        rootView.addView(this)
    }

    companion object {

        @JvmStatic
        fun advanceTo(
            nextMessage: ShowcaseMessageView?,
            view: ShowcaseView,
            fromMessage: ShowcaseMessageView,
            fromIndex: Int
        ) {
            if (nextMessage != null) {
                val transition = MaterialContainerTransform()

                transition.startView = fromMessage
                transition.endView = nextMessage
                transition.addTarget(nextMessage)
                // A scrim color of 0 is fully transparent, so nothing dims the screen during the
                // morph.
                transition.scrimColor = 0

                // The remove and add below fall inside this delayed transition, so the swap is
                // animated from the old bubble to the new one.
                TransitionManager.beginDelayedTransition(view.rootView, transition)
                view.removeView(fromMessage)
                view.addView(
                    nextMessage, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )

                val nextIndex = fromIndex + 1
                // The listener is attached to messages[fromIndex + 1], which is expected to be
                // nextMessage. With three messages and fromIndex 1, index 3 is out of range, so
                // the last message gets a null next and its click dismisses the tour.
                val shownMessage = view.messages[nextIndex]
                val nextNextIndex = nextIndex + 1
                shownMessage.setOnClickListener(
                    BoundClickListener(
                        if (nextNextIndex in 0..view.messages.lastIndex) {
                            view.messages[nextNextIndex]
                        } else {
                            null
                        },
                        view,
                        shownMessage,
                        nextIndex
                    )
                )
            } else {
                view.dismiss()
            }
        }
    }

    fun dismiss() {
        // The callback runs before the overlay is removed.
        onShowCaseFinishedListener()
        TransitionManager.beginDelayedTransition(rootView, MaterialFade())
        rootView.removeView(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Only the attached message has this view as its parent. The detached ones have no parent,
        // so they are logged and left at (0, 0).
        messages.forEach {
            val targetView = it.targetView
            val parent = it.parent as? View

            val pxAboveTarget = 0.0f
            val pxLeftOfTarget = 0.0f

            val positionPoint = if (targetView == null || parent == null) {
                timber.log.Timber.w("TargetView $targetView or parent $parent is null.")
                PointF(pxLeftOfTarget, pxAboveTarget)
            } else {
                val targetRect = it.targetRect

                val locations = IntArray(2)
                targetView.getLocationOnScreen(locations)
                val parentLocations = IntArray(2)
                parent.getLocationOnScreen(parentLocations)
                // Subtracting the parent's screen position turns the target's screen location into
                // the parent coordinates that ShowcaseMessageView.onDraw expects.
                locations[0] -= parentLocations[0]
                locations[1] -= parentLocations[1]
                targetRect.set(
                    Rect(
                        locations[0],
                        locations[1],
                        locations[0] + targetView.width,
                        locations[1] + targetView.height
                    )
                )

                it.arrowAbove = true

                // This centres the message on the target. With the target at left 100 and width
                // 80, and a message 200 wide, x is 100 - 100 + 40 = 40.
                var newX = targetRect.left - it.width / 2
                newX += targetRect.width() / 2
                if (newX + it.width > parent.width) {
                    newX = parent.width - it.width.toFloat()
                }
                // This check comes after the right-edge clamp, so a message wider than the parent
                // still starts at 0.
                if (newX < 0) {
                    newX = 0f
                }

                // Below the target; flipped above it when it would not fit in the parent
                var newY = targetRect.bottom.toFloat()
                if (newY < 0) newY = 0f
                if (newY + it.height > parent.height) {
                    newY = targetRect.top - it.height.toFloat()
                    it.arrowAbove = false
                }

                PointF(newX, newY)
            }

            it.x = positionPoint.x
            it.y = positionPoint.y
            // The target rect and position changed, so the arrow has to be redrawn.
            it.postInvalidate()
        }
    }
}
