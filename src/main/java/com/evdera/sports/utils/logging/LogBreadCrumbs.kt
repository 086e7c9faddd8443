/*
 * Records each breadcrumb twice: once as a Timber debug line and once through
 * LoggingManager.recordBreadcrumb. The entry is keyed by the enum's snake_case string, with a map
 * holding the type value under "type" and the caller's origin under "name".
 */
package com.evdera.sports.utils.logging

import com.alnovex.logging.LoggingManager
import timber.log.Timber

fun logBreadCrumbs(name: BreadCrumbsNames, from: String? = null, type: BreadCrumbsType) {
    Timber.tag("#Breadcrumb")
        .d("$name ->> $from ->>> ${type.value}")

    LoggingManager.recordBreadcrumb(
        name.toString(),
        mutableMapOf(
            "type" to type.value,
            "name" to from
        ) as Map<String, Any>
    )
}

fun logBreadCrumbs(
    name: BreadCrumbsNames,
    from: String? = null,
    type: BreadCrumbsType,
    params: Map<String, Any>
) {
    // Unlike the overload above, this line sets no "#Breadcrumb" tag.
    Timber.d("$name ->> $from ->>> ${type.value}")

    // Extra params are merged over the default "type" and "name" entries
    LoggingManager.recordBreadcrumb(
        name.toString(),
        mapOf(
            "type" to type.value,
            "name" to from
        ).plus(params).toMutableMap() as Map<String, Any>
    )
}
