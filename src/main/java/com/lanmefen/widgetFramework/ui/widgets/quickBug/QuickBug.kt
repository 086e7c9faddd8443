/*
 * Draws a bottom-end quick menu: a main button with a column of text entries above it, over a
 * background that darkens while open. The mode is never stored here. Every composable reads the
 * state parameter and asks for changes through onStateChanged, so nothing moves until the caller
 * passes the new mode back. QuickBug gives each Item the same alpha and offset targets with its
 * own delay, which produces a staggered reveal. QuickBugButton swaps its two images using one
 * animated value that runs from 0 to 90.
 */
package com.lanmefen.widgetFramework.ui.widgets.quickBug

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.utils.compose.VstColors
import com.lanmefen.widgetFramework.utils.compose.fontBold
import kotlinx.coroutines.launch

/**
 * Expanded shows the entries and a dim backdrop, and any other mode hides them. Taps on the
 * backdrop, an entry or the main button all come back through onStateChanged, and entry taps go to
 * onItemClicked first. animDelay is a per-step delay in milliseconds, multiplied by each entry's
 * position.
 */
@Composable
fun QuickBug(
    modifier: Modifier,
    state: QuickBugMode,
    quickBugData: QuickBugData,
    animDelay: Int,
    mainButtonPadding: PaddingValues = PaddingValues(0.dp),
    onStateChanged: (QuickBugMode) -> Unit,
    onItemClicked: (menuItem: VzMenuItem) -> Unit
) {
    val isExpanded = state == QuickBugMode.Expanded

    // Collapsed entries are fully transparent and pushed 100dp toward the end edge, and Item
    // animates between these targets.
    val alphaTarget = if (isExpanded) 1f else 0f
    val offsetTarget = if (isExpanded) 0.dp else 100.dp

    val coroutineScope = rememberCoroutineScope()

    // Keyed on state, so the flag is rebuilt whenever the mode changes and always matches
    // isExpanded.
    val isExpandedState by remember(state) {
        mutableStateOf(state == QuickBugMode.Expanded)
    }

    // Fades the whole column area to translucent black on expand and back to transparent on
    // collapse, drawn behind the entries and the button.
    val animateBgColor by animateColorAsState(
        targetValue = if (!isExpandedState) Color.Transparent else VstColors.App_Black_a75,
        label = ""
    )

    Column(
        modifier = modifier.drawBehind { drawRect(animateBgColor) }.composed {
            val isExpandedState = remember(isExpandedState) { mutableStateOf(isExpandedState) }
            // The backdrop takes taps only while expanded; when collapsed, the plain Modifier lets
            // touches reach whatever lies beneath.
            if (isExpandedState.value) {
                val onExitState: () -> Unit =
                    { onStateChanged(QuickBugMode.Collapsed) }
                Modifier.baseClickable {
                    onExitState()
                }
            } else {
                Modifier
            }
        },
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
    ) {
        quickBugData.items.forEachIndexed { index, item ->
            // Staggered delay: expanding starts from the bottom item, collapsing from the top one
            val animDelayIndex = if (isExpandedState) quickBugData.items.size - index else index
            // With three entries and animDelay 50, expanding gives indices 0, 1 and 2 delays of
            // 150, 100 and 50 ms, while collapsing gives 0, 50 and 100 ms.
            Item(
                modifier = Modifier.padding(end = 20.dp)
                    .testTag(item.menuItem.quickBugAccessibilityId())
                    .semantics { contentDescription = item.menuItem.quickBugAccessibilityId() }
                    .semantics { stateDescription = item.menuItem.quickBugAccessibilityId() }
                    .composed {
                        // Entries are clickable only while expanded, so collapsed, transparent
                        // entries cannot be tapped.
                        val isExpandedState =
                            remember(state) { mutableStateOf(state == QuickBugMode.Expanded) }
                        if (isExpandedState.value) {
                            val onExitState: () -> Unit = {
                                coroutineScope.launch {
                                    // The entry callback runs before the collapse request,
                                    // launched on a scope that is cancelled when QuickBug leaves
                                    // the composition.
                                    onItemClicked(item.menuItem)
                                    onStateChanged(QuickBugMode.Collapsed)
                                }
                            }
                            Modifier.baseClickable {
                                onExitState()
                            }
                        } else {
                            Modifier
                        }
                    }, item = item, alphaTarget = alphaTarget, offsetTarget = offsetTarget,
                animDelay = animDelayIndex * animDelay
            )
            // A 15dp gap follows every entry including the last, so the main button sits 15dp plus
            // its own top padding below the lowest entry.
            Spacer(modifier = Modifier.height(15.dp))
        }

        // The main button appears only when there is at least one entry, and scales in with a
        // slightly bouncy spring; with an empty list only the backdrop remains.
        AnimatedVisibility(
            visible = quickBugData.items.isNotEmpty(),
            enter = scaleIn(spring(dampingRatio = 0.75f))
        ) {
            // Paddings stack outside the 65dp button: first the navigation bar inset, then the
            // fixed 14/28/20dp, then the caller's extra padding.
            val mainButtonModifier = Modifier.navigationBarsPadding()
                .then(
                    Modifier.padding(end = 14.dp, bottom = 28.dp, top = 20.dp)
                )
                .then(Modifier.padding(mainButtonPadding))
            QuickBugButton(
                modifier = mainButtonModifier
                    .height(65.dp).width(65.dp),
                frontImageUrl = quickBugData.mainButton.frontImageUrl,
                backIconRes = quickBugData.mainButton.backIconRes,
                state = state,
                stateChanged = onStateChanged
            )
        }
    }

}

/**
 * Main toggle: a tap asks for the opposite mode, and two images animate against each other,
 * showing the back icon while expanded and the front image while collapsed.
 */
@Composable
fun QuickBugButton(
    modifier: Modifier, frontImageUrl: String, backIconRes: Int,
    state: QuickBugMode, stateChanged: (QuickBugMode) -> Unit
) {

    val animationTime = 200

    // progress is 0 when expanded and 90 when collapsed, moving over 200 ms. It serves both as a
    // rotation in degrees and, divided by 90, as a 0 to 1 fraction.
    val progress by animateFloatAsState(
        targetValue = if (state == QuickBugMode.Expanded) 0F else 90F,
        animationSpec = tween(
            animationTime, easing = FastOutSlowInEasing
        ), label = ""
    )

    Box(modifier = modifier.baseClickable {
        stateChanged(if (state == QuickBugMode.Expanded) QuickBugMode.Collapsed else QuickBugMode.Expanded)
    }) {
        // Back icon: at progress 0 it is opaque, unrotated and scaled to 0.9. At 45 it is half
        // transparent, turned 45 degrees and scaled to 0.4. At 90 its alpha reaches 0.
        Image(
            painter = rememberAsyncImagePainter(model = backIconRes),
            modifier = Modifier.graphicsLayer {
                alpha = 1F - progress / 90F
                rotationZ = progress
                scaleX = 0.9F - progress / 90F
                scaleY = 0.9F - progress / 90F
            }.testTag("quickbug_backImage")
                .semantics { contentDescription = "quickbug_backImage" }
                .semantics { stateDescription = "quickbug_backImage" },
            contentDescription = null

        )
        // The front image mirrors the back icon: at progress 90 it is opaque, unrotated and full
        // size, and at 0 it is transparent, turned 90 degrees and scaled to zero.
        Image(
            painter = rememberAsyncImagePainter(model = frontImageUrl),
            modifier = Modifier.graphicsLayer {
                alpha = progress / 90F
                rotationZ = 90F - progress
                scaleX = progress / 90F
                scaleY = progress / 90F
            }.testTag("quickbug_frontImage")
                .semantics { contentDescription = "quickbug_frontImage" }
                .semantics { stateDescription = "quickbug_frontImage" },
            contentDescription = null
        )
    }
}

/**
 * One menu entry, whose label fades and slides horizontally toward the given targets after
 * animDelay milliseconds, each animation lasting 200 ms.
 */
@Composable
private fun Item(
    modifier: Modifier,
    item: QuickBugItem,
    alphaTarget: Float,
    offsetTarget: Dp,
    animDelay: Int
) {
    val animationTime = 200

    Box(
        modifier = modifier
    ) {
        // Both animations share duration, delay and easing, so the fade and the slide stay in
        // step.
        val alpha: Float by animateFloatAsState(
            targetValue = alphaTarget, animationSpec = tween(
                animationTime, delayMillis = animDelay, easing = FastOutSlowInEasing
            ), label = ""
        )

        val offset: Dp by animateDpAsState(
            targetValue = offsetTarget, animationSpec = tween(
                animationTime, delayMillis = animDelay, easing = FastOutSlowInEasing
            ), label = ""
        )

        // Only the inner box moves, by the offset rounded to whole pixels at placement, so the
        // outer box keeps its place and size in the column.
        Box(modifier = Modifier.offset { IntOffset(offset.roundToPx(), 0) }) {
            // A null label shows as empty text, and the entry still keeps its slot and spacing in
            // the column.
            Text(
                text = item.menuItem.value ?: "", modifier = Modifier.graphicsLayer {
                    this.alpha = alpha
                }.padding(vertical = 5.dp)
                    .testTag(item.menuItem.quickBugAccessibilityId())
                    .semantics { contentDescription = item.menuItem.quickBugAccessibilityId() }
                    .semantics { stateDescription = item.menuItem.quickBugAccessibilityId() },
                style = fontBold.copy(color = VstColors.App_White, fontSize = 17.sp)
            )
        }
    }
}
