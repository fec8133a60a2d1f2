/*
 * Adds and removes ApplicationLifeCycleObserver instances on the process-wide lifecycle, so
 * observers hear app-level start and stop events instead of each activity's own.
 */
package com.dortedex.aar

import androidx.lifecycle.ProcessLifecycleOwner

object ApplicationLifeCycleManager {
    fun registerApplicationLifeCycleObserver(observer: ApplicationLifeCycleObserver) {
        // ProcessLifecycleOwner.get() returns the process-wide singleton, so register and
        // unregister act on one lifecycle.
        val lifeCycleOwner = ProcessLifecycleOwner.get()
        lifeCycleOwner.lifecycle.addObserver(observer)
    }

    fun unregisterApplicationLifeCycleObserver(observer: ApplicationLifeCycleObserver) {
        val lifeCycleOwner = ProcessLifecycleOwner.get()
        lifeCycleOwner.lifecycle.removeObserver(observer)
    }
}
