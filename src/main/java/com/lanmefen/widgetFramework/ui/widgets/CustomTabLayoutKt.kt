/*
 * Reflection helper that writes a field declared by the receiver's direct superclass and returns
 * its new value.
 */
@file:JvmName("CustomTabLayoutKt")

package com.lanmefen.widgetFramework.ui.widgets

import java.lang.reflect.Field

internal fun <T : Any> T.setAndReturnPrivateProperty(variableName: String, data: Any?): Any? {
	// A missing field yields null.
	val field: Field? = runCatching { this::class.java.superclass.getDeclaredField(variableName) }.getOrNull()
	field?.let {
		it.isAccessible = true
		it.set(this, data)
	}
	return if (field != null) {
		field.isAccessible = true
		field[this]
	} else null
}
