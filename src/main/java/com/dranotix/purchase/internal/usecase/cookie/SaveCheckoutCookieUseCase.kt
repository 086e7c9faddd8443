/*
 * Saves the access token as cookies for checkout, using one of two CookieRepository calls chosen
 * by isMFXMarket on the market domain. Because execute runs inside SuspendUseCase.invoke, a
 * repository exception reaches the caller as Resource.Error instead of being thrown.
 */
package com.dranotix.purchase.internal.usecase.cookie

import com.dranotix.discoveryapi.mfx.isMFXMarket
import com.dranotix.purchase.internal.data.cookie.CookieRepository
import com.dranotix.purchase.internal.usecase.SuspendUseCase
import com.dranotix.purchase.internal.util.Resource
import kotlinx.coroutines.CoroutineDispatcher

internal class SaveCheckoutCookieUseCase(
    private val cookieRepository: CookieRepository,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<SaveCheckoutCookieParams, Unit>(coroutineDispatcher) {

    override suspend fun execute(parameter: SaveCheckoutCookieParams): Resource<Unit> {
        // memberId is passed only on the isMFXMarket path; the other save call never receives it.
        if (!parameter.tmMarketDomain.isMFXMarket()) {
            cookieRepository.saveAccessTokenCookies(
                environment = parameter.environment,
                tmMarketDomain = parameter.tmMarketDomain,
                accessToken = parameter.accessToken)
        }else {
            cookieRepository.saveAccessTokenMFXCookies(
                environment = parameter.environment,
                tmMarketDomain = parameter.tmMarketDomain,
                accessToken = parameter.accessToken,
                memberId = parameter.memberId)
        }

        return Resource.Success(Unit)
    }
}
