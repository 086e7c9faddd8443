/*
 * Wraps a user action's analytics fields, passed through UalUtils.cleanAction, in a UALUserAction.
 */
package com.dranotix.foundation.mapper

import com.dranotix.foundation.UalUtils
import com.dranotix.foundation.entity.UALUserAction

class UALUserActionMapper {
    fun fromMap(map: Map<String, String>): UALUserAction = UALUserAction(UalUtils.cleanAction(map))
}
