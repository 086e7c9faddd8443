package com.dranotix.discoveryapi.utils

import com.dranotix.discoveryapi.*
import com.dranotix.discoveryapi.enums.TMMarketDomain
import java.util.Locale

/**
 * The language tag the discovery pages of a market are asked for. Markets with two site
 * languages (CA, BE, CH) take the device's when it is the second one.
 */
object LocaleUtils {

    fun getCurrentLanguage(marketDomain: TMMarketDomain?): String {
        val language = Locale.getDefault().language
        return when (marketDomain) {
            TMMarketDomain.CA -> if (language == "fr") FR_CA_LANG else EN_CA_LANG
            TMMarketDomain.MX -> ES_MX_LANG
            TMMarketDomain.AU -> EN_AU_LANG
            TMMarketDomain.NZ -> EN_NZ_LANG
            TMMarketDomain.UK -> EN_UK_LANG
            TMMarketDomain.IE -> EN_IE_LANG
            TMMarketDomain.BE -> if (language == "fr") FR_BE_LANG else NL_BE_LANG
            TMMarketDomain.CZ -> CS_CZ_LANG
            TMMarketDomain.DK -> DA_DK_LANG
            TMMarketDomain.DE -> DE_DE_LANG
            TMMarketDomain.ES -> ES_ES_LANG
            TMMarketDomain.NL -> NL_NL_LANG
            TMMarketDomain.NO -> NO_NO_LANG
            TMMarketDomain.AT -> DE_AT_LANG
            TMMarketDomain.PL -> PL_PL_LANG
            TMMarketDomain.ZA -> EN_ZA_LANG
            TMMarketDomain.FI -> FI_FI_LANG
            TMMarketDomain.SE -> SV_SE_LANG
            TMMarketDomain.CH -> if (language == "fr") FR_CH_LANG else DE_CH_LANG
            TMMarketDomain.AE -> EN_AE_LANG
            else -> EN_LANG
        }
    }
}
