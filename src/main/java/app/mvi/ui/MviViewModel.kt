/*
 * Base view model that turns events into state changes and one-shot effects. sendEvent posts an
 * event, and a coroutine started in init collects it and calls handleEvent. The subclass then
 * updates the StateFlow through setState and emits effects with sendEffect. Effects go through a
 * rendezvous channel, so each one reaches a single collector.
 */
package app.mvi.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvi.ui.Effect as UiEffect
import app.mvi.ui.Event as UiEvent
import app.mvi.ui.State as UiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class MviViewModel<Event : UiEvent, State : UiState, Effect : UiEffect>() : ViewModel() {

    /**
     * There is no replay and no buffer, so emit suspends until the init collector takes the event.
     */
    private val eventFlow = MutableSharedFlow<Event>()

    val stateFlow = MutableStateFlow(lazy { createInitialState() }.value)
    val state: StateFlow<State> = stateFlow.asStateFlow()

    private val effectChannel = Channel<Effect>()
    val effects =
        effectChannel.receiveAsFlow()

    protected abstract fun createInitialState(): State
    protected abstract fun handleEvent(event: Event)
    protected val currentState: State get() = state.value

    init {
        viewModelScope.launch {
            eventFlow.collect { event ->
                handleEvent(event)
            }
        }
    }

    fun setState(reducer: State.() -> State) {
        val newState = currentState.reducer()
        stateFlow.value = newState
    }

    fun sendEvent(event: Event) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

    fun sendEffect(effectProvider: () -> Effect) {
        // The provider runs on the caller's thread right away. Only the send is deferred, and it
        // waits until a collector receives.
        val effect = effectProvider()
        viewModelScope.launch {
            effectChannel.send(effect)
        }
    }

}
