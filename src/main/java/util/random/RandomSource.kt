package util.random

import platform.PlatformRandom
import java.io.Serializable

/**
 * A source of random values.
 */
abstract class RandomSource {
	/**
	 * Gets the next random [Int] from this random source.
	 */
	abstract fun nextInt(): Int
	
	/**
	 * defaultSource is built before platformSource, which works because DefaultSource reads
	 * platformSource only inside nextInt.
	 */
	companion object {
		/**
		 * Default random source, delegating to [platformSource].
		 */
		val defaultSource: DefaultSource = DefaultSource()
		
		/**
		 * The random source provided by the platform.
		 */
		val platformSource: RandomSource = PlatformRandom.defaultRandom()
	}
	
	/**
	 * Delegates to [platformSource].
	 */
	class DefaultSource : RandomSource(), Serializable {
		/**
		 * Reads platformSource on every call, so a deserialized instance still delegates.
		 */
		override fun nextInt(): Int = platformSource.nextInt()
	}
}
