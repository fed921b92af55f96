/*
 * Sealed events the main view model handles; Start is the only one.
 */
package app.main

import app.mvi.ui.Event

sealed class MainEvent : Event {
  object Start : MainEvent()
}
