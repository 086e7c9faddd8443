package com.alnovex.cardsmanager.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

/**
 * The card services on the CARDS domain: one reading JSON bodies, one plain strings.
 */
public class EmCardApiUtils {

    private String getBaseUrl() {
        return EndPoints.getDomainFor(VzModuleType.CARDS) + "/";
    }

    public EmCardApiServices getAPIService() {
        return EmCardClient.getClient(getBaseUrl()).create(EmCardApiServices.class);
    }

    public EmCardApiServices getStringAPIService() {
        return EmCardClient.getStringClient(getBaseUrl()).create(EmCardApiServices.class);
    }
}
