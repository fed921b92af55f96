package util.random

import java.util.Random

/**
 * A [RandomSource] backed by a [Random].
 */
abstract class RandomSourceBase : RandomSource() {
	/**
	 * The [Random] instance used and wrapped by this [RandomSource].
	 */
	protected abstract val random: Random
	
	/**
	 * Final, so subclasses supply randomness only through the random property.
	 */
	final override fun nextInt(): Int = random.nextInt()
}
