/*
 * Groups module-internal string constants under one object so callers share the same key
 * spellings.
 */
package com.alnovex.logging.utils

internal object LogKeys {
    const val TAG = "Tag"
    const val LOG_TYPE = "LogType"
    const val USER_ID = "UserId"
    const val FILE_NAME = "FileName"
    const val METHOD_NAME = "MethodName"
    const val LOG_LEVEL = "LogLevel"
    const val LINE_NO = "LineNumber"
    const val VALUE = "Value"
}
