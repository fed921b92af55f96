package app.featureflags

import kotlinx.coroutines.flow.Flow
import model.Subscription

/**
 * Reads a purchases flow (whose element type is not exposed) as subscription lists, null as empty.
 */
@Suppress("UNCHECKED_CAST")
internal fun Flow<*>.nullToEmptyList(): Flow<List<Subscription>> =
    NullToEmptyListFlow(this as Flow<List<Any>?>) as Flow<List<Subscription>>
