package com.dranotix.prepurchase.listener

/** The app gives the text a discovery page is shared with. */
interface TMPrePurchaseSharingListener
