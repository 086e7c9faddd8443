package com.alnovex.logging.utils

/**
 * Each type carries a string label, which is not stored as a property.
 */
internal enum class LogType (value: String){
    INFO("INFO"),
    WARNING("WARNING"),
    ERROR("ERROR ")
}
