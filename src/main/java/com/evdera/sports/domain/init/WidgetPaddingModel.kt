package com.evdera.sports.domain.init

/**
 * Defines the spacing between elements in a widget.
 *
 * @property start spacing towards the start side; this defaults to [horizontal]
 *   then [all]
 * @property top spacing towards the top side; this defaults to [vertical] then
 *   [all]
 * @property end spacing towards the end side; this defaults to [horizontal] then
 *   [all]
 * @property bottom spacing towards the bottom side; this defaults to [vertical]
 *   then [all]
 */
public class WidgetPaddingModel(
    all: Double? = null,
    horizontal: Double? = null,
    vertical: Double? = null,
    start: Double? = null,
    top: Double? = null,
    end: Double? = null,
    bottom: Double? = null,
) {
    /**
     * Specific side wins over its axis, and the axis over all; e.g. all=4, horizontal=8 gives
     * start=8, end=8, top=4, bottom=4.
     */
    public val start: Double = start ?: horizontal ?: all ?: 0.0
    public val top: Double = top ?: vertical ?: all ?: 0.0
    public val end: Double = end ?: horizontal ?: all ?: 0.0
    public val bottom: Double = bottom ?: vertical ?: all ?: 0.0

    /**
     * Only the four resolved sides are compared, so different inputs that resolve alike are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WidgetPaddingModel

        return when {
            this.start != other.start -> false
            this.top != other.top -> false
            this.end != other.end -> false
            this.bottom != other.bottom -> false
            else -> true
        }
    }

    /**
     * Hashes the same four sides as equals, keeping the two consistent.
     */
    override fun hashCode(): Int {
        return start.hashCode()
            .times(31).plus(top.hashCode())
            .times(31).plus(end.hashCode())
            .times(31).plus(bottom.hashCode())
    }

    override fun toString(): String {
        return "WidgetPaddingModel(start=$start, top=$top, end=$end, bottom=$bottom)"
    }


}
