/*
 * Wraps a list so it can go wherever a Serializable is expected.
 */
package com.lanmefen.widgetFoundation.models

import java.io.Serializable

data class SerializedListWrapper<T : Serializable>(val items: List<T>) : Serializable
