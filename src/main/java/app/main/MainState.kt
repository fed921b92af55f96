/*
 * Screen states: Loading initially, then Loaded once the view model handles Start.
 */
package app.main

import app.mvi.ui.State

sealed class MainState : State {
  object Loading : MainState()
  object Loaded : MainState()
}
