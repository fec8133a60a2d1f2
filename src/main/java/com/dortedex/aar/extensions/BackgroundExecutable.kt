package com.dortedex.aar.extensions

import com.dortedex.aar.model.toAppException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interface that provides a default implementation to make potentially blocking or error-throwing operations safe to be called
 * from the main thread.
 */
interface BackgroundExecutable {

    /**
     * Executes the block of code in the IO dispatcher.
     * Any [Exception] (other than a cancellation) thrown will be converted to [AppException].
     * If a [CancellationException] is thrown, it gets rethrown as is.
     */
    suspend fun <T> executeBackground(block: suspend () -> T): T =
        withContext(Dispatchers.IO) {
            try {
                block()
            } catch (e: CancellationException) {
                // CancellationException is an Exception, so it must be rethrown before the generic
                // catch; otherwise cancellation would be converted and lost.
                throw e
            } catch (e: Exception) {
                // Callers can then catch only AppException.
                throw e.toAppException()
            }
        }
}
