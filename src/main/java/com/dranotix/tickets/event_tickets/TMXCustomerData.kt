package com.dranotix.tickets.event_tickets

/** The ticket holder as the barcode page shows them: reference number and name. */
data class TMXCustomerData(val customerReferenceNumber: String?, val customerDisplayName: CustomerDisplayName?) {

    data class CustomerDisplayName(val title: String?, val firstName: String?, val lastName: String?) {
        /** The given parts in order, blank ones left out. */
        val displayName: String
            get() = listOfNotNull(title, firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
    }
}
