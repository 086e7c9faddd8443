package com.alnovex.emkitmanager.emkit.holder;

/**
 * The service a sign-in came from.
 */
public enum EmExternalServiceType {
    VENUETIZESERVICE
}
