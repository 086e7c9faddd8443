/*
 * Hosts a Compose circular progress spinner inside a classic Android view, so XML layouts and view
 * code can use it; its color starts as the client primary color from the shared configuration.
 */
package com.lanmefen.widgetFoundation.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager

class CustomProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Compose state backs this property, so assigning a new color from view code recomposes the
     * spinner; the default is read once, when the instance is built.
     */
    var spinnerColor by mutableStateOf(
        WidgetFoundationManager.appConfiguration.colorConfig.clientPrimaryColor
    )

    @Composable
    override fun Content() {
        CircularProgressIndicator(color = spinnerColor)
    }
}
