/*
 * A key function that returns null for whatever item it receives.
 */
package com.evdera.sports.ui.home

object NullItemKey: (Any?)-> Nothing? {
    override operator fun invoke(tracker: Any?)=null
}
