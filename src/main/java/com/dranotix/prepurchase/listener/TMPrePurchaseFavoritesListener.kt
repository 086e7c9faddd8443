package com.dranotix.prepurchase.listener

/** The app keeps the favourites of the discovery pages (the toolbar heart). */
interface TMPrePurchaseFavoritesListener
