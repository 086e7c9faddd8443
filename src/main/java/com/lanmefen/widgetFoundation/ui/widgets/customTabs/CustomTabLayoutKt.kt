package com.lanmefen.widgetFoundation.ui.widgets.customTabs

/**
 * Accesses a private variable declared in the superclass of T using [variableName]
 * @param variableName the name of the variable to access
 * @param data the value to set (make sure it's the same type as [variableName])
 * @return the variable's value after being set, or null if the variable was not found
 */
internal fun <T : Any> T.setAndReturnPrivateProperty(variableName: String, data: Any): Any? {
    // Only the direct superclass is searched. A missing field yields null, but exceptions from set
    // are not caught.
    return runCatching {
        javaClass.superclass.getDeclaredField(variableName)
    }.getOrNull()?.let {
        it.isAccessible = true
        it.set(this, data)
        it.get(this)
    }
}
