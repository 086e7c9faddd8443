/*
 * A serializable category record whose equality and hash depend only on categoryId. Name, images,
 * ordinal and selection flags are ignored.
 */
package com.alnovex.mapsmanager.model

import java.io.Serializable

class MapCategory : Serializable {

    var categoryId: String? = null
    var categoryName: String? = null
    var categoryOrdinalNumber: String? = null
    var categoryImageUrl: String? = null
    var categorySelectedImageUrl: String? = null
    var isSelected: Boolean = false
    var isFilterItemSelected: Boolean = false


    /**
     * Equality holds only when this category's categoryId is non-null and matches the other's. Two
     * categories with null ids are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other is MapCategory) {
            val otherCategory = other as MapCategory
            if (categoryId != null && categoryId == otherCategory.categoryId) {
                return true
            }

        }
        return false
    }

    override fun hashCode(): Int {
        // Equal categories share their categoryId, so the hash is that id's alone.
        return categoryId?.hashCode() ?: 0
    }
}
