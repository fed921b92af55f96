package app.consent

/**
 * HandleConsentError posts this when an error arrives while actions are busy.
 */
internal class ClearConsentState(private val state: ConsentStore) : () -> Unit {

    /**
     * Resets the action state and the progress.
     */
    override operator fun invoke() {
        state.actions.reset()
        state.progress.reset()
    }
}
