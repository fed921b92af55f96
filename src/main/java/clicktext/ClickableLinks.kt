/*
 * Turns the first occurrence of a string resource in a TextView's current text into a tappable
 * span that forwards taps to the given listener and is drawn without underline. The span goes
 * straight onto the text when it is already Spannable; otherwise it goes onto a SpannableString
 * copy that is assigned back to the view. A LinkMovementMethod is then installed so that taps
 * reach the span.
 */
package clicktext

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

internal object ClickableLinks {
    fun setClickableText(
        view: TextView,
        clickableTextId: Int,
        listener: View.OnClickListener
    ) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onClick(widget)
            }

            override fun updateDrawState(paint: TextPaint) {
                super.updateDrawState(paint)
                // don't underline the link
                paint.isUnderlineText = false
            }
        }

        val clickableText = view.context.getString(clickableTextId)
        // The search is case-sensitive and links only the first match. For example, the text "Read
        // terms or terms" with the resource "terms" links characters 5 to 10.
        val start = view.text.indexOf(clickableText, 0, ignoreCase = false)
        val end = start + clickableText.length

        // When the resource text is absent, the view is left untouched and end is never used.
        if (start == -1) return
        if (view.text is Spannable) {
            (view.text as Spannable).setSpan(
                clickableSpan,
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            val s = SpannableString.valueOf(view.text)
            s.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = s
        }

        val m = view.movementMethod
        if (m !is LinkMovementMethod) {
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
