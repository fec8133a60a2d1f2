package com.dortedex.aar.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] that can be used for one time events. For example open a new activity.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
	private val unconsumed = AtomicBoolean(false)

	override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
		super.observe(
			owner,
			Observer { value ->
				if (unconsumed.compareAndSet(true, false)) {
					observer.onChanged(value)
				}
			})
	}

	override fun setValue(value: T?) {
		// The flag is set before the value is dispatched, so observers called from super.setValue
		// see the value as unconsumed.
		unconsumed.set(true)
		super.setValue(value)
	}
}
