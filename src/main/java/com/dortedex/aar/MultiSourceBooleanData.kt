/*
 * A Boolean LiveData that calls condition again whenever any source changes. The sources' own
 * values are ignored, and it holds no value until one of them emits.
 */
package com.dortedex.aar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class MultiSourceBooleanData(
    vararg sources : LiveData<*>,
    private val condition: () -> Boolean

) : MediatorLiveData<Boolean>() {

    init {
        sources.forEach { liveData ->
            addSource(liveData, object : Observer<Any?> {
                override fun onChanged(sourceValue: Any?) {
                    value = condition()
                }
            })
        }
    }
}
