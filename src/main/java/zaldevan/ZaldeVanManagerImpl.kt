/*
 * Keeps a stored flag in purStore in step with whether the user holds a PUR subscription, and
 * tells the CMP layer through loadMessage whether that subscription is held. The init block starts
 * two flows on scope at once, but cmpManager and navController are only set later in onCmpReady,
 * so each cmpManager call is null-guarded and is skipped before then. Actions from the CMP layer
 * go to CmpPurActionHandler. The purchase, splash and login paths each end in a loadMessage call.
 */
package zaldevan

import aboflow.activeAboMapFlow
import aboflow.expiredAboFlow
import aboflow.expiredAboSignalFlow
import aboflow.getLegalPage
import android.content.Intent
import android.net.Uri
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavController
import app.connectivity.AppDependencies
import app.auth3.AuthStateFlowProvider
import app.billing.PurchaseRepository
import de.dorvonor.oneplatform.core.cmp.CmpManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logging.Logger
import app.auth.callback.ApiService
import model.Subscription
import model.SubscriptionType
import subscription.BillingAbo as SubscriptionProduct
import purchase.PurchasesProvider
import pur.PurKeys
import pur.PurStore
import util.CustomTabs
import util.ignoreErrors

class ZaldeVanManagerImpl(
    private val scope: CoroutineScope,
    useCaseType: CoroutineDispatcher,
    private val apiService: ApiService,
    val purchasesProvider: PurchasesProvider,
    private val authStateFlowProvider: AuthStateFlowProvider,
    private val purRepository: PurchaseRepository,
    val purStore: PurStore,
    private val appDependencies: AppDependencies,
) : CmpListener {

    /**
     * Both fields are set only in onCmpReady; until then cmpManager is null. A path that reaches
     * navController before that call throws UninitializedPropertyAccessException.
     */
    var cmpManager: CmpManager? = null
    private lateinit var navController: NavController

    init {
        // Each time the expired-subscription signal fires, a SubscriptionExpirationReloader built
        // with this manager reloads. distinctUntilChanged drops repeated identical active maps,
        // and flowOn moves the upstream work onto useCaseType.
        purchasesProvider.purchases()
            .activeAboMapFlow()
            .distinctUntilChanged()
            .ignoreErrors()
            .expiredAboFlow()
            .expiredAboSignalFlow()
            .onEach { SubscriptionExpirationReloader(this@ZaldeVanManagerImpl).reload() }
            .flowOn(useCaseType)
            .launchIn(scope)

        // Only logged-in emissions pass. transformLatest cancels a pending hasZaldeVan() check when
        // a newer auth state arrives, so a stale result is not used.
        authStateFlowProvider.getAuthStateFlow()
            .ignoreErrors()
            .filter { isLoggedIn -> isLoggedIn }
            .transformLatest { emit(hasZaldeVan()) }
            .filter { hasZaldeVan -> !hasZaldeVan }
            .onEach {
                // A logged-in user without a PUR subscription gets the CMP message with false.
                cmpManager?.loadMessage(false)
            }
            .launchIn(scope)
    }

    /**
     * A link that starts with "http" is parsed as it is. Any other link loses one leading slash
     * and is appended to baseUrl as a single path segment, which appendPath encodes.
     */
    fun openLink(subscriptionIndex: Int) {
        val link = getLegalPage(subscriptionIndex)
        val intent = CustomTabs.createIntent(appDependencies.preferences).apply {
            // NEW_TASK is set because launchUrl gets appDependencies.context, which need not be an
            // Activity.
            this.intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val url = if (link.startsWith("http")) {
            Uri.parse(link)
        } else {
            val urlPath = link.removePrefix("/")
            val baseUrl = Uri.parse(appDependencies.config.urls.baseUrl)
            baseUrl.buildUpon().appendPath(urlPath).build()
        }
        intent.launchUrl(appDependencies.context, url)
    }

    /**
     * Suspends until the first non-null purchases emission. Returns true only if some entry has
     * type PUR, so a null or empty list gives false.
     */
    suspend fun hasZaldeVan(): Boolean {
        val abos = purchasesProvider.purchases().filterNotNull().firstOrNull() as List<Subscription>?
        return abos.orEmpty().any { abo -> abo.type == SubscriptionType.PUR }
    }

    suspend fun subscribePur() {
        val pur = SubscriptionProduct.PUR
        // This is true only if queryProducts returns a product and isPurchased on its offerToken
        // returns true. A null product gives false.
        val hasConnection = purRepository.queryProducts(pur)?.let {
            purRepository.isPurchased(it.offerToken)
        } ?: false
        if (hasConnection) {
            val result = purRepository.purchaseUpdates().firstOrNull()
            // Success needs both a purchase update and the PUR productId in the current
            // purchasesFlow value. A null update alone already means failure.
            val success = result != null && purRepository.purchasesFlow().value.any { pur.productId in it.products }
            if (success) {
                Logger.debug("Pur purchase successful. Reset authId.")
                cmpManager?.consentStore?.resetCmpAuthId()
                // The stored flag mirrors the outcome. The CMP auth id is reset only on success.
                purStore.dataStore.edit { prefs ->
                    prefs[PurKeys.storedAboKey] = true
                }
            } else {
                Logger.debug("Pur purchase not successful.")
                purStore.dataStore.edit { prefs ->
                    prefs[PurKeys.storedAboKey] = false
                }
            }
            // In both outcomes the CMP layer is told the result.
            cmpManager?.loadMessage(success)
        } else {
            Logger.error("Error during subscribe to pur abo $pur")
            cmpManager?.loadMessage(false)
        }
    }

    override fun onCmpReady(navController: NavController, cmpManager: CmpManager) {
        this.cmpManager = cmpManager
        this.navController = navController

        // Collection runs on scope. Each action builds a new handler around this manager.
        cmpManager
            .actionFlow
            .onEach { action ->
                // Each CMP action goes to the handler, which dispatches by its type.
                CmpPurActionHandler(this, action).handle()
            }
            .flowOn(Dispatchers.Main)
            .launchIn(scope)
    }

    override fun onSplashscreenFinishedLoadCmp(scope: CoroutineScope) {
        scope.launch {
            // A missing auth emission counts as logged out, and so does a null one.
            val isLoggedIn = authStateFlowProvider.getAuthStateFlow().firstOrNull() == true
            val hasStoredZaldeVan = purStore.dataFlow.first()
            val hasZaldeVan = if (isLoggedIn) {
                hasZaldeVan()
            } else {
                false
            }
            Logger.debug("onSplashscreenFinishedLoadCmp isLoggedIn=$isLoggedIn, hasZaldeVan=$hasZaldeVan, hasStoredZaldeVan=$hasStoredZaldeVan")
            // Reconciles the stored flag with the live state. Example: logged out with stored true
            // means hasZaldeVan is false, so the flag is cleared. Logged in with PUR held and
            // stored false means the auth id is reset and the flag set to true. When the two
            // already match, nothing is written.
            if (!hasZaldeVan && hasStoredZaldeVan) {
                purStore.dataStore.edit { prefs ->
                    prefs[PurKeys.storedAboKey] = false
                }
            } else if (hasZaldeVan && !hasStoredZaldeVan) {
                Logger.debug("User has pur abo but it's not stored. Reset authId.")
                cmpManager?.consentStore?.resetCmpAuthId()
                purStore.dataStore.edit { prefs ->
                    prefs[PurKeys.storedAboKey] = true
                }
            }
            cmpManager?.loadMessage(hasZaldeVan)
        }
    }

    /**
     * Needs navController from onCmpReady. A login that fails or is declined shows the CMP layer
     * again with false instead of running callback.
     */
    suspend fun runCallbackAfterLoginOrShowCmp(callback: suspend () -> Unit) {
        apiService.runCallbackAfterLogin(navController) { isLoggedIn ->
            if (isLoggedIn) {
                callback()
            } else {
                Logger.debug("User not logged in. Show CMP Layer again.")
                cmpManager?.loadMessage(false)
            }
        }
    }

    /**
     * The lambda receives whether a PUR subscription is held. A logged-in user gets it at once.
     * Otherwise it runs only after runCallbackAfterLoginOrShowCmp reports a successful login, and
     * hasZaldeVan is checked after that login.
     */
    suspend fun runCallbackWithAbostatusAfterLogin(subscribeIfNoAbo: SubscribeIfNoAboLambda) {
        val isLoggedIn = authStateFlowProvider.getAuthStateFlow().firstOrNull() == true
        val runCallbackWithZaldeVan = suspend {
            val hasZaldeVan = hasZaldeVan()
            subscribeIfNoAbo.invoke(hasZaldeVan)
        }
        if (isLoggedIn) {
            runCallbackWithZaldeVan.invoke()
        } else {
            runCallbackAfterLoginOrShowCmp { runCallbackWithZaldeVan.invoke() }
        }
    }
}
