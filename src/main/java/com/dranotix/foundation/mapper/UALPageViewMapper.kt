/*
 * Wraps a page view's analytics fields, passed through UalUtils.cleanMap, in a UALPageView.
 */
package com.dranotix.foundation.mapper

import com.dranotix.foundation.UalUtils
import com.dranotix.foundation.entity.UALPageView

class UALPageViewMapper {
    fun fromMap(map: Map<String, String>): UALPageView = UALPageView(UalUtils.cleanMap(map))
}
