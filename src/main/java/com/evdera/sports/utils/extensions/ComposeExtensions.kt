package com.evdera.sports.utils.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.evdera.sports.ui.theme.CasinoTheme

/**
 * The fragment's view: a ComposeView in the app theme (light or dark as the configuration says)
 * over the given background colour. Its composition is disposed with the view's lifecycle.
 */
fun createAppThemeCompose(
    fragment: Fragment,
    useLightTheme: Boolean,
    backgroundColor: Color,
    content: @Composable () -> Unit
): ComposeView = ComposeView(fragment.requireContext()).apply {
    setBackgroundColor(backgroundColor.toArgb())
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
        CasinoTheme(darkTheme = !useLightTheme, content = content)
    }
}
