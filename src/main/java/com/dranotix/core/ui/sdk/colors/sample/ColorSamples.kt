package com.dranotix.core.ui.sdk.colors.sample

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dranotix.core.ui.sdk.TMSDKTheme
import com.dranotix.core.ui.sdk.colors.ClientColors
import com.dranotix.core.ui.sdk.colors.ColorTokens
import java.util.Locale

/**
 * A composable that displays a single color swatch.
 *
 * It shows the color's name and its hex code, drawing the text in the role's
 * `onColor` so it stays readable against the background color.
 *
 * @param colorRole The [ColorRole] data to display.
 */
@Composable
fun ColorSwatch(colorRole: ColorRole) {
    // The fixed 60dp height keeps every swatch the same size, whatever the text length.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp),
        colors = CardDefaults.cardColors(containerColor = colorRole.color)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = colorRole.name,
                style = MaterialTheme.typography.titleMedium,
                color = colorRole.onColor // This ensures readability
            )
            Text(
                text = colorRole.color.toHexString(),
                style = MaterialTheme.typography.bodyMedium,
                color = colorRole.onColor, // This also ensures readability
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * A data class to hold information about a specific color in the system.
 *
 * @param name The human-readable name of the color role (e.g., "Primary").
 * @param color The background [Color] for this role.
 * @param onColor The corresponding [Color] for text/icons to be shown on top of the background.
 */
data class ColorRole(
    val name: String,
    val color: Color,
    val onColor: Color
)

/**
 * A utility extension function to convert a Compose [Color] to a hexadecimal string
 * in the format "#AARRGGBB".
 */
private fun Color.toHexString(): String {
    /**
     * Packs alpha into the top byte, then red, green and blue, converted to sRGB, so the string
     * matches that layout.
     */
    val argb = this.toArgb()
    /**
     * Locale.ROOT keeps the hex digits ASCII whatever the device locale is. %08X prints the signed
     * Int as 32 unsigned bits, zero-padded, so alpha always leads: opaque white (-1) gives
     * "#FFFFFFFF" and transparent black (0) gives "#00000000".
     */
    return String.format(Locale.ROOT, "#%08X", argb)
}

/**
 * A scrollable list of the color roles from the theme's color scheme.
 *
 * This is used in the `@Preview` functions to visualize the color system.
 */
@Composable
fun ColorSystemRoleList(modifier: Modifier = Modifier) {
    // Read during composition, so the swatches follow whichever theme encloses this list.
    val colors = MaterialTheme.colorScheme

    // First, map the ColorScheme to our simple, iterable list of ColorRole objects.
    val colorRoles = listOf(
        // --- Primary Group ---
        ColorRole("Primary", colors.primary, colors.onPrimary),
        ColorRole(
            "On Primary",
            colors.onPrimary,
            colors.primary
        ),
        ColorRole(
            "Primary Container",
            colors.primaryContainer,
            colors.onPrimaryContainer
        ),
        ColorRole(
            "On Primary Container",
            colors.onPrimaryContainer,
            colors.primaryContainer
        ),

        // --- Secondary Group ---
        ColorRole("Secondary", colors.secondary, colors.onSecondary),
        ColorRole("On Secondary", colors.onSecondary, colors.secondary),
        ColorRole(
            "Secondary Container",
            colors.secondaryContainer,
            colors.onSecondaryContainer
        ),
        ColorRole(
            "On Secondary Container",
            colors.onSecondaryContainer,
            colors.secondaryContainer
        ),

        // --- Tertiary Group ---
        ColorRole("Tertiary", colors.tertiary, colors.onTertiary),
        ColorRole("On Tertiary", colors.onTertiary, colors.tertiary),
        ColorRole(
            "Tertiary Container",
            colors.tertiaryContainer,
            colors.onTertiaryContainer
        ),
        ColorRole(
            "On Tertiary Container",
            colors.onTertiaryContainer,
            colors.tertiaryContainer
        ),

        // --- Error Group ---
        ColorRole("Error", colors.error, colors.onError),
        ColorRole("On Error", colors.onError, colors.error),
        ColorRole("Error Container", colors.errorContainer, colors.onErrorContainer),
        ColorRole("On Error Container", colors.onErrorContainer, colors.errorContainer),

        // --- Background & Surface Group ---
        ColorRole("Background", colors.background, colors.onBackground),
        ColorRole("On Background", colors.onBackground, colors.background),
        ColorRole("Surface", colors.surface, colors.onSurface),
        ColorRole("On Surface", colors.onSurface, colors.surface),
        ColorRole("Surface Variant", colors.surfaceVariant, colors.onSurfaceVariant),
        ColorRole("On Surface Variant", colors.onSurfaceVariant, colors.surfaceVariant),

        // --- Other Utilities ---
        ColorRole("Outline", colors.outline, colors.surface),
        ColorRole("Outline Variant", colors.outlineVariant, colors.onSurface),
    )

    // Padding is chained after the caller's modifier, so the caller's modifiers apply outside this
    // 16dp inset.
    LazyColumn(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items are keyed by position; the role names are all distinct, so reordering the list
        // only shifts rows.
        items(colorRoles) { role ->
            ColorSwatch(role)
        }
    }
}

@Preview(showBackground = true, name = "Light Color System")
@Composable
private fun LightColorSystemPreview() {
    TMSDKTheme(
        colors = ClientColors(light = ColorTokens.neptune),
        darkTheme = false
    ) {
        ColorSystemRoleList()
    }
}

@Preview(showBackground = true, name = "Dark Color System")
@Composable
private fun DarkColorSystemPreview() {
    // Both previews pass the same ClientColors; only the darkTheme flag differs between them.
    TMSDKTheme(
        colors = ClientColors(light = ColorTokens.neptune),
        darkTheme = true
    ) {
        ColorSystemRoleList()
    }
}
