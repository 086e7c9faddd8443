/*
 * Generic outcome callback: any result object on success, an EmkitErrorCode on failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.initv2.model.EmkitErrorCode;

public interface EmVenueViewDisplayNotifier {
    void success(Object result);

    void failure(EmkitErrorCode errorCode);
}
