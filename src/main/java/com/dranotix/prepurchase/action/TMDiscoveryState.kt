package com.dranotix.prepurchase.action

/** What the discovery web view is showing or doing. */
enum class TMDiscoveryState {
    BrowsingDiscovery,
    BrowsingDeepLink,
    BrowsingResults,
    BrowsingSearch,
    BrowsingCategoryPage,
    BrowsingArtistDetailsPage,
    BrowsingVenueDetailsPage,
    ReviewPage,
    ReviewSuccessPage,
    DoNothing,
    ExternalURL,
    InterceptUrl,
    LoginRequested,
    PageStarted,
    PageFinished,
    GetCurrentLocation,
    OpenLocationSelector
}
