package com.dranotix.presence

import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The view-based Aztec entry view's measure rule (AztecView.onMeasure). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AztecViewTest {

    @Test
    fun itTakesItsFixedSizeWhateverItsParentOffersWithTheBarcodeInsetAndOfFixedHeight() {
        val app = RuntimeEnvironment.getApplication()
        val view = AztecView(app)
        view.measure(MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.AT_MOST))

        val res = app.resources
        val width = res.getDimensionPixelSize(R.dimen.se_sdk_aztec_view_width)
        val padding = res.getDimensionPixelSize(R.dimen.se_sdk_pdf_internal_padding).toFloat()
        assertEquals(width, view.measuredWidth)
        assertEquals(res.getDimensionPixelSize(R.dimen.se_sdk_aztec_view_height), view.measuredHeight)
        assertEquals(padding, view.barcodeRectF.left, 0f)
        assertEquals(width - padding, view.barcodeRectF.right, 0f)
        assertEquals(padding + res.getDimensionPixelSize(R.dimen.se_sdk_aztec_barcode_dimension), view.barcodeRectF.bottom, 0f)
    }
}
