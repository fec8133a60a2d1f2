/*
 * Wraps suspend calls so that cancellation is rethrown unchanged and every other Exception is
 * turned into the subclass's type by translateException.
 */
package com.dortedex.aar.services

import java.util.concurrent.CancellationException

abstract class BaseService<T : Exception> {
    protected abstract fun translateException(e: Exception): T

    protected suspend fun <V> execute(call: suspend () -> V): V {
        try {
            return call()
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (e: Exception) {
            throw translateException(e)
        }
    }
}
