package platform

import util.random.RandomSource
import util.random.ThreadLocalRandomSource

/**
 * The platform's random source for [RandomSource.platformSource]: a [java.util.Random] per thread.
 */
object PlatformRandom {
    fun defaultRandom(): RandomSource = ThreadLocalRandomSource()
}
