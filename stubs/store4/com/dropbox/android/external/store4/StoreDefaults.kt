// Binary-compatibility stand-in for one class of Store4 4.0.5 (com.dropbox.mobile.store:store4, the
// last release): its own StoreDefaults calls kotlin.time.Duration.Companion.hours(Int), which the
// Kotlin 2.1 standard library no longer has, so every StoreBuilder failed with NoSuchMethodError.
// Same members and values (24 h expiry, 100 entries), built with the current Duration API; it comes
// before the library's class on the class path.
package com.dropbox.android.external.store4

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
object StoreDefaults {
    val cacheTTL: Duration = 24.hours

    val cacheSize: Long = 100

    val memoryPolicy: MemoryPolicy<Any, Any> = MemoryPolicy.builder<Any, Any>()
        .setMaxSize(cacheSize)
        .setExpireAfterWrite(cacheTTL)
        .build()
}
