/*
 * Player record whose string fields default to empty and whose order index defaults to null.
 */
package com.evdera.sportsCore.data.dataModel.player

data class PlayerBaseDataModel(
    val id: String = "",
    val name: String = "",
    val position: String = "",
    val number: String = "",
    val image: String = "",
    val orderIndex: Int? = null
)
