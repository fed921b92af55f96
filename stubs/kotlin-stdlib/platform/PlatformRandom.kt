// Stand-in for the Kotlin standard library, an internal it keeps out of its public API: the platform's
// default random (defaultPlatformRandom) that util/random/RandomSource.kt, a copy of
// kotlin.random.Random, asks for; only the members its callers use, written from them.
package platform

import util.random.RandomSource
import util.random.ThreadLocalRandomSource

/**
 * The platform's random source for [RandomSource.platformSource]: a [java.util.Random] per thread.
 */
object PlatformRandom {
    fun defaultRandom(): RandomSource = ThreadLocalRandomSource()
}
