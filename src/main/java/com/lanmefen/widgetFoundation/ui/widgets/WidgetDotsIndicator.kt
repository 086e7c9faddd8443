/*
 * Draws a horizontal row of dots, filling the dot at the current index with one paint and drawing
 * the others with a stroke paint, and slides the row so the selected dot sits in the middle of a
 * window of maxDotsShow dots. Styled attributes or resource defaults set sizes and colors in init,
 * and configure later sets the window, count and color, requests layout and jumps to a start
 * position. goToPosition stores a target shift offset; each onDraw moves the current offset 5
 * pixels toward it and invalidates again until it arrives. Unless useTheSameSize is set, dots
 * whose centers lie within one element of either edge shrink toward that edge.
 */
package com.lanmefen.widgetFoundation.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lanmefen.widgetFoundationFramework.R
import kotlin.math.max
import kotlin.math.min

class WidgetDotsIndicator(context: Context, attrs: AttributeSet?, style: Int) :
    View(context, attrs, style) {

    /**
     * When true, drawing ignores the shift offsets and places the first dot at a fixed spot after
     * the left padding.
     */
    private var mBlockScrolling = false
    /**
     * Offset actually drawn; it trails mFinalShiftOffset by at most 5 pixels per frame.
     */
    private var mCurrentShiftOffset = 0f

    /**
     * Number of dots the window is sized for; while it is 0, onMeasure gives the view zero width.
     */
    private var maxDotsShow = 0
    /**
     * Read only to choose the direction in which drawCirclesList steps mCurrentShiftOffset.
     */
    private var mStartShiftOffset = 0f
    private var mFinalShiftOffset = 0f
    /**
     * -1 matches no drawn position, so no dot gets the filled paint.
     */
    private var mCurrentIndex = -1
    private var fullPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var defColor = ContextCompat.getColor(context, R.color.default_dot_color)
    private var defStrokeColor = ContextCompat.getColor(context, R.color.default_stroke_color)
    private var dotSize: Float
    private var dotsCount: Int = 0
    private var dotSpace: Float = 0f
    private var strokeWidth: Float = 0f
    /**
     * Turns off edge scaling, adds strokeWidth to the drawing start and one extra dotSpace to the
     * measured width.
     */
    private var useTheSameSize: Boolean = false
    private var useSolidDots: Boolean = false

    constructor(context: Context) : this(context, null, 0) {}
    constructor(context: Context, attrs: AttributeSet) : this(
        context,
        attrs,
        0
    ) {
    }

    init {
        val defSize = context.resources.getDimension(R.dimen.default_dot_size)
        val defSpace = context.resources.getDimension(R.dimen.default_dot_space)
        val defStroke = context.resources.getDimension(R.dimen.default_dot_stroke)
        val color: Int
        val strColor: Int

        // Without attributes, dotSpace and strokeWidth keep 0 here; the checks below then set
        // dotSpace to the default but leave strokeWidth at 0.
        if (null != attrs) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.VstDotsIndicator)
            color = typedArray.getColor(R.styleable.VstDotsIndicator_dotColor, defColor)
            dotSize = typedArray.getDimension(R.styleable.VstDotsIndicator_widgetDotSize, defSize)
            dotsCount = typedArray.getInt(R.styleable.VstDotsIndicator_dotCount, 0)
            dotSpace = typedArray.getDimension(R.styleable.VstDotsIndicator_dotSpace, defSpace)
            strokeWidth =
                typedArray.getDimension(R.styleable.VstDotsIndicator_dotStrokeWidth, defStroke)
            mCurrentIndex = typedArray.getInt(R.styleable.VstDotsIndicator_dotIndex, -1)
            useTheSameSize = typedArray.getBoolean(R.styleable.VstDotsIndicator_useTheSameSize, false)
            useSolidDots = typedArray.getBoolean(R.styleable.VstDotsIndicator_useSolidDots, false)
            strColor = typedArray.getColor(R.styleable.VstDotsIndicator_strokeColor, defStrokeColor)
            typedArray.recycle()
        } else {
            color = defColor
            strColor = defStrokeColor
            dotSize = defSize
            dotsCount = 0
            useTheSameSize = false
        }
        // Negative attribute values are clamped so later size math never uses a negative radius or
        // count.
        if (dotSize < 0) {
            dotSize = 0f
        }
        if (dotsCount < 0) {
            dotsCount = 0
        }
        // A zero or negative space falls back to the default, while a zero stroke width is kept
        // and only a negative one is replaced.
        if (dotSpace <= 0) {
            dotSpace = defSpace
        }
        if (strokeWidth < 0) {
            strokeWidth = defStroke
        }
        fullPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fullPaint.style = Paint.Style.FILL_AND_STROKE
        fullPaint.strokeWidth = strokeWidth
        fullPaint.color = color

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // With useSolidDots the non-current dots are filled too, in the stroke color.
        strokePaint.style = if (useSolidDots) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = strColor
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dotsCount > 0) {
            drawCirclesList(canvas)
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Dot positions depend on measuredWidth and measuredHeight, so a changed layout needs a
        // redraw.
        if(changed){
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both specs are EXACTLY and built from the view's own fields, so the parent's constraints
        // are ignored.
        if (this@WidgetDotsIndicator.maxDotsShow == 0) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                    dotSize.toInt() + strokeWidth.toInt(),
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            // horizontal, TODO: calculate vertically
            val maxDotsCount = (paddingStart + paddingEnd) +
                    this@WidgetDotsIndicator.maxDotsShow * dotSize +
                    (this@WidgetDotsIndicator.maxDotsShow + (if (useTheSameSize) 2 else 1)) * dotSpace

            // Example: padding 0, maxDotsShow 5, dotSize 10, dotSpace 6, useTheSameSize false
            // gives width 50 + 6 * 6 = 86; height is dotSize plus twice strokeWidth.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(maxDotsCount.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                    dotSize.toInt() + strokeWidth.toInt() * 2,
                    MeasureSpec.EXACTLY
                )
            )
        }
    }

    /**
     * Fill and stroke paints both take defColor, so the current dot stands out only by style.
     */
    fun configure(
        defColor: Int,
        maxDotToShow: Int,
        theSameSize: Boolean,
        blockScrolling: Boolean,
        dotsCount: Int,
        initPosition: Int
    ) {
        this@WidgetDotsIndicator.defColor = defColor
        defStrokeColor = defColor
        mBlockScrolling = blockScrolling
        this@WidgetDotsIndicator.useTheSameSize = theSameSize
        this@WidgetDotsIndicator.maxDotsShow = maxDotToShow
        this@WidgetDotsIndicator.dotsCount = dotsCount
        strokePaint.color = defColor
        fullPaint.color = this@WidgetDotsIndicator.defColor
        // Width depends on maxDotsShow, so a new layout is requested before moving to
        // initPosition.
        requestLayout()
        // Not animated, so start equals target and the next draw jumps straight to it.
        goToPosition(initPosition, false)
    }

    /**
     * Indexes outside 0 until dotsCount are ignored, as is a repeated animated call for the
     * current index.
     */
    fun goToPosition(index: Int, animated: Boolean = true) {
        if (index != mCurrentIndex || !animated) {
            if (index >= 0 && index < dotsCount) {
                val targetOffset = calculateShiftOffsetForPosition(index)
                // When animated, the start is the previous target, so drawCirclesList steps in the
                // direction of the move; otherwise start equals target and the draw jumps.
                mStartShiftOffset = if (animated) mFinalShiftOffset else targetOffset
                mFinalShiftOffset = targetOffset
                mCurrentIndex = index
                invalidate()
            }
        }
    }

    /**
     * calculate a shift offset on X axe in order to center a dot with requested number 'position'
     * @param position Index of the dot to be centered between neighbour dots
     * @return Shift offset
     */
    private fun calculateShiftOffsetForPosition(position: Int): Float {
        // Example: dotSize 10, dotSpace 6, maxDotsShow 5, padding 0 gives element 16, halfWidth 40
        // and bias 3, so position 0 returns 43 and position 2 returns 11, which puts dot 2's
        // center at 11 + 32 = 43, the middle of an 86-pixel width.
        val elementFullSize = dotSize + dotSpace
        val halfWidth = elementFullSize * (maxDotsShow / 2.0f)

        val additionalBias = dotSpace / 2
        return paddingStart + (halfWidth + additionalBias - (elementFullSize * position))
    }

    private fun drawCirclesList(canvas: Canvas) {

        // step towards the target offset, or jump to it when not animating
        if (mStartShiftOffset < mFinalShiftOffset) {
            // min clamps the step so the offset never passes the target.
            mCurrentShiftOffset = min((mCurrentShiftOffset + 5), mFinalShiftOffset)
        } else if (mStartShiftOffset > mFinalShiftOffset) {
            mCurrentShiftOffset = max((mCurrentShiftOffset - 5), mFinalShiftOffset)
        } else {
            // Equal start and target mean a non-animated move, so the offset jumps at once.
            mCurrentShiftOffset = mFinalShiftOffset
        }

        val settingStartOffset = when {
            mBlockScrolling -> { // Simply center drawing if scroll locked
                // Example: dotSize 10 and dotSpace 6 put the first center 8 pixels after the left
                // padding.
                paddingLeft + (dotSize + dotSpace).div(2.0f)
            }
            else -> { // otherwise counting offset
                // With equal-sized dots the row is shifted right by one stroke width.
                mCurrentShiftOffset +
                        if (useTheSameSize) {
                            strokeWidth
                        } else {
                            0f
                        }
            }
        }


        val elementFullSize = dotSize + dotSpace
        // Integer division gives the vertical center of every dot.
        val centerOffset = measuredHeight / 2
        // Centers are one element apart starting at settingStartOffset, so dot i sits at start + i
        // * (dotSize + dotSpace).
        val dotOffsets = (0 until dotsCount).map { settingStartOffset + it * elementFullSize }
        canvas.save()
        dotOffsets.forEachIndexed { index, offset ->
            drawCircle(canvas, offset, centerOffset.toFloat(), index)
        }
        canvas.restore()

        // redraw if needed
        if (mCurrentShiftOffset != mFinalShiftOffset) {
            // Schedules the next frame; the animation ends when the current offset equals the
            // target.
            invalidate()
        } else {
            return
        }
    }

    private fun drawCircle(canvas: Canvas, cX: Float, cY: Float, position: Int) {

        val halfSize = dotSize / 2.0f
        // The current dot is always drawn at full size with fullPaint, even inside an edge zone.
        if (position == mCurrentIndex) {
            canvas.drawCircle(cX, cY, halfSize, fullPaint)
        } else {
            if (useTheSameSize) {
                canvas.drawCircle(cX, cY, halfSize, strokePaint)
            } else {
                when {
                    // Left zone: the radius grows with distance from x = 0. Example: element 16,
                    // halfSize 5, cX 8 gives ratio 0.5 and radius 2.5, which is skipped when
                    // strokeWidth is 3 or more.
                    cX < (dotSize + dotSpace) -> { // scale from smallest size to default size
                        when {
                            cX == 0f -> {
                                return
                            }
                            cX < 0 -> { // off the left edge, do not draw
                                return
                            }
                            else -> {
                                val elementVisibleRatio = cX / (dotSize + dotSpace)
                                val scaledCX = halfSize * elementVisibleRatio
                                when {
                                    scaledCX <= strokeWidth -> { // too small to draw
                                        return
                                    }
                                    else -> {
                                        canvas.drawCircle(cX, cY, scaledCX, strokePaint)
                                    }
                                }
                            }
                        }
                    }
                    // Right zone, checked only after the left one. Example: width 86 makes the
                    // zone start at 70, so cX 78 gives ratio 0.5 and radius 2.5, shrinking toward
                    // 0 at the right edge.
                    cX > measuredWidth - (dotSize + dotSpace) -> { // scale from default size to smallest size
                        when {
                            cX == 0f -> {
                                return
                            }
                            cX < 0 -> { // off the left edge, do not draw
                                return
                            }
                            else -> {
                                val rightScaleStart = measuredWidth - (dotSize + dotSpace)
                                val rightScaleEnd = measuredWidth
                                val scaleRange = (rightScaleEnd - rightScaleStart)
                                val elementVisibleRatio = (cX - rightScaleStart) / scaleRange
                                val scaledCX = halfSize * (1 - elementVisibleRatio)
                                when {
                                    scaledCX <= strokeWidth -> { // too small to draw
                                        return
                                    }
                                    else -> {
                                        canvas.drawCircle(cX, cY, scaledCX, strokePaint)
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // Dots between the two edge zones keep the full radius.
                        canvas.drawCircle(cX, cY, halfSize, strokePaint)
                    }
                }
            }
        }
    }


}
