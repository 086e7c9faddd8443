/*
 * A WebView base class that wraps an HTML body in a generated page whose style block declares
 * @font-face rules and per-tag CSS. Each addFontStyle call records a font face and a rule under
 * the given HTML tag name, replacing any earlier entry for that tag. loadDataWithCustomStyles then
 * builds the page from both maps, so styles must be added before loading; later additions take
 * effect on the next load only. Subclasses supply getFontNameFromRes, which maps a font resource
 * to the file name used in the android_res URL.
 */
package com.syrato.archiva.typewebview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebView
import androidx.annotation.RawRes
import androidx.annotation.StringDef
import androidx.collection.ArrayMap

/**
 * WebView that wraps HTML content with custom font faces and CSS styles.
 */
abstract class TypefaceWebView(context: Context, attributeSet: AttributeSet? = null) : WebView(context, attributeSet) {

    /**
     * Font-face CSS keyed by HTML tag name. cssStyles uses the same keys, so each tag holds one
     * font and one rule.
     */
    var fontFaces = ArrayMap<String, String>(1)
    var cssStyles = ArrayMap<String, String>(1)
    /**
     * When set, this replaces the default viewport meta tag verbatim.
     */
    var customMetaHeader: String? = null

    /**
     * setWebContentsDebuggingEnabled is static, so disabling it applies to every WebView in the
     * process.
     */
    init {
        settings?.javaScriptEnabled = true
        settings?.domStorageEnabled = true
        setWebContentsDebuggingEnabled(false)
    }

    /**
     * Declares the family "<name>Font" pointing at the asset path. For tag "h1" the returned
     * family is "h1Font", which is the name the style rule must reference.
     */
    private fun createFontFaceFromAsset(fontNameWithFormat:String, name: String): String {
        val css = """@font-face {
                        font-family: ${name}Font;
                        src: url(file:///android_asset/$fontNameWithFormat);
                }""".trimIndent()

        fontFaces[name] = css

        return name + 'F' + "ont"
    }

    /**
     * Works like the asset version but reads from android_res/font, using the file name the
     * subclass resolved.
     */
    private fun createFontFaceFromRes(resName: String, name: String): String {
        val css = """@font-face {
                        font-family: ${name}Font;
                        src: url(file:///android_res/font/$resName);
                }""".trimIndent()

        fontFaces[name] = css

        return name + 'F' + "ont"
    }

    /**
     * Builds a rule by joining trimmed fragments with no separators. For example, body at 12f and
     * 18f line height with #000000 gives "body {font-family: bodyFont;font-size:
     * 12.0pt;text-align: left;line-height: 18.0px;color: #000000;}". Zero or negative sizes and
     * spacing, and null or empty align and color, are left out. Note that letterSpacing comes
     * before lineHeight in this parameter list.
     */
    private fun createCssStyle(fontName: String,
                               name: String,
                               fontSize: Float,
                               fontSizeUnit:String = "pt",
                               letterSpacing: Float,
                               lineHeight: Float,
                               @AlignType align: String?,
                               color:String?,
                               margin: Margin?) {

        var css = """
            $name {
            """.trimIndent()

        css += """
                    font-family: $fontName;
                """.trimIndent()

        if (fontSize > 0) {
            css += """
                    font-size: $fontSize${fontSizeUnit.ifBlank { "px" }};
                """.trimIndent()
        }

        if (letterSpacing > 0) {
            css += """
                    letter-spacing: ${letterSpacing}px;
                """.trimIndent()
        }

        if (align?.isNotEmpty() == true) {
            css += """
                    text-align: $align;
                """.trimIndent()
        }

        if (lineHeight > 0) {
            css += """
                    line-height: ${lineHeight}px;
                """.trimIndent()
        }

        if (color?.isNotEmpty() == true) {
            css += """
                    color: $color;
                """.trimIndent()
        }

        // Margins are written in CSS order: top, right, bottom, left, all in px.
        if (margin != null) {
            css += """
                    margin: ${margin.top}px ${margin.right}px ${margin.bottom}px ${margin.left}px;
                """.trimIndent()
        }

        css += """
                }
            """.trimIndent()

        cssStyles[name] = css
    }

    private fun wrapCssStyle(data: String): String {
        val builder = StringBuilder("<html><head>")
        builder.append(customMetaHeader ?: "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\"/>")
        builder.append("""<style type="text/css">
                            @page{
                            margin-left: 0px;
                            margin-right: 0px;
                            margin-top: 0px;
                            margin-bottom: 0px;
                            }
                            """)

        // Nothing is emitted unless both maps have entries. Since each addFontStyle fills both
        // maps, this only skips when no style was added.
        if (fontFaces.size > 0 && cssStyles.size > 0) {
            fontFaces.keys.forEach { name ->
                builder.append(fontFaces[name]).append("")
            }

            cssStyles.keys.forEach { name ->
                builder.append(cssStyles[name])
            }
        }

        return builder.append("</style></head><body>").append(data).append("</body></html>").toString()
    }

    /**
     * Asset-based variant. typefacePath is relative to the assets folder, and every style argument
     * except margin must be given.
     */
    fun addFontStyle(typefacePath:String,
                     htmlTag: String,
                     fontSize: Float,
                     fontSizeUnit:String = "pt",
                     lineHeight: Float,
                     letterSpacing: Float,
                     @AlignType align: String,
                     colorHex:String,
                     margin: Margin? = null) {

        val fontName = createFontFaceFromAsset(typefacePath, htmlTag)
        createCssStyle(
            fontName,
            htmlTag,
            fontSize,
            fontSizeUnit,
            letterSpacing,
            lineHeight,
            align,
            colorHex,
            margin
        )
    }

    /**
     * Must return the font file name as it should appear under res/font, since it is put straight
     * into the android_res URL.
     */
    abstract fun getFontNameFromRes(@RawRes res: Int): String

    /**
     * Resource-based variant. Its defaults give 12pt black, left-aligned text with an 18px line
     * height on the body tag.
     */
    fun addFontStyle(@RawRes typefaceRes: Int,
                     htmlTag: String = "body",
                     fontSize: Float = 12f,
                     fontSizeUnit: String = "pt",
                     lineHeight: Float = 18f,
                     letterSpacing: Float = 0f,
                     @AlignType align: String = Align.ALIGN_LEFT,
                     colorHex: String = "#000000",
                     margin: Margin? = null) {
        val fontName = createFontFaceFromRes(getFontNameFromRes(typefaceRes), htmlTag)
        createCssStyle(
            fontName,
            htmlTag,
            fontSize,
            fontSizeUnit,
            letterSpacing,
            lineHeight,
            align,
            colorHex,
            margin
        )
    }

    /**
     * Wraps data with the current styles and loads it. With showLog, the full page is logged at
     * error level under the tag "Site content".
     */
    fun loadDataWithCustomStyles(data: String, baseUrl: String = "", showLog: Boolean = false) {
        val html = wrapCssStyle(data)

        if (showLog) {
            Log.e("Site content", html)
        }

        super.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
    }

    object Align {
        const val ALIGN_LEFT = "left"
        const val ALIGN_RIGHT = "right"
        const val ALIGN_CENTER = "center"
        const val ALIGN_JUSTIFY = "justify"
    }

    /**
     * A source-retained StringDef: lint flags other literals passed for align parameters, but
     * nothing checks the values at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        Align.ALIGN_LEFT,
        Align.ALIGN_RIGHT,
        Align.ALIGN_CENTER,
        Align.ALIGN_JUSTIFY
    )
    annotation class AlignType
}
