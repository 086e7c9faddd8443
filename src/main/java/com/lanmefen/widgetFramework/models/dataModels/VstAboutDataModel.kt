/*
 * Holds version, emkitId and user GUID strings, each empty by default.
 */
package com.lanmefen.widgetFramework.models.dataModels

data class VstAboutDataModel(
    val version: String = "",
    val emkitId: String = "",
    val userGUID: String = "",
)
