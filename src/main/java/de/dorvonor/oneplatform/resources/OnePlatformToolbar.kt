/*
 * Material toolbar that centers its logo horizontally and shrinks it so it does not overlap other
 * children. The constructor reads a vertical padding attribute and reapplies the logo, so the
 * setLogo override can style the logo ImageView. onLayout then moves that view after the normal
 * layout pass. Both steps use findLogoView, which finds the child by drawable identity.
 */
package de.dorvonor.oneplatform.resources

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import com.google.android.material.appbar.MaterialToolbar
import de.dorvonor.np.R
import kotlin.math.max

class OnePlatformToolbar(context: Context, attrs: AttributeSet?) :
    MaterialToolbar(context, attrs, R.attr.toolbarStyle) {

    private val logoPadding: Int

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.OnePlatformToolbar)
        // Reads the first attribute of the OnePlatformToolbar styleable and defaults to zero
        // pixels.
        logoPadding = styledAttributes.getDimension(0, 0F).toInt()
        styledAttributes.recycle()
        // Reapplies any logo already present, so the override styles it with the now-initialized
        // logoPadding.
        logo?.let { setLogo(it) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val logoView = findLogoView() ?: return

        val toolbarWidth = measuredWidth
        val center = toolbarWidth / 2
        var startBarrier = paddingLeft
        var endBarrier = toolbarWidth - paddingRight
        // The barriers move inward to the rightmost edge of children that end left of center and
        // to the leftmost edge of children that start right of center.
        children.filter { it != logoView }.forEach {
            if (startBarrier + 1 <= it.right && it.right < center) {
                startBarrier = it.right
            }
            if (center + 1 <= it.left && it.left < endBarrier) {
                endBarrier = it.left
            }
        }
        val width = logoView.measuredWidth
        var start = measuredWidth / 2 - width / 2
        var end = start + width
        // Takes the larger overlap on either side. For example, start 100 and startBarrier 130
        // give 30, so the logo is trimmed by 30 on each side and stays centered.
        val startOut = max(
            max(startBarrier - start, 0),
            max(end - endBarrier, 0)
        )
        if (startOut > 0) {
            start += startOut
            end -= startOut
            // Remeasures the logo at the reduced width.
            logoView.measure(
                MeasureSpec.makeMeasureSpec(end - start, MeasureSpec.EXACTLY),
                logoView.measuredHeightAndState
            )
        }
        // Only the horizontal bounds change; top and bottom stay as the superclass laid them out.
        logoView.layout(start, logoView.top, end, logoView.bottom)
    }


    override fun setLogo(drawable: Drawable?) {
        super.setLogo(drawable)
        val logoView = findLogoView()
        logoView?.let {
            it.updatePadding(
                left = logoView.paddingLeft,
                right = logoView.paddingRight,
                top = logoPadding,
                bottom = logoPadding
            )
            // Reassigning the same params object requests a relayout, so the full-height setting
            // takes effect.
            logoView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            logoView.layoutParams = logoView.layoutParams

            logoView.scaleType = ImageView.ScaleType.FIT_CENTER
            logoView.adjustViewBounds = true

            val mode = logoView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (mode == Configuration.UI_MODE_NIGHT_YES && logoView.context.resources.getBoolean(R.bool.tint_logo_white_on_nightmode)) {
                DrawableCompat.setTint(logoView.drawable, logoView.context.getColor(R.color.toolbarText))
            }
        }
    }

    // The logo view is the child ImageView that shows the toolbar's logo drawable.
    private fun findLogoView(): ImageView? {
        return children.mapNotNull { view -> view as? ImageView }.firstOrNull {
            it.drawable == logo
        }
    }

    private companion object {
        const val DEFAULT_LOGO_PADDING = 0
    }

}
