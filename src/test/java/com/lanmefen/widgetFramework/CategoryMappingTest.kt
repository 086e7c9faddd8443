package com.lanmefen.widgetFramework

import com.lanmefen.widgetFramework.models.dto.category.CategoryDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Event categories from the venue API: names are capitalized for the filter row; a missing id becomes -1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CategoryMappingTest {

    @Test
    fun categoryNameIsCapitalizedAndMissingIdBecomesMinusOne() {
        val category = CategoryDto(categoryIconUrl = "http://127.0.0.1:8089/icon.png", categoryId = null, name = "soccer")
            .toEventCategoryDataModel()

        assertEquals("Soccer", category.name)
        assertEquals(-1, category.id)
        assertEquals("http://127.0.0.1:8089/icon.png", category.iconUrl)
    }
}
