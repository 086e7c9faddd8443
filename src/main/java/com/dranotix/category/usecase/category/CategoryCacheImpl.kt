/*
 * Serves category and city lists from JSON files bundled as raw resources, chosen by market, so
 * they can stand in when the live category request fails. getResponse maps the market to a
 * resource id and falls back to the US file, and readFile hands that id to the injected
 * FileReader. Both public methods parse the text with Gson into a ConfigurationHeaderResponse and
 * pick out its lists.
 */
package com.dranotix.category.usecase.category

import com.google.gson.Gson
import com.dranotix.category.model.CategoryResponse
import com.dranotix.category.model.ConfigurationHeaderResponse
import com.dranotix.discoveryapi.R
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.repository.FileReader

class CategoryCacheImpl(private val fileReader: FileReader) : CategoryCache {

    /**
     * @param TMMarketDomain
     * @return List<CategoryResponse>
     * Returns a list of categories string from fixture
     */

    override fun getCachedResponse(market: TMMarketDomain): List<CategoryResponse>? {
        // Unlike getCachedCategoriesAndCities, a missing categories list is passed through as null
        // rather than replaced with an empty list.
        return Gson().fromJson(getResponse(market), ConfigurationHeaderResponse::class.java).categories
    }

    /**
     * @param TMMarketDomain
     * @return Map<String, List<CategoryResponse>>
     * Returns a map of categories and cities string from fixture
     */

        override fun getCachedCategoriesAndCities(market: TMMarketDomain): Map<String, List<CategoryResponse>> {
            // The file is read once but its text is parsed twice, once per list.
            val response = getResponse(market)
            // Missing lists become empty lists, so the returned map always holds both keys.
            val categories = Gson().fromJson(response, ConfigurationHeaderResponse::class.java).categories ?: emptyList()
            val cities = Gson().fromJson(response, ConfigurationHeaderResponse::class.java).cities ?: emptyList()

        // These keys match the ones GetCategoriesAndCitiesUseCase builds from a live response, so
        // callers read either result the same way.
        return mapOf(
            "CATEGORIES" to categories,
            "CITIES" to cities
        )
    }

    private fun getResponse(market: TMMarketDomain): String {
        // The lookup map is rebuilt on every call, and a market without an entry here yields null.
        val fixtureId = mapOf(
            TMMarketDomain.US to R.raw.us_category,
            TMMarketDomain.CA to R.raw.ca_category,
            TMMarketDomain.MX to R.raw.mx_category,
            TMMarketDomain.AU to R.raw.au_category,
            TMMarketDomain.NZ to R.raw.nz_category,
            TMMarketDomain.UK to R.raw.uk_category,
            TMMarketDomain.IE to R.raw.ie_category,
            TMMarketDomain.BE to R.raw.be_category,
            TMMarketDomain.CZ to R.raw.cz_category,
            TMMarketDomain.DK to R.raw.dk_category,
            TMMarketDomain.DE to R.raw.de_category,
            TMMarketDomain.ES to R.raw.es_category,
            TMMarketDomain.NL to R.raw.nl_category,
            TMMarketDomain.NO to R.raw.no_category,
            TMMarketDomain.AT to R.raw.at_category,
            TMMarketDomain.PL to R.raw.pl_category,
            TMMarketDomain.ZA to R.raw.za_category,
            TMMarketDomain.FI to R.raw.fi_category,
            TMMarketDomain.SE to R.raw.se_category,
            TMMarketDomain.CH to R.raw.ch_catgegory,
            TMMarketDomain.AE to R.raw.ae_category
        )[market]
        // A null id falls back to the US file, so a market absent from the map above still gets
        // the US categories instead of failing.
        return readFile(fixtureId ?: R.raw.us_category)
    }

    private fun readFile(fileId: Int) = fileReader.readFile(fileId)
}
