package zaldevan

import de.dorvonor.oneplatform.core.cmp.CmpManager
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

/**
 * Callback-Schnittstelle rund um das CMP.
 */
interface CmpListener {
	/**
	 * The manager is passed along so the receiver can act on it directly; the nav controller opens the login.
	 */
	fun onCmpReady(navController: NavController, cmpManager: CmpManager)
	fun onSplashscreenFinishedLoadCmp(scope: CoroutineScope)
}
