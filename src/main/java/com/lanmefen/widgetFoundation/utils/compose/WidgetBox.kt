/*
 * Draws one section of a screen according to a UI state: an error shows a centred message, loading
 * shows a spinner, and success passes the data to the caller's content lambda. There are three
 * WidgetBox overloads, one each for UiState, BaseUiState and UiStateSerializable, and widgetList
 * does the same job inside a lazy list. All of them reuse ErrorMessageWidget and LoadingWidget as
 * placeholders.
 */
package com.lanmefen.widgetFoundation.utils.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.ui.shared.ProgressIndicator
import com.lanmefen.widgetFoundation.utils.BaseUiState
import com.lanmefen.widgetFoundation.utils.UiState
import com.lanmefen.widgetFoundation.utils.UiStateSerializable

/**
 * For NoData nothing is emitted, not even the outer Box, so the caller's modifier (padding,
 * background) takes no space at all. For every other state the Box wraps the placeholder or the
 * content.
 */
@Composable
fun <T> WidgetBox(
    modifier: Modifier = Modifier,
    appConfiguration: AppConfiguration,
    minHeight: Dp? = 100.dp,
    state: UiState<T>,
    loadingBackgroundColor: Color = Color.Transparent, // If loading square is drawn, this will be its background color
    content: @Composable BoxScope.(T) -> Unit
) {
    // Checking before the Box, rather than inside the when, is what keeps NoData from leaving an
    // empty modified Box in the layout.
    if (state !is UiState.NoData) {
        Box(modifier = modifier) {
            when (state) {
                is UiState.Error -> {
                    // A non-null messageRes takes priority over the plain message text.
                    // stringResource resolves it for the current configuration.
                    val message = if (state.messageRes != null) stringResource(state.messageRes) else state.message
                    // minHeight is applied with height(), which gives an exact height: the default
                    // 100.dp produces a block exactly 100dp tall. A null minHeight switches to
                    // fillMaxHeight, which needs a parent with bounded height.
                    ErrorMessageWidget(modifier = Modifier
                        .fillMaxWidth()
                        .then(minHeight?.let { Modifier.height(it) } ?: Modifier.fillMaxHeight()),
                        config = appConfiguration, message = message)
                }
                is UiState.Loading -> {
                    // Only Loading uses loadingBackgroundColor, so the default Transparent shows
                    // nothing behind the spinner.
                    LoadingWidget(
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(minHeight?.let { Modifier.height(it) } ?: Modifier.fillMaxHeight()),
                        backgroundColor = loadingBackgroundColor,
                        config = appConfiguration
                    )
                }
                is UiState.Success -> content(state.data)
                // NoData was already filtered out by the outer check, so this branch only
                // completes the when.
                UiState.NoData -> Unit
            }
        }
    }
}

/**
 * Same logic as the UiState overload, but for BaseUiState. It has the same NoData skip and the
 * same minHeight sizing.
 */
@Composable
fun <T> WidgetBox(
    modifier: Modifier = Modifier,
    appConfiguration: AppConfiguration,
    minHeight: Dp? = 100.dp,
    state: BaseUiState<T>,
    loadingBackgroundColor: Color = Color.Transparent, // If loading square is drawn, this will be its background color
    content: @Composable BoxScope.(T) -> Unit
) {
    if (state !is BaseUiState.NoData) {
        Box(modifier = modifier) {
            when (state) {
                is BaseUiState.Error -> {
                    val message = if (state.messageRes != null) stringResource(state.messageRes) else state.message
                    ErrorMessageWidget(modifier = Modifier
                        .fillMaxWidth()
                        .then(minHeight?.let { Modifier.height(it) } ?: Modifier.fillMaxHeight()),
                        config = appConfiguration, message = message)
                }
                is BaseUiState.Loading -> {
                    LoadingWidget(
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(minHeight?.let { Modifier.height(it) } ?: Modifier.fillMaxHeight()),
                        backgroundColor = loadingBackgroundColor,
                        config = appConfiguration
                    )
                }
                is BaseUiState.Success -> content(state.data)
                is BaseUiState.NoData -> Unit
            }
        }
    }
}

// For when UiState needs to be serializable
@Composable
fun <T> WidgetBox(
    modifier: Modifier = Modifier,
    appConfiguration: AppConfiguration,
    minHeight: Dp? = 100.dp,
    state: UiStateSerializable<T>,
    content: @Composable BoxScope.(T) -> Unit
) {
    // This overload has no NoData check, so the Box is always emitted.
    Box(modifier = modifier) {
        when (state) {
            is UiStateSerializable.Error -> {
                val message = if (state.messageRes != null) stringResource(state.messageRes) else state.message
                ErrorMessageWidget(modifier = Modifier
                    .fillMaxWidth()
                    .then(minHeight?.let { Modifier.height(it) } ?: Modifier.fillMaxHeight()),
                    config = appConfiguration, message = message)
            }
            is UiStateSerializable.Loading -> {
                // The loading background is fixed at Transparent here, because this overload has
                // no loadingBackgroundColor parameter.
                LoadingWidget(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(minHeight?.let { Modifier.height(it) } ?: Modifier.fillMaxHeight()),
                    backgroundColor = Color.Transparent,
                    config = appConfiguration
                )
            }
            is UiStateSerializable.Success -> content(state.data)
        }
    }
}

// Lazy list variant: error and loading states fill the parent's size
fun <T> LazyListScope.widgetList(
    appConfiguration: AppConfiguration,
    state: UiState<T>,
    content: LazyListScope.(T) -> Unit
) {
    // Error and Loading each add exactly one item. Success lets content add any number of items,
    // and NoData adds none, so the list shows nothing for this section.
    when (state) {
        is UiState.Error -> {
            item {
                val message = if (state.messageRes != null) stringResource(state.messageRes) else state.message
                // fillParentMaxHeight only stretches the height to the list viewport; the width
                // follows the item's content.
                ErrorMessageWidget(modifier = Modifier.fillParentMaxHeight(), config = appConfiguration, message = message)
            }
        }
        is UiState.Loading -> {
            item {
                // fillParentMaxSize makes the spinner item fill both dimensions of the list
                // viewport, which centres the spinner in the visible area.
                LoadingWidget(modifier = Modifier.fillParentMaxSize(), backgroundColor = Color.Transparent, config = appConfiguration)
            }
        }
        is UiState.Success -> content(state.data)
        UiState.NoData -> Unit
    }
}

/**
 * The message is centred in whatever size the caller's modifier gives the Box.
 */
@Composable
fun ErrorMessageWidget(
    modifier: Modifier = Modifier,
    config: AppConfiguration,
    message: String
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The 30dp horizontal padding keeps long messages from touching the edges; wrapped lines
        // stay inside the box.
        Text(
            text = message,
            modifier = Modifier
                .padding(horizontal = 30.dp),
            style = FontMedium.copy(
                color = config.colorConfig.mainTextColor
            )
        )
    }
}

/**
 * The default backgroundColor applies only when a caller omits it. Every call in this file passes
 * a colour explicitly.
 */
@Composable
fun LoadingWidget(
    modifier: Modifier = Modifier,
    backgroundColor: Color = WidgetColors.App_Black_a75,
    config: AppConfiguration
) {
    // drawBehind paints backgroundColor across the Box's full bounds before the children are
    // drawn, so the spinner is drawn on top of it.
    Box(
        modifier = modifier.drawBehind { drawRect(backgroundColor) },
        contentAlignment = Alignment.Center
    ) {
        ProgressIndicator(
            spinnerColor = config.colorConfig.clientPrimaryColor,
            backgroundColor = backgroundColor,
            strokeWidth = 3.dp,
            progressSize = 30.dp
        )
    }
}
