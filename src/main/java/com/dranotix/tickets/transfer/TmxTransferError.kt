package com.dranotix.tickets.transfer

/** Why a transfer failed: the device verification token was refused, or anything else. */
enum class TmxTransferError {
    GENERIC,
    INVALID_DVT
}
