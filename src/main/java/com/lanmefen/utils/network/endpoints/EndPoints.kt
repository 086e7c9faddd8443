/*
 * Maps a module type to a base URL using region endpoint data loaded from assets. On the first
 * getDomainFor call, init parses the JSON list of VzDomain entries and reads the region code from
 * a string resource, falling back to "default". The first entry whose regionCode matches
 * case-insensitively is used, and the module type picks one field of its domains. The result is
 * "/" when no region matches and "" when that field is absent.
 */
package com.lanmefen.utils.network.endpoints

import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.lanmefen.utils.R
import com.lanmefen.utils.LanmefenContextProvider
import com.lanmefen.utils.utils.VzAssetsHelper
import kotlin.jvm.JvmStatic

object EndPoints{

    private const val DEFAULT_REGION_VAL = "default"
    /**
     * Null means not yet loaded, which triggers init on the next lookup.
     */
    private var vzDomainData: List<VzDomain>? = null
    private var regionCode: String = DEFAULT_REGION_VAL

    fun init() {
        val context = LanmefenContextProvider.context
        // The anonymous subclass keeps the generic list type at runtime so Gson can build VzDomain
        // items.
        val vzDomainTypeToken: TypeToken<ArrayList<VzDomain>> = object : TypeToken<ArrayList<VzDomain>>() {}

        vzDomainData = GsonInstrumentation.fromJson(Gson(),VzAssetsHelper.loadRegionEndpoints(context), vzDomainTypeToken.type)
        // With no context the resource lookup is skipped and the region stays "default".
        val res: Resources? = context?.getResources()
        regionCode = res?.getString(R.string.vz_region_code) ?: DEFAULT_REGION_VAL
    }

    @JvmStatic
    fun getDomainFor(moduleType: VzModuleType): String {
        // init runs again on every call while the loaded data is still null.
        if(vzDomainData == null) {
            //Loading json from assets
            init()
        }
        val domain: VzDomain? = getDomain(vzDomainData, regionCode)
        if (domain != null) {
            return getUrlForDomain(domain, moduleType)
        }
        // "/" means no region matched, unlike the "" returned for a missing module field.
        return "/"
    }

    private fun getDomain(data: List<VzDomain?>?, regionCode: String?): VzDomain? {
        // Entries with a null regionCode never match a non-null code, so they are skipped. For
        // example, code "US" matches an entry with "us".
        if (data != null && !data.isEmpty()) {
            for (domain in data) {
                if (regionCode.equals(domain?.regionCode, ignoreCase = true)) {
                    return domain
                }
            }
        }
        return null
    }

    private fun getUrlForDomain(domain: VzDomain, moduleType: VzModuleType): String {
        // The when has no else branch, so a new VzModuleType constant needs its own branch here.
        return when (moduleType) {
            VzModuleType.COMMERCE -> domain.regionParams?.domains?.ecomm ?: ""
            VzModuleType.PWA -> domain.regionParams?.domains?.pwa ?: ""
            VzModuleType.CARDS -> domain.regionParams?.domains?.emcards ?: ""
            VzModuleType.VENUE -> domain.regionParams?.domains?.venuecms ?: ""
            VzModuleType.PROXY -> domain.regionParams?.domains?.proxy ?: ""
            VzModuleType.IDENTITY -> domain.regionParams?.domains?.identity ?: ""
            VzModuleType.SEARCH -> domain.regionParams?.domains?.search ?: ""
            VzModuleType.SPORTS -> domain.regionParams?.domains?.sportsfwk ?: ""
            VzModuleType.TIM -> domain.regionParams?.domains?.tim ?: ""
            VzModuleType.TM_PURCHASE -> domain.regionParams?.domains?.tm_purchase ?: ""
            VzModuleType.TM_SEGMENT -> domain.regionParams?.domains?.tm_segment ?: ""
            VzModuleType.SIGHTING_URL -> domain.regionParams?.domains?.sightingurl ?: ""
            VzModuleType.FLS -> domain.regionParams?.domains?.fls ?: ""
        }
    }
}
