/*
 * Wraps the widget framework's CTA list widget as a composable taking a modifier and menu id. It
 * redraws the widget whenever the home state holder's refresh timestamp changes.
 */
package com.evdera.sports.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity

import com.lanmefen.widgetFramework.managers.WidgetFwkManager

import timber.log.Timber

private class CtaListWidgetContent(
    private val activity: FragmentActivity,
    private val stateHolder: HomeStateHolder,
) {
    @Composable
    operator fun invoke(modifier: Modifier, menuId: Int) {
        Timber.tag("#HomeWidget").d("menuId: $menuId")
        // Null until the flow first emits. Each new timestamp recomposes this call and passes the
        // new value on to the widget.
        val refreshTimestamp by stateHolder.refreshTimestampMutableState.collectAsState(initial = null)
        WidgetFwkManager.Widgets.VzGetCTAListWidget(
            modifier,
            activity,
            menuId,
            refreshTimestamp
        )
    }
}

/**
 * The CTA list that the match utilities widget shows for the menu id it picks.
 */
fun MatchUtilitiesContent(
    activity: FragmentActivity,
    stateHolder: HomeStateHolder,
): @Composable (Modifier, Int) -> Unit {
    val content = CtaListWidgetContent(activity, stateHolder)
    // The returned lambda holds a single wrapper, so every call shares the same activity and state
    // holder.
    return { modifier, menuId -> content(modifier, menuId) }
}
