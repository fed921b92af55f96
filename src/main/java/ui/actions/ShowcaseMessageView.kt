/*
 * Draws a speech-bubble message: a rounded rectangle in the primary color, plus a triangular arrow
 * that points at a target view. The owning ShowcaseView fills targetRect in parent coordinates,
 * sets this view's position and chooses arrowAbove during its layout. onMeasure insets the bubble
 * by a padding strip on every side. onDraw then places the arrow inside the top or bottom strip,
 * under the target's horizontal centre.
 */
package ui.actions

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes

import de.dorvonor.np.R

class ShowcaseMessageView @JvmOverloads constructor(context: Context) : LinearLayout(context) {

	val backgroundColor = context.resources.getColor(R.color.colorPrimary, null)

	val cornerRadius = context.resources.getDimension(R.dimen.epaper_showcase_message_corner_radius)
	val arrowWidth = context.resources.getDimension(R.dimen.epaper_showcase_message_arrow_width)
	val targetRect = RectF()
	/**
	 * This is the width of the empty strip around the bubble where the arrow is drawn. It is added
	 * to the content padding in init, so the text stays inside the bubble.
	 */
	val padding = context.resources
		.getDimension(R.dimen.epaper_showcase_message_background_padding)

	val paint = Paint().apply {
		color = backgroundColor
		style = Paint.Style.FILL
		strokeWidth = 4.0f
	}

	var targetView: View? = null

	val bubblePath = Path()
	val arrowPath = Path()
	val boundsRect = RectF()

	val messageText: TextView
	val pageText: TextView

	/**
	 * When true, the arrow sits in the top strip and points up at a target above. When false, it
	 * sits in the bottom strip and points down.
	 */
	var arrowAbove = true

	init {
		// A LinearLayout skips onDraw by default, so without this call no bubble or arrow would be
		// painted.
		setWillNotDraw(false)

		LayoutInflater.from(context).inflate(R.layout.view_epaper_showcase_message, this, true)
		orientation = VERTICAL

		messageText = findViewById(R.id.message)
		pageText = findViewById(R.id.page)

		val screenWidth = Resources.getSystem().displayMetrics.widthPixels
		// The text width is capped at 60% of the screen width. On a screen 1080 px wide, the cap
		// is 648 px.
		messageText.maxWidth = (screenWidth * 0.6).toInt()

		val paddingContent = context.resources
			.getDimension(R.dimen.epaper_showcase_message_padding)
		val totalPadding = (paddingContent + padding).toInt()
		setPadding(totalPadding, totalPadding, totalPadding, totalPadding)
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		bubblePath.reset()
		arrowPath.reset()
		bubblePath.addRoundRect(boundsRect, cornerRadius, cornerRadius, Path.Direction.CCW)
		var arrowMiddlePoint = targetRect.centerX()
		// This converts the target centre from parent coordinates into this view's own
		// coordinates. For example, a centre at 300 with x at 200 puts the arrow tip at 100.
		arrowMiddlePoint -= x

		if (arrowAbove) {
			val right = arrowWidth / 2

			// The tip sits on the view's edge and the base sits on the bubble's edge, arrowWidth
			// wide, so the triangle fills the padding strip.
			arrowPath.moveTo(arrowMiddlePoint, 0f)
			arrowPath.lineTo(arrowMiddlePoint - right, padding)
			arrowPath.lineTo(arrowMiddlePoint + right, padding)
			arrowPath.lineTo(arrowMiddlePoint, 0f)
			arrowPath.close()
		} else {
			val right = arrowWidth / 2

			arrowPath.moveTo(arrowMiddlePoint, height.toFloat())
			arrowPath.lineTo(arrowMiddlePoint - right, height - padding)
			arrowPath.lineTo(arrowMiddlePoint + right, height - padding)
			arrowPath.lineTo(arrowMiddlePoint, height.toFloat())
			arrowPath.close()
		}

		// Merging the arrow into the bubble path draws both as one filled shape.
		arrowPath.op(bubblePath, Path.Op.UNION)
		canvas.drawPath(arrowPath, paint)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// These bounds depend on the measured size, so they are refreshed on every measure, before
		// onDraw reads them.
		boundsRect.set(
			padding,
			padding,
			measuredWidth.toFloat() - padding,
			measuredHeight.toFloat() - padding
		)
	}

	fun setMessage(@StringRes resMessage: Int) {
		messageText.text = context.getString(resMessage)
	}
}
