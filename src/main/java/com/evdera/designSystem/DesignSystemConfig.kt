/*
 * Bundles variables, colors and font style; the defaults give dark mode with Roboto.
 */
package com.evdera.designSystem

data class DesignSystemConfig(
    val variables : IDSVariables = DsVariables,
    val colors : IDsColorConfig = DsColorConfig(isLightMode = false),
    val fontStyle : DsFontStyle = DsFontStyle(fontName = "Roboto")
)
