/*
 * Three levels, each carrying an integer given to its constructor.
 */
package com.alnovex.logging.utils

enum class LogLevel(value : Int) {
    LEVEL_1(1),
    LEVEL_2(4),
    LEVEL_3(3)
}
