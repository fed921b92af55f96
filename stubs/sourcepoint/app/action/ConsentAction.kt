package app.action

/**
 * Actions on the consent state.
 */
sealed class ConsentAction {
    /** Keeps the local state the server sent with its last response. */
    class UpdateLocalState(val localState: String) : ConsentAction()
}
