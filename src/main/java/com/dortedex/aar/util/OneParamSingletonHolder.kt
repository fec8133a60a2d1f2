package com.dortedex.aar.util

/**
 * Initializer for singleton with a one parameter constructor.
 */
open class OneParamSingletonHolder<T, in A>(initializer: (A) -> T) {
	@Volatile
	private var instance: T? = null
	private var initializer: ((A) -> T)? = initializer

	/**
	 * Gets the instance or initializes it if no instance is initializer.
	 * @param neededParameter The parameter needed to instantiate the instance.
	 * @return Gets the instance of the singleton.
	 */
	fun getInstance(neededParameter: A): T {
		// Double-checked locking. The volatile read skips the lock once an instance exists, and
		// the second check stops two threads from both running the initializer.
		return instance ?: synchronized(instanceLock) {
			instance ?: initializer!!(neededParameter).also {
				instance = it
			}
		}
	}

	/**
	 * Sets the instance of the singleton.
	 * @param contextHolder The context holder.
	 */
	fun setInstance(contextHolder: T?) {
		instance = contextHolder
	}

	companion object {
		/**
		 * The lock lives in the companion, so every holder shares it and different singletons
		 * never initialize at the same time.
		 */
		val instanceLock = Any()
	}
}
