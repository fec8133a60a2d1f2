/*
 * Maps process ON_STOP to a background callback and ON_START to a foreground callback, both no-ops
 * by default.
 */
package com.dortedex.aar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

interface ApplicationLifeCycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onApplicationEnterBackground() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onApplicationEnterForeground() {
    }
}
