/*
 * Serves nextInt from a Random that a ThreadLocal creates lazily, once per thread.
 */
package util.random

import java.util.Random

class ThreadLocalRandomSource : RandomSourceBase() {
	private class RandomStorage : ThreadLocal<Random>() {
		override fun initialValue(): Random {
			return Random()
		}
	}
	
	override val random: Random get() = implStorage.get()
	private val implStorage = RandomStorage()
}
