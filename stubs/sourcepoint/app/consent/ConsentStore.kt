// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent/ClearConsentState.kt, app/consent/HandleConsentError.kt,
// app/consent/ProcessCampaignResponse.kt name; only the members its callers use, written from them.
package app.consent

import android.os.Handler
import android.os.Looper
import app.action.ConsentAction
import app.consent.metrics.MetricsLogger
import app.consent.model.CampaignModel
import com.sourcepoint.cmplibrary.exception.ConsentLibExceptionK
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * What the consent handlers share: the action state, the progress over the campaigns of a
 * response, the effects for the screen, the logger, the error handler and the campaigns queued.
 */
class ConsentStore(val logger: MetricsLogger, val errorHandler: ErrorHandler) {
    val actions = Actions()
    val progress = Progress()
    val effectSender = EffectSender()
    val campaignList: Queue<CampaignModel> = LinkedList()

    /**
     * Busy from the first action dispatched until reset; the local state outlives a reset.
     */
    class Actions {
        var localState: String? = null
            private set
        private var busy = false

        fun dispatch(action: ConsentAction) {
            busy = true
            when (action) {
                is ConsentAction.UpdateLocalState -> localState = action.localState
            }
        }

        fun isBusy(): Boolean = busy

        fun reset() {
            busy = false
        }
    }

    /** How many campaigns of the current response there are to go through. */
    class Progress {
        var count = 0
            private set

        fun setCount(count: Int) {
            this.count = count
        }

        fun reset() {
            count = 0
        }
    }

    /**
     * Posted blocks run on the main thread; sent effects go to the screen through [effects].
     */
    class EffectSender {
        private val main = Handler(Looper.getMainLooper())
        private val sent = MutableSharedFlow<ShowFirstCampaign>(extraBufferCapacity = 1)
        val effects: SharedFlow<ShowFirstCampaign> = sent

        fun post(effect: () -> Unit) {
            main.post(effect)
        }

        fun send(effect: ShowFirstCampaign) {
            sent.tryEmit(effect)
        }
    }

    fun interface ErrorHandler {
        fun onError(error: ConsentLibExceptionK)
    }
}
