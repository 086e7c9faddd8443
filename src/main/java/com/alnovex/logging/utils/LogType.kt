/*
 * Three log types, each constructed with a string label.
 */
package com.alnovex.logging.utils

enum class LogType (value: String){
    INFO("INFO"),
    WARNING("WARNING"),
    ERROR("ERROR ")
}
