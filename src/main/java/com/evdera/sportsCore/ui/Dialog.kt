package com.evdera.sportsCore.ui

import android.app.Activity
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import kotlinx.coroutines.launch

/**
 * Displays the given content as a bottom sheet.
 *
 * @param sheetGesturesEnabled Determines if the sheet can be dragged to expand or hide.
 * @param content Content of the sheet; receives a callback that hides the sheet.
 */
fun Activity.showAsBottomSheet(
    sheetGesturesEnabled: Boolean = true,
    colorConfig: WidgetColorConfig,
    content: @Composable (() -> Unit) -> Unit
) {
    addContentToView(findViewById<ViewGroup>(R.id.content)!!, sheetGesturesEnabled, colorConfig, content)
}

/**
 * Displays the given content as a bottom sheet.
 *
 * @param sheetGesturesEnabled Determines if the sheet can be dragged to expand or hide.
 * @param content Content of the sheet; receives a callback that hides the sheet.
 */
fun Fragment.showAsBottomSheet(
    sheetGesturesEnabled: Boolean = true,
    colorConfig: WidgetColorConfig,
    content: @Composable (() -> Unit) -> Unit
) {
    // requireActivity() throws if the fragment is not attached.
    addContentToView(
        requireActivity().findViewById<ViewGroup>(R.id.content)!!,
        sheetGesturesEnabled,
        colorConfig,
        content
    )
}


private fun addContentToView(
    viewGroup: ViewGroup,
    sheetGesturesEnabled: Boolean = true,
    colorConfig: WidgetColorConfig,
    content: @Composable (() -> Unit) -> Unit
) {
    val composeView = ComposeView(viewGroup.context).apply {
        setContent {
            BottomSheetWrapper(viewGroup, this, colorConfig, sheetGesturesEnabled, content)
        }
    }
    // Each call adds a new ComposeView; it removes itself once the sheet is hidden.
    viewGroup.addView(composeView)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheetWrapper(
    group: ViewGroup,
    view: ComposeView,
    config: WidgetColorConfig,
    sheetGesturesEnabled: Boolean = true,
    content: @Composable (() -> Unit) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val isSheetOpened = remember { mutableStateOf(false) }

    ModalBottomSheet(
        onDismissRequest = { },
        sheetState = sheetState,
        containerColor = config.secondaryColor,
        properties = ModalBottomSheetDefaults.properties
    ) {
        // Force dark-background appearance for the system bars
        val localView = LocalView.current
        // Null when the view's context is not an Activity; the bars are then left as they are.
        val window = (localView.context as? Activity)?.window
        window?.let {
            // SideEffect runs after every successful composition, so the dark bar setting is
            // applied again on each recomposition.
            SideEffect {
                val insetsController = WindowCompat.getInsetsController(it, localView)
                insetsController.isAppearanceLightStatusBars = false
                insetsController.isAppearanceLightNavigationBars = false

            }
        }
        content {
            // hide() suspends, so it runs in the remembered scope. Reaching Hidden then removes
            // this view through the effect below.
            coroutineScope.launch {
                sheetState.hide()
            }
        }
    }

    BackHandler(enabled = false) {
        coroutineScope.launch { sheetState.hide() }
    }

    // Shows the sheet on first composition and removes the view once it has been hidden again
    LaunchedEffect(sheetState.currentValue) {
        when (sheetState.currentValue) {
            SheetValue.Hidden -> {
                // The sheet starts Hidden, so the flag tells that first Hidden state (show it)
                // apart from Hidden after a dismissal (remove the view). Without it the view would
                // be removed at once.
                if (isSheetOpened.value) {
                    group.removeView(view)
                } else {
                    // Set before show(), because show() changes currentValue, and a key change
                    // cancels this running effect, which could skip anything after show().
                    isSheetOpened.value = true
                    sheetState.show()
                }
            }

            SheetValue.Expanded -> {}
            SheetValue.PartiallyExpanded -> {}
        }
    }
}
