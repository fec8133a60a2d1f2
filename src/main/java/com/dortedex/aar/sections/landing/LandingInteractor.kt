package com.dortedex.aar.sections.landing

import com.dortedex.aar.AarApplication
import com.dortedex.aar.BaseInteractor
import com.dortedex.aar.model.AppException
import com.dortedex.aar.services.myaxis.MyAxisService
import com.dortedex.aar.tokens.AuthenticationStorage

class LandingInteractor(
    private val myAxisService: MyAxisService = MyAxisService(AarApplication.context)
) : BaseInteractor() {

    /**
     * Authenticates the user with MyAxis and stores the received access and refresh tokens.
     *
     * @throws AppException if the authentication process fails
     */
    @Throws(AppException::class)
    suspend fun authenticate() {
        executeBackground {
            // If this throws, storage is never touched and previous tokens stay as they were.
            val tokenResponse = myAxisService.authenticate(true)
            // Both tokens come from the same response, so they are always replaced together.
            AuthenticationStorage.instance.apply {
                accessToken = tokenResponse.accessToken
                refreshToken = tokenResponse.refreshToken
            }
        }
    }

}
