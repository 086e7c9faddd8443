/*
 * Callback for a menu response: one EmVenueMenuList, or a failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmVenueMenuList;

public interface VenueExtMenuResponseNotifier {
    void onResponseSuccess(EmVenueMenuList menuList);

    void onResponseFailure();
}
