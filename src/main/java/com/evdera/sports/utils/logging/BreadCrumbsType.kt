/*
 * Wraps a breadcrumb type string; ScreenBreadCrumbsType defaults to "Screen".
 */
package com.evdera.sports.utils.logging

import kotlin.jvm.JvmInline

interface BreadCrumbsType {
    val value: String

    @JvmInline
    value class ScreenBreadCrumbsType(override val value: String = "Screen") : BreadCrumbsType
}
