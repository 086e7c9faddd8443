/*
 * Draws a range of text over a filled rounded rectangle in a fixed colour. The span reports a
 * width equal to the measured text. When the text carries metric-affecting spans inside the range,
 * the range is cut at their boundaries. Each run is then drawn with a copy of the paint that those
 * spans have styled, and x advances by each run's measured width.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

class RoundedBackgroundSpan(
        private val backgroundColor: Int,
        private val cornerRadius: Float = 0f
) : ReplacementSpan() {
    /**
     * Width is the plain paint's measured width, rounded to whole pixels; fm is left untouched, so
     * line height keeps its existing font metrics.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.measureText(text, start, end).roundToInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val originalColor = paint.color
        val textWidth = paint.measureText(text, start, end)
        // The rectangle runs from the line top down to the baseline plus descent, for example
        // x=10, width 40, top 0, y 30 and descent 7 give (10, 0, 50, 37).
        val rect = RectF(x, top.toFloat(), x + textWidth, y + paint.descent())

        paint.color = backgroundColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        // The colour is restored before any text is drawn, so glyphs use the caller's colour and
        // the shared paint is left as it was found.
        paint.color = originalColor

        if (text !is Spanned) {
            canvas.drawText(text, start, end, x, y.toFloat(), paint)
            return
        }

        val styleSpans = text.getSpans(start, end, MetricAffectingSpan::class.java)

        if (styleSpans.isEmpty()) {
            canvas.drawText(text, start, end, x, y.toFloat(), paint)
            return
        }

        // Split the text at span boundaries and draw each run with the styles covering it
        val boundaries = sortedSetOf(start, end)
        for (span in styleSpans) {
            // Span edges are clamped to the drawn range, for example range 5..15 with a span 2..9
            // adds 5 and 9, giving runs 5..9 and 9..15.
            boundaries.add(text.getSpanStart(span).coerceIn(start, end))
            boundaries.add(text.getSpanEnd(span).coerceIn(start, end))
        }

        val sortedBoundaries = boundaries.toList()
        var currentX = x
        for (i in 0 until sortedBoundaries.size - 1) {
            val segmentStart = sortedBoundaries[i]
            val segmentEnd = sortedBoundaries[i + 1]
            if (segmentStart >= segmentEnd) continue

            // Each run gets its own paint copy, so styles applied for one run never carry over
            // into the next.
            val segmentPaint = TextPaint(paint)
            val overlappingSpans = text.getSpans(segmentStart, segmentEnd, MetricAffectingSpan::class.java)
            for (span in overlappingSpans) {
                span.updateDrawState(segmentPaint)
            }

            // The run's width is measured with its styled paint, so a run in larger or bolder text
            // moves currentX further.
            val segmentTextWidth = segmentPaint.measureText(text, segmentStart, segmentEnd)
            // baselineShift, which spans such as superscript set, moves this run up or down from
            // the line's baseline.
            canvas.drawText(text, segmentStart, segmentEnd, currentX, y + segmentPaint.baselineShift.toFloat(), segmentPaint)
            currentX += segmentTextWidth
        }
    }
}
