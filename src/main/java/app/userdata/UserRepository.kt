/*
 * Keeps a state flow of the user's subscriptions. The list is built from Piano conversions that
 * grant access. Any subscription type still missing is filled from the active store products.
 * Conversions become subscriptions through a map from term to store product, which is fetched from
 * the account and cached under a mutex after its first successful fetch. Login-state changes
 * rebuild or clear the list, and each successful external conversion appends to it.
 */
package app.userdata

import androidx.work.WorkManager
import app.auth3.AccountDataProvider
import app.auth3.AuthStateFlowProvider
import app.billing.BillingDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mapper.toSubscription
import model.PlayStoreProduct
import model.Subscription
import model.SubscriptionType
import model.TermId
import network.ApiResult
import piano.PianoService
import piano.models.TermConversion
import user.UserClient

class UserRepository(
    internal val scope: CoroutineScope,
    private val productApi: UserClient,
    private val termsApi: PianoService,
    internal val workManager: WorkManager,
    internal val settingsStore: BillingDataSource,
    internal val accessDao: AccountDataProvider,
    internal val subscriptionDao: AuthStateFlowProvider,
) {
    /**
     * Makes the null check and the account fetch in getTerms one step, so callers running at the
     * same time trigger a single fetch instead of one each.
     */
    private val termsMutex = Mutex()
    /**
     * Null until a fetch succeeds. A failed fetch leaves it null, so the next getTerms call tries
     * again.
     */
    private var termsCache: Map<TermId, PlayStoreProduct>? = null
    /**
     * Null means logged out or not built yet. An empty list means logged in with no access.
     */
    internal val subscriptionsFlow = MutableStateFlow<List<Subscription>?>(null)

    /**
     * Returns the Piano subscriptions and fills in every subscription type that has
     * no Piano subscription with a matching active store product, if there is one.
     */
    internal suspend fun buildAccessMap(): List<Subscription> {
        val pianoSubscriptions = getPianoSubscriptions()

        // There is one key per enum entry, holding the first Piano subscription of that type or
        // null.
        val mappedSubscriptions = mutableMapOf<SubscriptionType, Subscription?>()
        SubscriptionType.entries.forEach { type ->
            mappedSubscriptions[type] = pianoSubscriptions.firstOrNull { it.type == type }
        }

        // Returns early when every type is covered, so products are never requested. In that case
        // the full Piano list is returned, including extra subscriptions of the same type.
        if (mappedSubscriptions.isEmpty() || mappedSubscriptions.values.none { it == null }) {
            return pianoSubscriptions
        }

        val productSubscriptions = getActiveProducts()
        // For example, with types PLUS and PUR and a Piano subscription only for PLUS, PUR takes
        // the first active product of that type. If there is none, filterNotNull drops it. On this
        // path only one Piano subscription per type survives.
        return mappedSubscriptions.mapValues { (type, paywallExperienceSubscription) ->
            paywallExperienceSubscription ?: productSubscriptions.firstOrNull { it.type == type }
        }.values.filterNotNull().toList()
    }

    suspend fun addToSubscriptionFlow(conversion: TermConversion?) {
        timber.log.Timber.d("Add conversion to subscription flow: $conversion")
        // Only conversions that grant access are added.
        if (conversion != null && conversion.userAccess.granted) {
            val terms = getTerms()
            val subsConversion = toSubscription(conversion, terms)
            if (subsConversion != null) {
                // This appends without removing duplicates. A later login-state emission replaces
                // the whole list, and a false emission resets it to null.
                subscriptionsFlow.value = (subscriptionsFlow.value.orEmpty() + subsConversion).toMutableList()
            } else {
                timber.log.Timber.e(IllegalStateException("UserAccess is invalid"), "The userAccess ${conversion.userAccess} is invalid.")
            }
        } else {
            timber.log.Timber.w("Conversion is null or access is not granted")
        }
    }

    suspend fun createConversion(termId: String, paymentId: String, transactionId: String): Boolean {
        // The return inside each branch exits the function. The result is true only when the call
        // succeeds and reports isSuccess.
        return when (val result = termsApi.createExternalConversion(termId, paymentId, transactionId)) {
            is ApiResult.Success -> {
                val conversionResult = result.value
                val success = conversionResult.isSuccess
                if (success) {
                    // A successful conversion shows up in the flow at once, without waiting for a
                    // login-state emission.
                    addToSubscriptionFlow(conversionResult.conversion)
                }
                return success
            }
            else -> {
                timber.log.Timber.e("Error creating external conversion: $result")
                return false
            }
        }
    }

    suspend fun getPianoSubscriptions(): List<Subscription> {
        val response = when (val result = termsApi.getConversionList()) {
            is ApiResult.Success -> result.value.conversions
            is ApiResult.Failure -> {
                timber.log.Timber.e(result.exception, "Error receiving external access")
                emptyList()
            }
        }
        // A conversion without granted access is dropped, as is any conversion that toSubscription
        // maps to null.
        val userAccess = response.filter { it.userAccess.granted }
        // getTerms runs once per conversion. After the cache is filled it returns the cached map,
        // but while fetches fail each call retries the network.
        val fetchedSubscriptions = userAccess.mapNotNull { toSubscription(it, getTerms()) }
        return fetchedSubscriptions
    }

    suspend fun getTerms(): Map<TermId, PlayStoreProduct> {
        termsMutex.withLock {
            if (termsCache == null) {
                when (val account = termsApi.fetchAccount()) {
                    is ApiResult.Success -> {
                        // Terms with a blank store product are skipped. If a termId appears twice,
                        // associate keeps the last one.
                        termsCache = account.value.terms
                            .filter { !it.playStoreProduct.isBlank() }
                            .associate { TermId(it.termId) to PlayStoreProduct(it.playStoreProduct) }
                    }
                    else -> timber.log.Timber.e("Error fetching termId: $account")
                }
            }
        }
        // Gives an empty map when the fetch failed, so toSubscription gets no terms to match.
        return termsCache.orEmpty()
    }

    suspend fun getActiveProducts(): List<Subscription> {
        val products = when (val result = productApi.getProducts()) {
            is ApiResult.Success -> result.value
            is ApiResult.Failure -> {
                timber.log.Timber.e(result.exception, "Error receiving external products")
                emptyList()
            }
        }
        return products
            .filter { it.status.id == "active" }
            .mapNotNull {
                // "-plus" is checked first, so an id such as "a-plus-one-pur" becomes PLUS. An id
                // matching neither is skipped.
                val type = when {
                    it.productId.contains("-plus") -> SubscriptionType.PLUS
                    it.productId.contains("one-pur") -> SubscriptionType.PUR
                    else -> return@mapNotNull null
                }
                Subscription(
                    title = it.title,
                    isExternal = false,
                    product = null,
                    type = type,
                )
            }
    }

    /** Rebuilds the list once, as a login-state emission would. */
    internal suspend fun refreshSubscriptions() {
        // first() takes only the current login state and does not keep collecting.
        subscriptionsFlow.value = if (subscriptionDao.getAuthStateFlow().first()) buildAccessMap() else null
    }

    internal suspend fun collectUserSubscriptions() {
        // Every login-state emission rebuilds the list from the network. While logged out the
        // flow holds null.
        subscriptionDao.getAuthStateFlow()
            .map { isLoggedIn -> if (isLoggedIn) buildAccessMap() else null }
            .collect { subscriptionsFlow.value = it }
    }
}
