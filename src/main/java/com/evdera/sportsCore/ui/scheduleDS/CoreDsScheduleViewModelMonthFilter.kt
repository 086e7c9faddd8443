/*
 * A predicate that is true only for schedule month rows, including false for null.
 */
package com.evdera.sportsCore.ui.scheduleDS

import com.evdera.sportsCore.ui.schedule.ScheduleRow

val CoreDsScheduleViewModelMonthFilter = fun(item: Any?) = item is ScheduleRow.Month
