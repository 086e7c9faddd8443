/*
 * Maps an app config DTO onto the non-null domain model, filling any missing field with a default.
 */
package com.evdera.sports.domain.init

import com.evdera.sports.data.cofig.model.AppConfigDto

/**
 * A null selectionId becomes "0", the same as AppConfigModel's default, and each null color
 * becomes an empty string.
 */
fun AppConfigDto.toAppConfigModel(): AppConfigModel = AppConfigModel(
    selectionId = this.selectionId ?: "0",
    colorConfig = ColorConfigModel(
        primaryLightColor = this.primaryLightColor.orEmpty(),
        primaryDarkColor = this.primaryDarkColor.orEmpty(),
        secondaryDarkColor = this.secondaryDarkColor.orEmpty(),
        secondaryLightColor = this.secondaryLightColor.orEmpty(),
        clientPrimaryDarkColor = this.clientPrimaryDarkColor.orEmpty(),
        clientPrimaryLightColor = this.clientPrimaryLightColor.orEmpty()
    )
)
