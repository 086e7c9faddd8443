/*
 * Per-flavour settings contract that exposes an optional database path string.
 */
package com.evdera.sports.utils.flavours

interface FlavorConfig {
    val dbPath: String?
}
