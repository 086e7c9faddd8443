// Stand-in for androidx.compose.ui:ui-text-google-fonts (GoogleFont, GoogleFont.Provider), which Maven
// Central doesn't serve. Only the members the app calls: a font named by its family name, and the
// provider that would download it (no font provider runs here).
package androidx.compose.ui.text.googlefonts

import androidx.annotation.ArrayRes

class GoogleFont(val name: String) {

    class Provider(
        val providerAuthority: String,
        val providerPackage: String,
        @ArrayRes val certificates: Int,
    )
}
