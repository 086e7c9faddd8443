package com.dranotix.tickets.event_tickets.modules.custom

import androidx.annotation.StringRes
import com.dranotix.tickets.R

/** The one-button modules: the account manager's flow each opens and its button's label. */
enum class SingleButtonModuleType(val flowName: String, @StringRes val buttonTextResId: Int) {
    DONATE("donate", R.string.tickets_single_button_donate),
    EXCHANGE("exchange", R.string.tickets_single_button_exchange),
    RETURN("return", R.string.tickets_single_button_return),
}
