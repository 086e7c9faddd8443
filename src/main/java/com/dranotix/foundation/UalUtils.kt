package com.dranotix.foundation

/**
 * Turns the flattened analytics JSON of the web pages into the string maps the listeners take.
 */
object UalUtils {

    /** Every value in its string form; JSON nulls are dropped. */
    fun cleanMap(map: Map<String, Any?>): Map<String, String> =
        map.filterValues { it != null }.mapValues { it.value.toString() }

    /** An action's map, cleaned the same way. */
    fun cleanAction(map: Map<String, Any?>): Map<String, String> = cleanMap(map)
}
