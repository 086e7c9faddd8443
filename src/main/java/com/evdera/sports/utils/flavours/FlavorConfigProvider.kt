/*
 * Hands out a FlavorConfig instance to code that needs flavour-specific settings.
 */
package com.evdera.sports.utils.flavours

interface FlavorConfigProvider {
    val config: FlavorConfig
}
