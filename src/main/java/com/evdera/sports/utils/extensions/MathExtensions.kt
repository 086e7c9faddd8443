/*
 * Greatest common divisor by Euclid's recursive remainder method.
 */
package com.evdera.sports.utils.extensions

fun Int.gcd(b: Int): Int {
    // Example: 12.gcd(18) has remainder 12, so it calls 18.gcd(12), then 12.gcd(6), which returns
    // 6.
    return if (this % b == 0) b else b.gcd(this % b)
}
