/*
 * Chooses the app-wide Compose font family and publishes it through a state flow that text styles
 * collect. initGoogleFonts records whether the Play services package is installed and has to run
 * before fonts(); otherwise fonts() sees the flag as false and uses the bundled Montserrat
 * weights. fonts() builds downloadable Google fonts from up to three names in the remote app
 * configuration when the provider exists and a name is set, and uses local resources otherwise;
 * either way it stores and returns the family. loadGoogleFont is a separate callback path that
 * fetches a single Typeface through FontsContractCompat.
 */
package com.lanmefen.widgetFoundation.utils.compose

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundationFramework.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

object DynamicFonts {
    /**
     * Starts as FontFamily.Default, so collectors see the platform font until fonts() or
     * updateFontFamily sets a value.
     */
    private val _currentFontFamily: MutableStateFlow<FontFamily> = MutableStateFlow(FontFamily.Default)
    val currentFontFamily: StateFlow<FontFamily> = _currentFontFamily.asStateFlow()

    // Google Fonts Setup
    private var isGoogleFontProviderAvailable = false
    /**
     * Built on first use; it ties downloadable Font entries to the Play services font provider and
     * its certificate array.
     */
    private val provider: GoogleFont.Provider by lazy {
        GoogleFont.Provider(
            providerAuthority = GOOGLE_FONT_AUTHORITY,
            providerPackage = GOOGLE_FONT_PACKAGE,
            certificates = R.array.com_google_android_gms_fonts_certs
        )
    }

    /**
     * Stores the package check in a field that fonts() reads; calling it after fonts() does not
     * change a family that is already chosen.
     */
    fun initGoogleFonts(context: Context) {
        // only for Google Fonts
        isGoogleFontProviderAvailable = isGoogleFontProviderAvailable(context)
    }

    fun updateFontFamily(fontFamily: FontFamily) {
        this._currentFontFamily.value = fontFamily
    }

    /**
     * Runs on Dispatchers.Default, builds the family, pushes it into the flow and returns it.
     */
    suspend fun fonts(): FontFamily = withContext(Dispatchers.Default) {
        val fontList = mutableListOf<Font>()

        try {
            // The Google branch needs both the provider package and at least one of font1, font2
            // or font3 that is neither null nor blank; a null googleFonts block takes the local
            // branch.
            if (isGoogleFontProviderAvailable && WidgetFoundationManager.appConfiguration.googleFonts?.let { listOf(it.font1, it.font2, it.font3).any { name -> !name.isNullOrBlank() } } == true) {
                // font names from the remote app configuration
                val googleFonts = WidgetFoundationManager.appConfiguration.googleFonts
                val font1 = googleFonts?.font1 ?: ""
                val font2 = googleFonts?.font2 ?: ""
                val font3 = googleFonts?.font3 ?: ""

                // keep only the non-blank names
                val fontNames = listOf(font1, font2, font3).filterNot { it.isBlank() }

                // Each name becomes one Font, so "Montserrat-SemiBold" gives
                // GoogleFont("Montserrat") at FontWeight.SemiBold, and a name with no weight token
                // gets Medium.
                fontNames.forEach { fontName ->
                    val fontWeight = resolveWeightFromName(fontName)
                    fontList.add(Font(
                        googleFont = GoogleFont(fontName.substringBefore("-")), // ensure we get the correct font name "Montserrat" even if "Montserrat-Regular" etc is passed
                        fontProvider = provider,
                        weight = fontWeight
                    ))

                }
                _currentFontFamily.value = FontFamily(fontList)
                updateFontFamily(FontFamily(fontList))
                return@withContext FontFamily(fontList)
            } else {
                // Fallback to local
                val fontFamily = FontFamily(
                    Font(R.font.montserrat_regular, weight = FontWeight.Normal),
                    Font(R.font.montserrat_bold, weight = FontWeight.Bold),
                    Font(R.font.montserrat_medium, weight = FontWeight.Medium),
                    Font(R.font.montserrat_semi_bold, weight = FontWeight.SemiBold)
                )
                _currentFontFamily.value = fontFamily
                updateFontFamily(fontFamily)
                return@withContext fontFamily
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            val fontFamily = FontFamily(
                Font(R.font.montserrat_regular, weight = FontWeight.Normal),
                Font(R.font.montserrat_bold, weight = FontWeight.Bold),
                Font(R.font.montserrat_medium, weight = FontWeight.Medium),
                Font(R.font.montserrat_semi_bold, weight = FontWeight.SemiBold)
            )
            _currentFontFamily.value = fontFamily
            updateFontFamily(fontFamily)
            return@withContext fontFamily
        }
    }

    private const val GOOGLE_FONT_AUTHORITY = "com.google.android.gms.fonts"
    private const val GOOGLE_FONT_PACKAGE = "com.google.android.gms"
    /**
     * getPackageInfo throws when the package is not installed, and any exception here counts as
     * unavailable.
     */
    private fun isGoogleFontProviderAvailable(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(GOOGLE_FONT_PACKAGE, PackageManager.GET_SERVICES)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Asks the provider directly for one face; for example, "Roboto-Bold" becomes the query
     * name=Roboto&weight=700. The callback runs on the main looper and gets null when the request
     * fails.
     */
    fun loadGoogleFont(context: Context, fontName: String, onLoaded: (Typeface?) -> Unit) {
        val (cleanName, weight) = parseGoogleFontNameForWebview(fontName)
        val request = FontRequest(
            GOOGLE_FONT_AUTHORITY,
            GOOGLE_FONT_PACKAGE,
            "name=$cleanName&weight=$weight",
            R.array.com_google_android_gms_fonts_certs
        )
        val handler = Handler(Looper.getMainLooper())
        FontsContractCompat.requestFont(context, request, 0, false, 5000, handler,
            object : FontsContractCompat.FontRequestCallback() {
                override fun onTypefaceRetrieved(typeface: Typeface) { onLoaded(typeface) }
                override fun onTypefaceRequestFailed(reason: Int) { onLoaded(null) }
            }
        )
    }

    /**
     * Matches substrings in order, so compound names are tested before their parts: "ExtraLight"
     * before "Light", and "SemiBold" and "ExtraBold" before "Bold". Unmatched names give Medium,
     * unlike the 400 default in parseGoogleFontNameForWebview.
     */
    fun resolveWeightFromName(fontName: String): FontWeight {
        return when {
            fontName.contains("Thin", ignoreCase = true)       -> FontWeight.Thin
            fontName.contains("ExtraLight", ignoreCase = true) -> FontWeight.ExtraLight
            fontName.contains("Light", ignoreCase = true)      -> FontWeight.Light
            fontName.contains("Regular", ignoreCase = true)    -> FontWeight.Normal
            fontName.contains("Medium", ignoreCase = true)     -> FontWeight.Medium
            fontName.contains("SemiBold", ignoreCase = true)   -> FontWeight.SemiBold
            fontName.contains("ExtraBold", ignoreCase = true)  -> FontWeight.ExtraBold
            fontName.contains("Bold", ignoreCase = true)       -> FontWeight.Bold
            fontName.contains("Black", ignoreCase = true)      -> FontWeight.Black
            else                                               -> FontWeight.Medium
        }
    }
}
