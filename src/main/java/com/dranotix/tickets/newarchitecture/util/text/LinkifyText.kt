/*
 * Renders plain text as a Compose Text in which every web URL matched by the platform WEB_URL
 * pattern becomes an underlined, theme-colored link, and clicks are passed to the caller's
 * callback. The annotated string is rebuilt only when the text or the dark-theme flag changes.
 */
package com.dranotix.tickets.newarchitecture.util.text

import android.util.Patterns
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
fun LinkifyText(text: String, modifier: Modifier = Modifier, onLinkClick: (String) -> Unit) {
    // Reading this in composition makes a theme switch recompose, and it is also a remember key,
    // so the link color follows the theme.
    val isDarkTheme = isSystemInDarkTheme()

    // Build the annotated string once per text value and theme
    val annotatedString = remember(text, isDarkTheme) {
        buildAnnotatedString {
            val matcher = Patterns.WEB_URL.matcher(text)
            // Index just past the previous match; text between it and the next match start is
            // appended unstyled, so every character is emitted once, in order.
            var lastMatchEnd = 0

            // With no match the loop never runs and the whole text is appended afterwards as a
            // single unstyled run.
            while (matcher.find()) {
                val linkStart = matcher.start()
                val linkEnd = matcher.end()
                // The matched text is both the visible label and the value handed to onLinkClick,
                // so a match without a scheme, such as example.org, is passed without one.
                val url = text.substring(linkStart, linkEnd)

                // Append the text before the link
                append(text.substring(lastMatchEnd, linkStart))

                // Append the link text with the appropriate styling
                withLink(
                    LinkAnnotation.Url(
                        url = url,
                        styles = TextLinkStyles(
                            style = SpanStyle(
                                color = if (isDarkTheme) Color(0xFF3074F3) else Color.Blue,
                                textDecoration = TextDecoration.Underline,
                            ),
                        ),
                    ) { annotation ->
                        onLinkClick((annotation as LinkAnnotation.Url).url)
                    },
                ) {
                    append(url)
                }
                // Update the end position of the last matched link
                lastMatchEnd = linkEnd
            }
            // Append any remaining text after the last link
            append(text.substring(lastMatchEnd))
        }
    }

    // Only lineHeight is overridden; the other attributes come from the theme's labelSmall style.
    Text(
        text = annotatedString,
        modifier = modifier,
        style = TicketsSDKTheme.typography.labelSmall.copy(
            lineHeight = 17.sp,
        ),
    )
}
