/*
 * Connects to Google Play Billing for subscription products and exposes their details and the
 * user's purchases as flows. The constructor builds the BillingClient and starts its connection.
 * It hands a state listener onSetUpFinished, which loads product details and then purchases into
 * two state flows. Purchases reach processPurchases by two paths, updatePurchases queries and the
 * purchases-updated listener, and both replace the whole list. isPurchased starts a purchase flow
 * for an offer token and raises purchaseLaunched, which the listener's update event lowers again.
 */
package billing

import app.connectivity.ActivityProvider
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import java.time.Period
import java.time.format.DateTimeParseException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.billing.BillingDataSource
import app.billing.CustomBillingClientStateListener
import app.billing.PurchaseRepository
import app.billing.RefreshPurchasesOnResume
import model.OfferInfo
import model.PurchaseItem
import subscription.BillingAbo
import subscription.SubscriptionOffer
import timber.log.Timber

/**
 * Implements both BillingDataSource and PurchaseRepository over one BillingClient. Every coroutine
 * the class launches itself runs in the lifecycle owner's scope, so those coroutines are cancelled
 * with that lifecycle.
 */
internal class BillingDataSourceLifecycleImpl(
    context: Context,
    internal val lifecycle: LifecycleOwner,
    private val activityProvider: ActivityProvider,
) : BillingDataSource, PurchaseRepository {

    /**
     * True from a launchBillingFlow call that returned OK until the next purchase update event.
     * The listener only emits that event for an OK result, so a cancel or error after launch
     * leaves it true.
     */
    internal val purchaseLaunched = MutableStateFlow(false)

    // Observed states
    private val purchases = MutableStateFlow(emptyList<PurchaseItem>())

    // Purchase update events
    private val events: MutableSharedFlow<Unit> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // StateFlow that holds the ProductDetails Map, keyed by appropriate ProductId
    private val productDetailsMap = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())

    /**
     * Serializes updatePurchases, so overlapping refreshes query and write the purchase list one
     * after the other. processPurchases called from the listener does not take this lock.
     */
    private val setUpMutex = Mutex()

    // Billing Client
    private val billingClient: BillingClient

    /**
     * The client is built with BillingListenerImpl before the connection starts, so purchase
     * updates delivered after connecting reach it. The coroutines below start without waiting for
     * the connection.
     */
    init {
        // Setup the billing client
        // - Enable PendingPurchases
        // - Enable Billing Listener for updating purchases
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(BillingListenerImpl())
            .build()

        // Init [BillingClient] and pass callback code to run when client is ready
        billingClient.startConnection(
            CustomBillingClientStateListener(
                lifecycle.lifecycleScope,
                ::onBillingClientReconnect,
                ::onSetUpFinished,
            )
        )

        // Reset the launch state once purchases were updated
        lifecycle.lifecycleScope.launch {
            // Each emission on events, one per OK listener callback, clears the launch flag. The
            // flow has no replay, so an event emitted while no collector is subscribed is dropped.
            events.collect { purchaseLaunched.value = false }
        }
        // Runs RefreshPurchasesOnResume for this instance as a coroutine separate from the
        // collector above.
        lifecycle.lifecycleScope.launch { RefreshPurchasesOnResume(this@BillingDataSourceLifecycleImpl)() }
    }

    /**
     * Starts the Play purchase flow for offerToken and returns whether the launch was accepted.
     * The product is the first cached ProductDetails with any subscription offer carrying that
     * token, so the token must come from the loaded details. A missing activity, a client that is
     * not ready, or no matching product each only log and return false.
     */
    override fun isPurchased(offerToken: String): Boolean {
        val activity = activityProvider.getCurrentActivity()
        val product = productDetailsMap.value.values
            .firstOrNull { details -> details?.subscriptionOfferDetails?.any { it.offerToken == offerToken } == true }

        var launchResult = false

        if (activity == null) {
            Timber.e("launchBillingFlow: no activity found")
        } else if (!billingClient.isReady) {
            Timber.e("launchBillingFlow: BillingClient is not ready")
        } else if (product == null) {
            Timber.w("productDetail not found for: $offerToken")
        } else {
            // Launch the billingFlow
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(product)
                    .setOfferToken(offerToken)
                    .build()
            )

            val paramsBuilder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)

            // Get the current subscriptions from the purchases flow
            val upgradeItems = purchasesFlow().value

            val size = upgradeItems.size
            // Only with exactly one current purchase is the new plan set up as a replacement of
            // it, using that purchase's token and time proration. With none, or with two or more,
            // the flow is launched as a plain new purchase.
            when (size) {
                0 -> Timber.d("There is nothing to upgrade")
                1 -> {
                    paramsBuilder.setSubscriptionUpdateParams(
                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(upgradeItems.first().purchaseToken)
                            .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION)
                            .build()
                    )
                }
                else -> {
                    Timber.i("${upgradeItems.size}  subscriptions subscribed to. Upgrade not possible.")
                }
            }

            val params = paramsBuilder.build()
            val transactionBillingResult = billingClient.launchBillingFlow(activity, params)

            Timber.log(Log.DEBUG, "launchBillingFlow: BillingResult is ${transactionBillingResult.responseCode}, ${transactionBillingResult.debugMessage}")

            // Only OK counts as launched; any other code returns false and leaves purchaseLaunched
            // untouched.
            launchResult = transactionBillingResult.responseCode == BillingClient.BillingResponseCode.OK
        }

        if (launchResult) {
            purchaseLaunched.value = true
        }

        return launchResult
    }

    /**
     * Read-only view of the same state flow, so collectors see each replacement made by
     * processPurchases and acknowledgePurchase.
     */
    override fun purchasesFlow(): StateFlow<List<PurchaseItem>> {
        return purchases.asStateFlow()
    }

    /**
     * Builds the offer for abo from the cached map only, without querying Play. It returns null
     * when the product, its subscription offers or its base plan are missing, which is also the
     * case before updateProductDetails has filled the map.
     */
    override fun queryProducts(abo: BillingAbo): SubscriptionOffer? {
        val productDetails = productDetailsMap.value[abo.productId] ?: return null
        val offerDetails = productDetails.subscriptionOfferDetails ?: return null

        // The base plan is the offer with a null offerId. Without one, no SubscriptionOffer is built,
        // even if promotional offers exist.
        val baseAbo = offerDetails.firstOrNull { it.offerId == null } ?: return null
        // The base plan's first pricing phase supplies its price and period, so that plan needs at
        // least one phase for first() to return.
        val basePrice = baseAbo.pricingPhases.pricingPhaseList.first()

        // Every offer with an offerId becomes an OfferInfo built from its first pricing phase.
        // Offers with no phase, or with a blank or unparseable billingPeriod, are dropped instead
        // of failing the whole result.
        val offers = offerDetails
            .filter { it.offerId != null }
            .mapNotNull { detail ->
                val pricingPhase = detail.pricingPhases.pricingPhaseList.firstOrNull()
                val offerPeriod = pricingPhase?.billingPeriod?.let { billingPeriod ->
                    if (billingPeriod.isBlank()) {
                        null
                    } else {
                        try {
                            // Billing periods are ISO-8601 periods: for example P1M parses to one
                            // month and P1W to seven days.
                            Period.parse(billingPeriod)
                        } catch (e: DateTimeParseException) {
                            Timber.w(e)
                            null
                        }
                    }
                }
                if (pricingPhase != null && offerPeriod != null) {
                    // offerId is non-null here because the filter above kept only offers that have
                    // one.
                    OfferInfo(
                        detail.offerId!!,
                        pricingPhase.formattedPrice,
                        pricingPhase.priceAmountMicros / 1_000_000.0,
                        offerPeriod,
                        detail.offerToken,
                        detail.offerTags,
                    )
                } else {
                    null
                }
            }

        val formattedPrice = basePrice.formattedPrice
        // Micros convert to currency units by dividing by one million: 4_990_000 micros give 4.99.
        val price = basePrice.priceAmountMicros / 1_000_000.0
        val billingPeriod = basePrice.billingPeriod
        var period: Period? = null
        // Unlike the offers, the base plan has no fallback. A blank or unparseable period leaves
        // period null, and checkNotNull below then throws IllegalStateException.
        if (!billingPeriod.isBlank()) {
            try {
                period = Period.parse(billingPeriod)
            } catch (e: DateTimeParseException) {
                Timber.w(e)
            }
        }

        val productInfo = SubscriptionOffer(
            formattedPrice,
            price,
            checkNotNull(period),
            baseAbo.offerToken,
            offers
        )

        Timber.v("productInfo=$productInfo")
        return productInfo
    }

    /**
     * Fetches subscription details for the given ids in one request and returns them keyed by
     * productId. On any non-OK response it logs and returns an empty map, so callers see a failure
     * the same way as no products.
     */
    suspend fun queryProductDetails(list: List<String>): Map<String, ProductDetails> {
        val productList =
            list.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }

        Timber.d("queryProductDetails for list $productList")

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        val result = billingClient.queryProductDetails(params)
        val billingResult: BillingResult = result.billingResult
        val responseCode = billingResult.responseCode
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            // Only the log level depends on the code. Service, availability, item, developer and
            // generic errors log as errors, a user cancel logs as info, and any other code logs at
            // ASSERT level.
            val priority = when (responseCode) {
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                BillingClient.BillingResponseCode.ERROR -> Log.ERROR
                BillingClient.BillingResponseCode.USER_CANCELED -> Log.INFO
                else -> Log.ASSERT
            }
            Timber.log(priority, "onProductDetailsResponse: BillingResult is $responseCode, ${billingResult.debugMessage}")
            return emptyMap()
        }

        val productDetailsList = result.productDetailsList ?: emptyList()
        val foundCount = productDetailsList.size
        val expectedCount = list.size
        // A count mismatch only logs a warning, and whatever details came back are still returned:
        // 2 found out of 3 requested ids yield a two-entry map.
        if (foundCount == expectedCount) {
            Timber.i("onProductDetailsResponse: Found $foundCount ProductDetails")
        } else {
            Timber.w("onProductDetailsResponse: Expected $expectedCount, Found $foundCount ProductDetails. " +
                    "Check to see if the Products you requested are correctly published in the Google Play Console.")
        }
        // The map is keyed by productId, which queryProducts looks up via abo.productId. If an id
        // repeats, the last entry wins.
        return productDetailsList.associateBy { it.productId }
    }

    /**
     * Requests details for every BillingAbo product id and replaces the whole cached map. A failed
     * query therefore clears it, and queryProducts then returns null for every abo.
     */
    suspend fun updateProductDetails() {
        Timber.d("BillingClient: updateProductDetails")
        val productDetailsMap = queryProductDetails(BillingAbo.values().map { subscription -> subscription.productId })
        Timber.v("Product Details: $productDetailsMap")
        this@BillingDataSourceLifecycleImpl.productDetailsMap.value = productDetailsMap
    }

    suspend fun updatePurchases() {
        // When the client is not ready, this only logs and leaves the purchase list unchanged.
        if (!billingClient.isReady) {
            Timber.d("queryPurchases: BillingClient is not ready")
        } else {
            setUpMutex.withLock {
                val purchasesResult = billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType("subs").build())

                Timber.log(Log.DEBUG, "queryPurchases: BillingResult is ${purchasesResult.billingResult.responseCode}, ${purchasesResult.billingResult.debugMessage}")

                // The list is processed regardless of the response code, which is only logged.
                processPurchases(purchasesResult.purchasesList)
            }
        }
    }

    /**
     * Acknowledges the purchase with the given token and marks the matching
     * purchase item as acknowledged.
     */
    override suspend fun acknowledgePurchase(token: String?): Boolean {
        Timber.d("acknowledgePurchase for token $token")

        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(checkNotNull(token))

        // The token is passed through as is. A null token throws, as the library's builder takes
        // none.
        val acknowledgePurchaseResult = billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())

        // On OK, every item whose token equals token is replaced inside an atomic update by a copy
        // marked acknowledged, and other items stay as they are. Any other response returns false
        // and changes nothing.
        return (acknowledgePurchaseResult.responseCode == BillingClient.BillingResponseCode.OK).apply {
            if (this) {
                purchases.update { it.map {
                    if (it.purchaseToken == token) {
                        Timber.d("mark purchase as acknowledged $it")
                        it.copy(acknowledged = true)
                    } else {
                        it
                    }
                } }
            }
        }
    }

    /**
     * Carries no data. The new purchases are already in purchasesFlow when it fires, because the
     * listener runs processPurchases before emitting.
     */
    override fun purchaseUpdates(): SharedFlow<Unit> {
        return events.asSharedFlow()
    }

    /**
     * Process purchases from any source.
     *
     * @param purchases List of purchases to process.
     */
    fun processPurchases(purchases: List<Purchase>) {
        Timber.d("processPurchases: ${purchases.size} purchase(s)")
        // Each Purchase is copied field by field into a PurchaseItem. The new list replaces the
        // old one outright, so an empty input clears all purchases.
        val purchaseItems = purchases.map { purchase ->
            PurchaseItem(
                purchase.products,
                purchase.purchaseState,
                purchase.developerPayload,
                purchase.isAcknowledged,
                purchase.isAutoRenewing,
                purchase.orderId,
                purchase.originalJson,
                purchase.packageName,
                purchase.purchaseTime,
                purchase.purchaseToken,
                purchase.signature,
                purchase.accountIdentifiers,
            )
        }

        this@BillingDataSourceLifecycleImpl.purchases.value = purchaseItems

        // Log acknowledgement information
        var acknowledgedCounter = 0
        var unacknowledgedCounter = 0
        // Counts come from the raw Purchase objects: three purchases with one acknowledged log
        // acknowledged=1 unacknowledged=2.
        purchases.forEach {
            if (it.isAcknowledged) {
                acknowledgedCounter++
            } else {
                unacknowledgedCounter++
            }
        }
        Timber.d("logAcknowledgementStatus: acknowledged=$acknowledgedCounter unacknowledged=$unacknowledgedCounter")
    }

    /**
     * BillingClient is ready: loads the product details and the purchases.
     */
    private suspend fun onSetUpFinished() {
        // Product details are loaded first, and the purchase query starts only after that call
        // returns, since both suspend in sequence.
        updateProductDetails()
        updatePurchases()
    }

    /**
     * Starts the connection again if the BillingClient is not ready.
     */
    private fun onBillingClientReconnect(listener: BillingClientStateListener) {
        // Reconnects only while the client is not ready, reusing the listener passed in so the
        // same callbacks run again after a reconnect.
        if (!billingClient.isReady) {
            Timber.d("BillingClient: Start connection..")
            billingClient.startConnection(listener)
        }
    }

    /**
     * Receives purchase updates from Google Play.
     */
    inner class BillingListenerImpl : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
            val debugMessage = billingResult.debugMessage
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // A null purchases list on OK skips processing but still emits the update
                    // event.
                    purchases?.let { processPurchases(it) }
                    Timber.log(Log.DEBUG, "onPurchasesUpdated: $debugMessage")
                    // tryEmit does not suspend, and with one extra buffer slot that drops the
                    // oldest value it always succeeds. The launch only moves the emission onto the
                    // lifecycle scope.
                    lifecycle.lifecycleScope.launch {
                        events.tryEmit(Unit)
                    }
                }
                // For this and every code below, the listener only logs. No event is emitted, so
                // purchaseLaunched stays true and the purchase list is unchanged.
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    Timber.log(Log.INFO, "onPurchasesUpdated: User canceled the purchase")
                }
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    Timber.log(Log.INFO, "onPurchasesUpdated: The user already owns this item")
                }
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                    Timber.log(Log.ERROR, "onPurchasesUpdated: Developer error means that Google Play " +
                            "does not recognize the configuration. If you are just getting started, " +
                            "make sure you have configured the application correctly in the " +
                            "Google Play Console. The application must have the correct permissions " +
                            "and its Google Play Billing Library version must match the Google Play " +
                            "Console.")
                }
                else -> {
                    Timber.log(Log.DEBUG, "onPurchasesUpdated: $debugMessage")
                }
            }
        }
    }
}
