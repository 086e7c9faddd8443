/*
 * Draws a month calendar in Compose, filling the grid from monthConfig.days seven entries at a
 * time, one entry per cell. Each cell is drawn by CalendarDayContent. A day that carries an
 * EventDataModel gets a bordered card and is the only kind of cell that can be tapped. Under the
 * day number, a cell can show up to two of its categories that match the filters in stateHolder.
 * getSelectedCategory picks those categories and getViewType decides whether they appear as icons,
 * as text labels, or as one icon plus one label. A tap launches calendarDayScrollEffect in a
 * coroutine scoped to the cell, passing the shared LazyListState, stateHolder and onDayChanged.
 */
package com.lanmefen.widgetFramework.ui.events

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarDay
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarHelper
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.widgetFramework.models.dataModels.event.EventCategoryDataModel
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.utils.AccessibilityIds
import com.lanmefen.widgetFramework.utils.compose.ModifierCacheHolder
import com.lanmefen.widgetFramework.utils.compose.VstColors
import com.lanmefen.widgetFramework.utils.compose.fontMedium
import com.lanmefen.widgetFramework.utils.compose.fontNormal
import com.lanmefen.widgetFramework.utils.compose.fontSemiBold

import java.util.ArrayList

import kotlinx.coroutines.launch

/**
 * Month calendar: the month label, a row of day names and a grid of day cells.
 *
 * The grid is a list of rows, each row being a Row of 7 equally weighted cells.
 */
@Composable
fun EventMonthView (
    modifierCacheHolder: ModifierCacheHolder,
    modifier: Modifier = Modifier,
    monthConfig: CalendarMonthConfig,
    colorConfig: WidgetColorConfig,
    onDayChanged: (Long) -> Unit,
    dayHeightDp: Dp = 56.dp,
    topSpace: Dp = 30.dp,
    stateHolder: VstEventsViewStateHolder,
    listState: LazyListState
) {
    // The outer background comes from the global WidgetFoundationManager colour config, not the
    // colorConfig parameter; the inner rows paint colorConfig.backgroundColor over it.
    Column(modifier = modifier
        .then(Modifier.drawBehind { drawRect(color = WidgetFoundationManager.appConfiguration.colorConfig.backgroundColor) }),
    ) {
        // The month label uses the same accessibility id as its test tag, content description and
        // state description. Its colour is black in the light theme and white otherwise.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 19.dp, top = topSpace, bottom = 30.dp)
                .testTag(AccessibilityIds.scheduleCalendarItemAccessibilityId(monthConfig.label))
                .semantics { contentDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(monthConfig.label) }
                .semantics { stateDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(monthConfig.label) },
            text = monthConfig.label,
            textAlign = TextAlign.Start,
            style = fontSemiBold.copy(
                color = if (colorConfig.useLightTheme) VstColors.App_Black else VstColors.App_White,
                fontSize = 16.sp
            ),
        )

        // All cells in a row get this same weight, so each takes an equal seventh of the row width
        // whatever the absolute value is.
        val cellFraction = remember { 1f / 7f }
        // Column indices passed to DayName, in the order the header shows them from left to right.
        val startDayOders = remember{ 0..6 }
        Row(
            modifier = modifierCacheHolder.getOrCreate("day_name_row"){Modifier
                .fillMaxWidth()
                .drawBehind { drawRect(color = colorConfig.backgroundColor) }
            },
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // One modifier key, "day_name", is requested for all seven header cells, and all seven
            // use the same weight.
            for (i in startDayOders) {
                DayName(
                    modifier = modifierCacheHolder.getOrCreate("day_name"){Modifier.weight(cellFraction)},
                    colorConfig = colorConfig,
                    dayIndex = i
                )
            }
        }

        // Integer division keeps only whole weeks, so any entries past a multiple of seven are
        // never drawn. For example, 35 days give 5 rows, while 38 days also give 5 rows and drop
        // the last 3.
        val rowCount = remember(monthConfig) {monthConfig.days.size / 7}
        Column(
            modifier = modifierCacheHolder.getOrCreate("days_column"){ Modifier
                .padding(top = 2.dp, bottom = 2.dp)
                .drawBehind { drawRect(color = colorConfig.backgroundColor) }
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The rows are built in a plain loop, not a lazy list, so every week of the month is
            // composed at once.
            for (row in 0..< rowCount) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    for (col in 0..<7) {
                        // The list is read row by row: for example, row 2 and column 3 give index
                        // 2*7+3 = 17. days must therefore hold at least rowCount*7 entries, which
                        // the division above guarantees.
                        val index = row * 7 + col
                        val day = monthConfig.days[index]
                        CalendarDayContent(
                            modifier = modifierCacheHolder.getOrCreate("day_content"){Modifier.weight(cellFraction).padding(3.dp)},
                            modifierCacheHolder = modifierCacheHolder,
                            config = colorConfig,
                            day = day,
                            onDayChanged = onDayChanged,
                            stateHolder = stateHolder,
                            dayHeight = dayHeightDp,
                            listState = listState,)
                    }
                }
            }
        }
    }
}

/**
 * Draws one day cell. An offset day becomes an empty box filled with the background colour. Any
 * other day gets a fixed-height column holding the day number, an optional category area and a
 * "..." line when the day has more than two categories.
 */
@Composable
private fun CalendarDayContent(
    modifier: Modifier,
    modifierCacheHolder: ModifierCacheHolder,
    config: WidgetColorConfig,
    day: CalendarDay,
    onDayChanged: (Long) -> Unit,
    stateHolder: VstEventsViewStateHolder,
    dayHeight: Dp,
    listState: LazyListState
){
    // The coroutine scope belongs to this cell and backs the scroll effect launched from a tap.
    val scope = rememberCoroutineScope()
    // The day and its event are kept per day value
    val dayLocal = remember(day) { day }
    // The day's event is read through a safe cast, so any value that is not an EventDataModel
    // counts as no event. This result decides the text colour, the font weight and whether the
    // cell can be tapped.
    val event = remember(dayLocal) {
        dayLocal.event as? EventDataModel
    }
    // Event days show their number in the client primary colour and in extra bold; other days use
    // the main text colour and normal weight.
    val textColor = if (event != null) config.clientPrimaryColor else config.mainTextColor
    // Days flagged isFromOffset get no number and no categories, only the background box in the
    // else branch.
    if (!dayLocal.isFromOffset) {
        // The fixed height keeps every row the same height, whatever each cell contains.
        val dayEvent = modifier.height(dayHeight).then(
            if (event != null) {
                // The border turns the client primary colour when stateHolder.selectedEventDay
                // equals this day's dayKey, and the separator colour otherwise. The tap handler is
                // attached only in this branch, so days without an event ignore taps.
                Modifier.padding(2.dp)
                    .border(
                        BorderStroke(0.5.dp, if(stateHolder.selectedEventDay == dayLocal.dayKey) config.clientPrimaryColor else config.separatorColor),
                        shape = RoundedCornerShape(5.dp),
                    )
                    .drawBehind {
                        // The card fill is the reverse of the theme: white in the light theme,
                        // black otherwise.
                        val eventColor = if (config.useLightTheme) VstColors.App_White else VstColors.App_Black
                        // The corner radius scales with the cell, at 10% of each side. A cell 48
                        // wide and 56 high gets radii of 4.8 by 5.6 px.
                        drawRoundRect(
                            color = eventColor,
                            cornerRadius = CornerRadius(size.width * 0.1f, size.height * 0.1f)
                        )
                    }
                    .baseClickable{ scope.launch{ calendarDayScrollEffect(day, onDayChanged, dayLocal, listState, stateHolder) } }
                }else {
                    // Non-event cells keep the same 2dp padding as event cells, so the numbers
                    // line up across the row.
                    Modifier
                        .padding(2.dp)
                        .drawBehind { drawRect(color = config.backgroundColor) }
                }
        )
        // The extra vertical padding is applied on top of the padding from either branch.
        Column(modifier = dayEvent
            .padding(vertical = 2.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            ) {

            // The modifier key includes the day number, so each number has its own entry.
            // absoluteOffset moves the text up by 2dp, converted to pixels and truncated to an
            // integer.
            Text(
                modifier = modifierCacheHolder.getOrCreate("day_day_number_${dayLocal.dayNumber}"){Modifier
                    .padding(top = 2.dp, bottom = 2.dp)
                    .fillMaxWidth()
                    .testTag(AccessibilityIds.scheduleCalendarItemAccessibilityId(dayLocal.dayNumber))
                    .semantics{contentDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(dayLocal.dayNumber)}
                    .semantics {stateDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(dayLocal.dayNumber)}
                    .absoluteOffset { IntOffset(0, (-2.dp.toPx()).toInt()) }},
                text = dayLocal.dayNumber,
                textAlign = TextAlign.Center,
                style = fontMedium.copy(
                    color = textColor,
                    fontSize = 12.sp,
                    fontWeight = if (event != null) FontWeight.ExtraBold else FontWeight.Normal
                ),
            )

            // This is an unchecked cast, so the element type is not verified at this point.
            val categories = dayLocal.eventDayCategories as List<EventCategoryDataModel>
            // With no categories, the cell shows only its number.
            if (categories.isNotEmpty()) {
                // The matches are rebuilt from the filter entries, so the name and icon shown are
                // taken from the filter rather than from the day's own category data.
                val selectedCategory = getSelectedCategory(categories, stateHolder)

                // If categories exist but none matches an active filter, the icon and label area
                // is skipped. The "..." line below still depends on the full category count.
                if (selectedCategory.isNotEmpty()) {
                    // At this point selectedCategory holds one or two entries, so every branch
                    // below can read index 0. The TYPE_BOTH branch is only reached with exactly
                    // two entries.
                    when (getViewType(selectedCategory)) {
                        CalendarDayViewType.TYPE_ICON -> {
                            val singleCategory = selectedCategory.firstOrNull()
                            val secondCategory = selectedCategory.getOrNull(1)
                            // With one icon, the row is 24dp wide around a 24dp image. With two
                            // icons, the row is 35dp wide and holds two 17dp images.
                            val isSingle = selectedCategory.size == 1
                            // align is the ColumnScope version, so it centres the icon row within
                            // the day column.
                            val categoryContainerModifier = Modifier
                                .width(if (isSingle) 24.dp else 35.dp)
                                .align(Alignment.CenterHorizontally)
                            Row(
                                modifier = categoryContainerModifier,
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // When a category has no name or icon, the empty string is used
                                // for both the accessibility id and the image data.
                                ImageFromUrl(
                                    modifier = Modifier
                                        .size(if (isSingle) 24.dp else 17.dp)
                                        .testTag(AccessibilityIds.scheduleCalendarItemAccessibilityId(singleCategory?.name?:""))
                                        .semantics{contentDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(singleCategory?.name?:"")}
                                        .semantics {stateDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(singleCategory?.name?:"")},
                                    data = singleCategory?.iconUrl?:"",
                                    contentScale = ContentScale.FillBounds
                                )
                                // The second icon is used only in the two-category TYPE_ICON case,
                                // where getViewType has confirmed that both icons are non-empty.
                                // Its 1dp start padding sits inside its 17dp size.
                                if (!isSingle) {
                                    ImageFromUrl(
                                        modifier = Modifier
                                            .size(17.dp)
                                            .padding(start = 1.dp)
                                            .testTag(AccessibilityIds.scheduleCalendarItemAccessibilityId(secondCategory?.name?:""))
                                            .semantics{contentDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(secondCategory?.name?:"")}
                                            .semantics {stateDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(secondCategory?.name?:"")},
                                        data = secondCategory?.iconUrl?:"",
                                        contentScale = ContentScale.FillBounds
                                    )
                                }
                            }
                        }
                        // Reached when neither category has an icon, or when the single category
                        // has none.
                        CalendarDayViewType.TYPE_LABEL -> {
                            // Two names are placed on separate lines, for example "Music\nSport".
                            // A single name stays on one line.
                            val categoryText = buildString {
                                append(selectedCategory.first().name)
                                if (selectedCategory.size > 1) {
                                    append("\n")
                                    append(selectedCategory[1].name)
                                }
                            }
                            // The modifier key embeds the label text, so each distinct label
                            // requests its own key. maxLines = 2 fits the two names built above.
                            Text(
                                modifier = modifierCacheHolder.getOrCreate("day_day_label_$categoryText"){Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 2.dp)
                                    .testTag(AccessibilityIds.scheduleCalendarItemAccessibilityId(categoryText))
                                    .semantics{contentDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(categoryText)}
                                    .semantics {stateDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(categoryText)}},
                                text = categoryText,
                                textAlign = TextAlign.Center,
                                style = fontNormal.copy(
                                    color = config.mainTextColor,
                                    fontSize = 8.sp
                                ),
                                maxLines = 2,
                            )
                        }
                        // Reached only with exactly two categories, one of which has an icon.
                        CalendarDayViewType.TYPE_BOTH -> {
                            // One category has an icon: show that icon and the other category's name
                            val firstCategory = selectedCategory.first()
                            val secondCategory = selectedCategory[1]
                            // The icon comes from whichever of the two categories has one.
                            val imageUrl = if (firstCategory.iconUrl.isNotEmpty()) firstCategory.iconUrl else selectedCategory[1].iconUrl
                            // The label is the name of the other category, the one without an
                            // icon, so the same category is never shown twice.
                            val categoryName = if (firstCategory.iconUrl.isNotEmpty()) secondCategory.name else firstCategory.name
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Row(
                                    modifier = Modifier.align(Alignment.CenterHorizontally),
                                    verticalAlignment = Alignment.Top,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    // The icon shrinks from 17dp to 15dp when the day has more
                                    // than two categories in total, which leaves room for the
                                    // "..." line.
                                    ImageFromUrl(
                                        modifier = Modifier
                                            .size(if (categories.size > 2) 15.dp else 17.dp)
                                            .testTag(AccessibilityIds.scheduleCalendarItemAccessibilityId(imageUrl))
                                            .semantics{contentDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(imageUrl)}
                                            .semantics {stateDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(imageUrl)},
                                        data = imageUrl,
                                        contentScale = ContentScale.FillBounds
                                    )
                                }
                                // The name is clipped rather than ellipsized if it is wider than
                                // the cell.
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 1.dp)
                                        .testTag(AccessibilityIds.scheduleCalendarItemAccessibilityId(categoryName))
                                        .semantics{contentDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(categoryName)}
                                        .semantics {stateDescription = AccessibilityIds.scheduleCalendarItemAccessibilityId(categoryName)},
                                    text = categoryName,
                                    textAlign = TextAlign.Center,
                                    style = fontNormal.copy(
                                        color = config.mainTextColor,
                                        fontSize = 8.sp
                                    ),
                                    overflow = TextOverflow.Clip,
                                )
                            }
                        }
                    }
                }
            }
            // The count is taken over all of the day's categories, not the filtered ones. So "..."
            // can appear even when no category matched a filter.
            if (categories.size > 2) {
                Text(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 2.dp),
                    text = "...",
                    textAlign = TextAlign.Center,
                    style = fontNormal.copy(
                        color = config.mainTextColor,
                        fontSize = 8.sp
                    )
                )
            }
        }
    } else {
        // An offset cell still receives the weighted modifier from the grid, so it keeps its
        // column width. Its key does not depend on the day.
        Box(modifier = modifierCacheHolder.getOrCreate("day_empty"){ modifier.drawBehind { drawRect(color = config.backgroundColor) } })
    }
}

/**
 * Draws one weekday header. The upper-cased name serves as the text, the test tag and both
 * semantics descriptions.
 */
@Composable
fun DayName(
    modifier: Modifier,
    colorConfig: WidgetColorConfig,
    dayIndex: Int
) {
    // remember has no key, so the name is computed once for this position and is not recomputed if
    // dayIndex changes for the same slot.
    val dayName = remember{  CalendarHelper.getDayName(dayIndex).uppercase() }
    Text(text = dayName,
        modifier = modifier
            .testTag(dayName)
            .semantics{contentDescription = dayName}
            .semantics{stateDescription = dayName},
        textAlign = TextAlign.Center,
        style = fontNormal.copy(
            color = colorConfig.mainTextColor,
            fontSize = 12.sp
        ),
    )

}

/** Returns at most the first two categories that match an active event filter. */
private fun getSelectedCategory(categories: List<EventCategoryDataModel>, stateHolder: VstEventsViewStateHolder): List<EventCategoryDataModel> {
    // The result keeps the order of the day's categories, not the order of the filters.
    val out = ArrayList<EventCategoryDataModel>()
    for(category in categories) {
        // Each category is matched to the first filter with the same id. A category with no
        // matching filter is skipped.
        val match = stateHolder.eventFilters.firstOrNull { it.id == category.id }
        if (match != null) {
            // Two day categories with the same id would each add a copy of the same filter entry.
            out.add(EventCategoryDataModel(match.name, match.id, match.iconUrl))
        }
        // The check runs after each add, so the loop stops once two matches are found. For
        // example, with categories A, B, C and filters for all three, the result is A and B, and C
        // is never examined.
        if (out.size == 2) break
    }
    return out
}

/**
 * Chooses the cell layout from how many of the selected categories have a non-empty iconUrl.
 */
private fun getViewType(categories: List<EventCategoryDataModel>) : CalendarDayViewType {
    return when (categories.size) {
        // One category: its icon if it has one, otherwise its name.
        1 -> {
            if (categories.first().iconUrl.isNotEmpty()) CalendarDayViewType.TYPE_ICON else CalendarDayViewType.TYPE_LABEL
        }

        // Two categories: both icons give TYPE_ICON, no icons give TYPE_LABEL, and exactly one
        // icon gives TYPE_BOTH.
        2 -> {
            if (categories.first().iconUrl.isNotEmpty() && categories[1].iconUrl.isNotEmpty()) {
                CalendarDayViewType.TYPE_ICON
            } else if (categories.first().iconUrl.isEmpty() && categories[1].iconUrl.isEmpty()) {
                CalendarDayViewType.TYPE_LABEL
            } else if ((categories.first().iconUrl.isEmpty() && categories[1].iconUrl.isNotEmpty())||(categories.first().iconUrl.isNotEmpty() || categories[1].iconUrl.isEmpty())) {
                CalendarDayViewType.TYPE_BOTH
            } else {
                CalendarDayViewType.TYPE_LABEL
            }
        }

        else -> {
            // Empty lists and lists longer than two fall back to the text label.
            CalendarDayViewType.TYPE_LABEL
        }
    }
}
