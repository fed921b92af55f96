package zaldevan

import de.dorvonor.oneplatform.core.cmp.CmpManager
import errors.CmpError
import message.CmpMessage

/**
 * Callback-Schnittstelle rund um das CMP.
 */
interface CmpListener {
	/**
	 * The message may be null. The manager is passed along so the receiver can act on it directly.
	 */
	fun onCmpReady(message: CmpMessage?, cmpManager: CmpManager)
	fun onCmpError(error: CmpError)
}
