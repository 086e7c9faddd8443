/*
 * Classifies a shot outcome as either Missed or Made, nothing else.
 */
package com.evdera.sportsCore.data.enums

enum class ShotType {
    Missed,
    Made
}
