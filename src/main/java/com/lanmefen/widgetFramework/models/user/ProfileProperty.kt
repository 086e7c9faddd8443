/*
 * Holds one nullable name and value pair for a user profile property.
 */
package com.lanmefen.widgetFramework.models.user

data class ProfileProperty(

    var propertyName: String?,

    var propertyValue: String?

)
