/*
 * Handles consent errors: while an action is running it only posts a state reset; otherwise it
 * converts the throwable, reports it, and logs it.
 */
package app.consent

import app.exception.toConsentException
import com.sourcepoint.cmplibrary.exception.ConsentLibExceptionK

class HandleConsentError(private val state: ConsentStore) : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        if (state.actions.isBusy()) {
            state.effectSender.post(ClearConsentState(state))
        } else {
            // Only consent library exceptions get a full exception log; every error is still
            // converted and reported below.
            if (throwable is ConsentLibExceptionK) {
                state.logger.logException(throwable)
            }
            val consentException = throwable.toConsentException()
            state.errorHandler.onError(consentException)
            state.logger.logContent("onError", "${throwable.message}", "${throwable.message}")
            state.logger.logDebug("SpConsentLib", """
                    onError
                    ${throwable.message}
                        """.trimIndent())
        }
    }
}
