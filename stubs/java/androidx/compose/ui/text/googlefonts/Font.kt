// Stand-in for androidx.compose.ui:ui-text-google-fonts' Font(googleFont, fontProvider, weight), which Maven
// Central doesn't serve. With no font provider here, the font is the machine's typeface of that family
// name (the default typeface where the machine has none).
package androidx.compose.ui.text.googlefonts

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

fun Font(
    googleFont: GoogleFont,
    fontProvider: GoogleFont.Provider,
    weight: FontWeight = FontWeight.W400,
    style: FontStyle = FontStyle.Normal,
): Font = SystemFamilyFont(googleFont.name, weight, style)

private class SystemFamilyFont(
    private val familyName: String,
    override val weight: FontWeight,
    override val style: FontStyle,
) : AndroidFont(FontLoadingStrategy.OptionalLocal, Loader, FontVariation.Settings()) {

    private object Loader : TypefaceLoader {
        override fun loadBlocking(context: Context, font: AndroidFont): Typeface? {
            val f = font as SystemFamilyFont
            return Typeface.create(
                Typeface.create(f.familyName, Typeface.NORMAL),
                f.weight.weight,
                f.style == FontStyle.Italic
            )
        }

        override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface? =
            loadBlocking(context, font)
    }
}
