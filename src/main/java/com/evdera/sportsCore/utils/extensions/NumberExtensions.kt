/*
 * Tests for no fractional part: 3.0 gives true, 3.5 false.
 */
package com.evdera.sportsCore.utils.extensions

fun Number.isWholeNumber(): Boolean {
    return (this.toDouble() % 1) == 0.0
}
