/*
 * Supplies one fixed set of spacing, radius, size and font-size values as a singleton implementing
 * IDSVariables, so code reading through that interface gets exactly these values. Every value is a
 * plain Compose dp or sp literal, with no theme, density or screen-size logic.
 */
package com.evdera.designSystem

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object DsVariables: IDSVariables {
    // Border Radius
     override val radius0 = 0.dp
     override val radius8 = 8.dp
     override val radius12 = 12.dp
     override val radius16= 16.dp
     /**
      * radiusLevel1 has the same 8.dp as radius8, but the two are set separately, so changing one
      * leaves the other as it is.
      */
     override val radiusLevel1 = 8.dp

    // Spacing
     override val sideMargins = 16.dp
     override val space4 = 4.dp
     override val space8 = 8.dp
     override val space12 = 12.dp
     override val space16 = 16.dp
     override val space20 = 20.dp
     override val space24 = 24.dp
     /**
      * md matches space16 and sideMargins at 16.dp, yet each is its own value.
      */
     override val md = 16.dp

    // Typography
     override val fontSizesFontSize8 = 8.sp
     override val fontSizesFontSize10 = 10.sp
     override val fontSizesFontSize12 = 12.sp
     override val fontSizesFontSize14 = 14.sp
     override val fontSizesFontSize16 = 16.sp
     override val fontSizesFontSize20 = 20.sp
     override val fontSizesFontSize24 = 24.sp
     override val fontSizesFontSize28 = 28.sp
     /**
      * fontSizesFontSmall equals fontSizesFontSize14 at 14.sp but is set independently.
      */
     override val fontSizesFontSmall = 14.sp
    // Size
     override val width8 = 8.dp
     override val width12 = 12.dp
    override val width16 = 16.dp
     override val width20 = 20.dp
     override val width24 = 24.dp
     override val width32 = 32.dp
     override val width112 = 112.dp
     override val width64 = 64.dp
     override val width80 = 80.dp

     override val height32 = 32.dp
     override val height36 = 36.dp
     override val height44 = 44.dp
     override val height56 = 56.dp
     override val height60 = 60.dp

    // Border width
     override val border1 = 1.dp
}
