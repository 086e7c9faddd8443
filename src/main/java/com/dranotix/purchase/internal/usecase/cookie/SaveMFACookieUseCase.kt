/*
 * Writes the device token that follows MFA as a cookie on each site in domainList, then flushes
 * the cookie store. The result is always Resource.Success, because nothing here reports a failure.
 */
package com.dranotix.purchase.internal.usecase.cookie

import android.webkit.CookieManager
import com.dranotix.purchase.internal.usecase.SuspendUseCase
import com.dranotix.purchase.internal.util.Resource
import com.dranotix.purchase.internal.util.domainList
import kotlinx.coroutines.CoroutineDispatcher

/** Keeps the device verification token (after MFA) as a cookie of each identity site. */
internal class SaveMFACookieUseCase(
    private val cookieManager: CookieManager,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<String, Unit>(coroutineDispatcher) {

    override suspend fun execute(parameter: String): Resource<Unit> {
        // The cookie string has no Domain attribute, so each URL gets its own host-only cookie.
        domainList.forEach { cookieManager.setCookie(it, "$DEVICE_TOKEN=$parameter;") }
        // Writes the new cookies to persistent storage instead of leaving them only in memory.
        cookieManager.flush()
        return Resource.Success(Unit)
    }

    companion object {
        /**
         * Name of the cookie that holds the device token.
         */
        const val DEVICE_TOKEN = "dvt"
    }
}
