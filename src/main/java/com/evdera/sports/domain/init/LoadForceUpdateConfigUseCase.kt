/*
 * Loads the force-update config from the repository as a string, logging any failure and returning
 * null instead of throwing.
 */
package com.evdera.sports.domain.init

import com.evdera.sports.data.cofig.ConfigRepository
import javax.inject.Inject
import timber.log.Timber

class LoadForceUpdateConfigUseCase @Inject constructor(
    private val repository: ConfigRepository
) {
    suspend operator fun invoke(): String? {
        // Any exception from the load or the toString call becomes null, so callers only need to
        // handle null.
        return runCatching { repository.loadForceUpdateConfig().toString() }
            .onFailure {
                Timber.d("#ForceUpdate -" + it)
            }.getOrNull()
    }
}
