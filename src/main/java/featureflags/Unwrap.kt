package featureflags

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import model.Subscription

/** Reads a purchases flow as subscription lists, skipping the null it holds while logged out. */
@Suppress("UNCHECKED_CAST")
fun Flow<*>.unwrap(): Flow<List<Subscription>> = filterNotNull().map { it as List<Subscription> }
