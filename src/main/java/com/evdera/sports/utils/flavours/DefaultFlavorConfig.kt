/*
 * Default flavour settings, which leave the database path unset (null).
 */
package com.evdera.sports.utils.flavours

object DefaultFlavorConfig : FlavorConfig {
    override val dbPath: String? = null
}
