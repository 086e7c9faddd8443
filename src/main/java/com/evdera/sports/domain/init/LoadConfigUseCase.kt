/*
 * Loads the raw config from the repository, passes its app list to the venue manager's
 * keepOrderList, then returns the mapped ConfigModel, or null.
 */
package com.evdera.sports.domain.init

import com.evdera.sports.data.cofig.ConfigRepository
import com.evdera.sports.utils.managers.AppVenueManager
import javax.inject.Inject

class LoadConfigUseCase @Inject constructor(
    private val repository: ConfigRepository,
    private val appVenueManager: AppVenueManager,
) {
    suspend operator fun invoke(): ConfigModel? {
        val configs = repository.loadConfig().toConfigDto()
        // This runs even when conversion yields null, and then passes an empty list.
        appVenueManager.keepOrderList(configs?.first?.apps.orEmpty())
        return configs?.toConfigModel()
    }
}
