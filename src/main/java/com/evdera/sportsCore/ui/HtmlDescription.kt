/*
 * Shows an HTML string in a WebView inside Compose and wraps an HTML fragment into a full page
 * styled by the design system. The wrapper's output can be passed as content to the composable,
 * which adds only a background color and has no styling of its own.
 */
package com.evdera.sportsCore.ui

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.utils.extensions.toHexString
import timber.log.Timber

@Composable
fun HtmlParagraphDescription(
    modifier: Modifier = Modifier,
    content: String,
    backgroundColor: Color
) {
    Box(
        modifier = modifier
            .then(
                Modifier.graphicsLayer(alpha = 0.99f)
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Blank content creates no WebView, leaving an empty box.
        if (content.isNotBlank()) {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // The width fills the parent and the height wraps the loaded page.
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        clipToOutline = true
                        // The background is set only when the view is created, so later changes to
                        // backgroundColor are not applied.
                        setBackgroundColor(backgroundColor.toArgb())

                        settings.apply {
                            // JavaScript and DOM storage are on, while file and content URL access
                            // are off.
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            allowFileAccess = false
                            allowContentAccess = false
                        }

                        isVerticalScrollBarEnabled = false
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = {
                    Timber.tag("#HtmlParagraphDescription").d("String content: $content")
                    it.loadDataWithBaseURL(
                        "",
                        content,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            )
        }
    }
}

/**
 * Blank input comes back unchanged. Any other input becomes the body of a page using the design
 * system font at 16px with 150% line height and the primary text color, and the font is fetched
 * from Google Fonts.
 */
fun String.prepareParagraphHtmlDescription(): String {
    if (isBlank()) {
        return this
    }
    // Spaces become "+" for the font URL query, so "Open Sans" gives "Open+Sans".
    val fontName = DesignSystem.config.fontStyle.fontName.split(" ").joinToString("+")
    return """
        <!DOCTYPE html>
        <html>
        <head>
            <meta name="viewport" content="width=device-width, user-scalable=no" />
            <link href="https://fonts.googleapis.com/css2?family=$fontName:wght@400&display=swap" rel="stylesheet">
            <style>
                body {
                    font-family: "${DesignSystem.config.fontStyle.fontName}", sans-serif;
                    font-size: 16px;
                    line-height: 150%;
                    color: ${DesignSystem.config.colors.fontPrimary.toHexString()};
                    margin: 0px;
                }
            </style>
        </head>

        <body>
            $this
        </body>
        </html>
    """
}
