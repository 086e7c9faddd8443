package com.lanmefen.utils.network.endpoints

/**
 * The SDK's back ends; EndPoints gives each one's domain for the app's region.
 */
enum class VzModuleType {
    COMMERCE,
    PWA,
    CARDS,
    VENUE,
    PROXY,
    IDENTITY,
    SEARCH,
    SPORTS,
    TIM,
    TM_PURCHASE,
    TM_SEGMENT,
    SIGHTING_URL,
    FLS,
}
