package unnamed

import com.dranotix.discoveryapi.LOCALE
import com.dranotix.discoveryapi.WILD_CARD
import com.dranotix.discoveryapi.entity.GetDiscoveryDetailsParams

/**
 * The query of a details look-up: its locale, every locale when none is given.
 */
class DiscoveryDetailQueryMapper {
    fun toQueryMap(params: GetDiscoveryDetailsParams): Map<String, String> =
        mapOf(LOCALE to (params.discoveryParams.locale ?: WILD_CARD))
}
