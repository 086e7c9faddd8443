/*
 * All fields default empty; only name and birth date can be reassigned.
 */
package com.lanmefen.widgetFramework.models.dataModels

data class VstMyInfoDataModel(
    var firstName: String = "",
    var lastName: String = "",
    var birthDate: String = "",
    val email: String = "",
    val zip: String = "",
)
