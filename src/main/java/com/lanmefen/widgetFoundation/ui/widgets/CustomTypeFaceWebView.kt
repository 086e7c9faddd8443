package com.lanmefen.widgetFoundation.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.syrato.archiva.typewebview.TypefaceWebView
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.compose.parseGoogleFontNameForWebview

/**
 * Custom TypefaceWebView, which picks the font file depending on what is set on
 * the client's config.
 */
class CustomTypeFaceWebView(context: Context, attr: AttributeSet? = null) : TypefaceWebView(context, attr) {

    /**
     * The res argument is ignored, so every font lookup returns the same file.
     */
    override fun getFontNameFromRes(res: Int): String {
        // falls back to Montserrat when no font is configured
        val googleFonts = WidgetFoundationManager.appConfiguration.googleFonts
        val fontName = googleFonts?.font3 ?: "Montserrat-Regular"
        // Only the font name from the parsed pair is used; the second part is dropped before the
        // .ttf extension is added.
        val (font, _) = parseGoogleFontNameForWebview(fontName)
        return "$font.ttf"
    }
}
