/*
 * Wraps suspending calls so that a NOT_AUTHENTICATED failure renews the tokens and retries once.
 * Implementers supply myAxisService and onTokensRefreshed. authExecute runs the block through
 * executeBackground on the IO dispatcher. On that error it refreshes with the stored refresh
 * token, or falls back to authenticate() if that is also rejected. It then writes the new tokens
 * into the shared AuthenticationStorage, notifies the implementer and retries the block.
 */
package com.dortedex.aar.extensions

import com.dortedex.aar.model.AppError
import com.dortedex.aar.model.AppException
import com.dortedex.aar.services.myaxis.MyAxisService
import com.dortedex.aar.tokens.AuthenticationStorage
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface Reauthenticatable : BackgroundExecutable {

    val myAxisService: MyAxisService

    /**
     * Called after the new tokens are stored and before the retry.
     */
    fun onTokensRefreshed()

    // Runs the block; if the access token has expired, refreshes the tokens once and runs it again.
    suspend fun <T> authExecute(block: suspend () -> T): T {
        return withContext(Dispatchers.IO) {
            try {
                executeBackground { block() }
            } catch (e: AppException) {
                // Any other AppException reaches the caller unchanged, with no renewal.
                if (e.error != AppError.NOT_AUTHENTICATED) {
                    throw e
                }
                AxisLog.d("Access token expired, refreshing tokens...")
                withContext(Dispatchers.IO) {
                    val tokens = try {
                        val refreshToken = AuthenticationStorage.instance.refreshToken
                        executeBackground {
                            myAxisService.refreshTokens(refreshToken)
                        }
                    } catch (e: AppException) {
                        // A rejected refresh falls back to a full authenticate(); other errors
                        // abort renewal.
                        if (e.error != AppError.NOT_AUTHENTICATED) {
                            throw e
                        }
                        AxisLog.d("Refresh token expired, authenticating...")
                        executeBackground {
                            myAxisService.authenticate()
                        }
                    }
                    // Both tokens are saved before the retry so the second block() call sees the
                    // new access token.
                    val instance = AuthenticationStorage.instance
                    instance.refreshToken = tokens.refreshToken
                    instance.accessToken = tokens.accessToken
                    onTokensRefreshed()
                }
                // The retry sits outside the try, so another failure, even NOT_AUTHENTICATED, goes
                // to the caller.
                executeBackground { block() }
            }
        }
    }

}
