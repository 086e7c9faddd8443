/*
 * Resolves string and plural resources by id through the held Context, spreading the format
 * arguments into the platform calls.
 */
package com.dranotix.tickets.newarchitecture.util

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import org.koin.core.annotation.Factory

/**
 * Gives the domain layer localized strings without handing it a Context.
 */
@Factory
class StringProvider(private val context: Context) {
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)

    /**
     * The quantity only picks the plural form; to print the number, pass it in formatArgs as well.
     */
    fun getQuantityString(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any): String =
        context.resources.getQuantityString(resId, quantity, *formatArgs)
}
