package com.dranotix.prepurchase.exception

/** Discovery was opened without the configuration it needs. */
class TmInvalidConfigurationException(
    message: String = "Missing TMPrePurchase or TMPrePurchaseWebsiteConfiguration. Please refer to the documentation."
) : IllegalArgumentException(message)
