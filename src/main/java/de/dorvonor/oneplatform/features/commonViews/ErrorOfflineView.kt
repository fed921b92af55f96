/*
 * Shows an inflated error layout whose title and text are chosen by an ErrorType, either Offline
 * or Error. It exposes the reload button so callers can reach it directly or toggle its
 * visibility.
 */
package de.dorvonor.oneplatform.features.commonViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import de.dorvonor.np.R
import de.dorvonor.np.databinding.ErrorOfflineViewBinding as ErrorOfflineBinding

class ErrorOfflineView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val binding: ErrorOfflineBinding
    val reloadViewButton: Button

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated root is the
        // view passed to bind and becomes this FrameLayout's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.error_offline_view, this, false)
        addView(view)
        val binding = ErrorOfflineBinding.bind(view)
        this.binding = binding
        reloadViewButton = binding.reloadButton
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setReloadButtonVisibility(visibility: Int) {
        reloadViewButton.visibility = visibility
    }

    fun setText(errorType: ErrorType) {
        val text = when (errorType) {
            ErrorType.Offline -> context.getString(R.string.error_view_offline_text)
            ErrorType.Error -> context.getString(R.string.error_view_overview_error_text)
        }
        binding.text.setText(text)
    }

    /**
     * Independent of setText; calling only one leaves the other showing its earlier content.
     */
    fun setTitle(errorType: ErrorType) {
        val title = when (errorType) {
            ErrorType.Offline -> context.getString(R.string.error_view_offline_title)
            ErrorType.Error -> context.getString(R.string.error_view_overview_error_title)
        }
        binding.title.setText(title)
    }

    enum class ErrorType {
        Offline,
        Error
    }
}
