/*
 * Maps an optional padding DTO onto WidgetPaddingModel, which resolves each side's padding through
 * its fallback chain.
 */
package com.evdera.sports.domain.init

import com.evdera.sports.data.cofig.model.PaddingHomeWidgetOrderDto

internal fun PaddingHomeWidgetOrderDto?.toWidgetPaddingModel(): WidgetPaddingModel {
    // A null DTO yields all sides 0.0. With only horizontal = 8.0 set, start and end become 8.0
    // and top and bottom become 0.0.
    return if (this == null) {
        WidgetPaddingModel()
    } else {
        WidgetPaddingModel(
            all = this.all,
            horizontal = this.horizontal,
            vertical = this.vertical,
            start = this.start,
            top = this.top,
            end = this.end,
            bottom = this.bottom
        )
    }
}
