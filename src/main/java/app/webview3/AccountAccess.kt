package app.webview3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import purchase.PurchasesProvider

/**
 * True while the account holds at least one subscription, so pages behind the paywall are open.
 */
fun PurchasesProvider.observeAccess(): Flow<Boolean> = purchases().map { it is List<*> && it.isNotEmpty() }
