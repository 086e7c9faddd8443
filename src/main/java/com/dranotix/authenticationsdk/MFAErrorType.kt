package com.dranotix.authenticationsdk

/**
 * Why a device verification (MFA) ended without a token; sent back in the result intent.
 */
enum class MFAErrorType {
    Generic,
    Cancelled
}
