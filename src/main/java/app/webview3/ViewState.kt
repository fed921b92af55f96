/*
 * Screen states of a web page: loading with progress and placeholder flags, a loaded page with
 * toolbar and fullscreen data, or two plain states.
 */
package app.webview3

import android.view.View
import app.mvi.ui.State

sealed class ViewState : State {

    data class Loading(val progress: Int, val showOfflinePage: Boolean,
                       val showSkeleton: Boolean) : ViewState()

    data class Success(val showAboButton: Boolean,
                       val showShareButton: Boolean,
                       val title: String?,
                       val fullscreenView: View?) : ViewState()

    object Error : ViewState()

    object Empty : ViewState()
}
