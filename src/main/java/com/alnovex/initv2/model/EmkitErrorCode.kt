package com.alnovex.initv2.model

/**
 * Error codes handed to the SDK's notifiers.
 */
enum class EmkitErrorCode {
    Unauthorized,
    Forbidden,
    No_Content,
    Bad_Gateway,
    No_Network,
    DATA_NOT_AVAILABLE,
    NOT_SUPPORTED,
    MISSING_PARAMETERS,
    LOYALTY_USER_NOT_SIGNEDIN
}
