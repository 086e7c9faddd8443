package com.dranotix.purchase.internal.util

import com.dranotix.discoveryapi.enums.MarketDomain

/** The sites that share the member's identity cookies (the markets of the US discovery site). */
val domainList: List<String> = listOf(MarketDomain.US, MarketDomain.CA, MarketDomain.MX, MarketDomain.AU, MarketDomain.NZ)
    .map { "https://${it.domain}" }

fun getHmacCookie(accessToken: String): String = "tm-hmac_id=$accessToken;"

fun getSotcCookie(accessToken: String): String = "SOTC=$accessToken;"
