/*
 * Converts dp and sp units to pixels using system display metrics, independent of any Context.
 */
package com.lanmefen.widgetFoundation.extensions

import android.content.res.Resources
import android.util.TypedValue

fun Int.dp(): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)
fun Float.dp(): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
/**
 * sp also scales with the user's font size setting.
 */
fun Int.sp(): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics)
