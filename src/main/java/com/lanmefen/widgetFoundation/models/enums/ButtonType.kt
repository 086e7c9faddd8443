package com.lanmefen.widgetFoundation.models.enums

/**
 * Enum class representing different types of buttons.
 */
enum class ButtonType {
    /**
     * Constant order fixes ordinals, so reordering changes any ordinal-based logic.
     */
    Solid,

    Stroked
}
