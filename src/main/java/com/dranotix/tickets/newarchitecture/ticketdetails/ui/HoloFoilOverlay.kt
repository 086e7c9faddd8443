/*
 * Draws tilt-reactive holographic effects on Compose canvases from the roll and pitch in a
 * SensorDataUI, and treats a null value as zero tilt. HoloFoilOverlayV10 tiles a grid of
 * four-pointed star patches and rounded patches. Their opacity fades with distance from two
 * highlight centers that move in opposite directions as the device tilts. HoloStickerOverlay turns
 * the tilt into a flashlight point, derives a luminosity and an angle from it, and paints a
 * clipped, rotated pair of sweep gradients plus faint rings beneath an image.
 * IlluminatedFrameOverlay only moves a center and hands it to drawIlluminatedFrameV2.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.res.painterResource
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.SensorDataUI
import com.dranotix.tickets.newarchitecture.util.text.drawIlluminatedFrameV2
import com.dranotix.tickets.newarchitecture.util.text.getDistance
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Sweep of each corner arc in addCorner, a quarter turn, so a start angle on a multiple of 90
 * covers exactly one quadrant of the corner circle.
 */
const val SWEEP_DEGREE_ANGLE = 90f

const val LUMINOSITY_LOW_THRESHOLD_LOW = 0.3
const val LUMINOSITY_LOW_THRESHOLD_HIGH = 0.7
const val NORMALIZED_CENTER = 0.0
const val NORMALIZED_EDGE = 1.0
/**
 * Stop positions used in sweepColorStops in the order 0.0, 0.10, 0.17, 0.38, 0.45, 0.51, 0.57,
 * 0.63, 0.72, 0.93, so the stops stay ascending even though RED_STOP_SECOND is declared before
 * WHITE_STOP_SECOND.
 */
const val WHITE_STOP_FIRST = 0.0f
const val YELLOW_STOP = 0.10f
const val GREEN_STOP = 0.17f
const val PURPLE_STOP = 0.38f
const val RED_STOP_FIRST = 0.45f
const val BLUE_STOP = 0.51f
/**
 * Also reused as an alpha factor: the blue entry in both dynamicHoloColors and sweepColorStops
 * gets 0.93 times luminosity.
 */
const val RED_STOP_SECOND = 0.93f
const val WHITE_STOP_SECOND = 0.57f
const val LILAC_STOP = 0.63f
const val DARK_PURPLE_STOP = 0.72f
/**
 * Applied to every white entry's alpha before the luminosity factor, so white tops out at 0.8.
 */
const val WHITE_ALPHA = 0.8f
/**
 * Colours stored as Long values for Color(Long); every caller then replaces the alpha through
 * copy(alpha = ...).
 */
const val YELLOW_COLOR = 0xFFEDDF10
const val GREENCOLOR = 0xFF21E985
const val PURPLE_COLOR = 0xFFA633FF
const val RED_COLOR = 0xFFD0006F
const val BLUE_COLOR = 0xFF0DC0E8
const val LILAC_COLOR = 0xFFC29AF2
const val DARK_PURPLE_COLOR = 0xFF260B31

/**
 * Tilt is clamped to [-1, 1], so a full tilt moves each highlight center half the canvas from the
 * middle, onto an edge. Example: on a 300x200 canvas with roll 0.5 and pitch 0, the star center
 * lands at (75, 100) and the circle center at (225, 100), mirrored about the middle. Both radii
 * are 200 / 2.28 ≈ 87.7.
 */
@Composable
fun HoloFoilOverlayV10(
    ui: SensorDataUI? = null,
    modifier: Modifier = Modifier
) {
    val roll = ui?.roll ?: 0f
    val pitch = ui?.pitch ?: 0f
    Canvas(modifier = modifier) {
        val normalizedPitchX = roll.coerceIn(-1f, 1f)
        val normalizedPitchY = pitch.coerceIn(-1f, 1f)

        // Define dynamic positions of the star patch and circle patch highlights
        val starPatchCenter = Offset(
            x = (size.width / 2) - (size.width * normalizedPitchX / 2),
            y = (size.height / 2) + (size.height * normalizedPitchY / 2)
        )
        val starPatchSize = 50f // Size of each star patch
        val starPatchRadius = size.minDimension / 2.28f

        val circlePatchCenter = Offset(
            x = (size.width / 2) + (normalizedPitchX * size.width / 2),
            y = (size.height / 2) - (normalizedPitchY * size.height / 2)
        )
        val circlePatchRadius = size.minDimension / 2.28f // Distance threshold for circle patches

        // Get canvas dimensions
        val width = size.width
        val height = size.height

        // Calculate number of patches to cover the canvas
        val numPatchesX = (width / starPatchSize).toInt() + 10
        // Columns get 10 extra cells beyond the width, so the star grid runs past the right edge;
        // rows are height / 50 truncated, e.g. 4 rows for a 200-high canvas.
        val numPatchesY = (height / starPatchSize).toInt()

        // Loop through the canvas to calculate individual patch positions and opacity
        for (i in 0 until numPatchesX) {
            for (j in 0 until numPatchesY) {
                // Calculate patch center position (for each star patch)
                val patchCenterX = i * starPatchSize + starPatchSize / 2
                // Centers fall at 25, 75, 125, ..., so cell (i, j) spans [50i, 50i + 50] on each
                // axis.
                val patchCenterY = j * starPatchSize + starPatchSize / 2
                val patchCenter = Offset(patchCenterX, patchCenterY)

                // Calculate each patch's distance to the moving star patch center
                val starDistance = getDistance(patchCenter, starPatchCenter)

                // Calculate opacity based on star patch distance using radial gradient with small radius
                val starAlpha = ((starPatchRadius - starDistance) / starPatchRadius).coerceIn(0f, 1f) *
                        0.41f
                // Draw star patch if opacity is above threshold
                if (starAlpha > 0.01f) {
                    // Alpha falls linearly from 0.41 at the star center to 0 at the radius. The
                    // 0.01 cut-off drops cells beyond about 97.6% of the radius (0.01 / 0.41 ≈
                    // 0.024). For radius 87.7, a cell 43.85 away gets 0.5 × 0.41 = 0.205.
                    drawStarPatch(patchCenter, starPatchSize, Color.White, starAlpha)
                }

                // Apply the same logic for circle patches (half step offset)
                val circlePatchCenterX = (i + 0.5f) * starPatchSize
                // (i + 0.5) * 50 equals i * 50 + 25, so each circle patch shares its cell center
                // with the star patch of the same index; only the highlight center it is measured
                // against differs.
                val circlePatchCenterY = (j + 0.5f) * starPatchSize
                val circlePatchCenterOffset = Offset(circlePatchCenterX, circlePatchCenterY)

                // Calculate each patch's distance to the circle patch center
                val circleDistance = getDistance(circlePatchCenterOffset, circlePatchCenter)

                // Calculate opacity based on circle patch distance using radial gradient
                val circleAlpha = (
                    (circlePatchRadius - circleDistance) / circlePatchRadius
                ).coerceIn(0f, 1f) * 0.04f

                // Draw circle patch if opacity is above threshold
                if (circleAlpha > 0.01f) {
                    // Circle alpha peaks at 0.04, so with the same 0.01 cut-off a patch is drawn
                    // only when (R - d) / R exceeds 0.25. That means within 75% of the radius,
                    // about 65.8 for radius 87.7.
                    drawCirclePatch(
                        circlePatchCenterOffset,
                        starPatchSize,
                        Color.Black,
                        circleAlpha
                    )
                }
            }
        }
    }
}

/**
 * The Box takes its size from the image, and the canvas is matched to it and composed first, so
 * the image sits on top of every layer. Roll and pitch are not clamped here, and their axes are
 * swapped compared with the other overlays: pitch moves the flashlight point horizontally and roll
 * moves it vertically.
 */
@Composable
fun HoloStickerOverlay(
    ui: SensorDataUI?
) {
    val roll = ui?.roll ?: 0f
    val pitch = ui?.pitch ?: 0f

    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(
            modifier = Modifier.matchParentSize()
        ) {
            val size = min(this.size.width, this.size.height)
            val canvasCenter = Offset(this.size.width / 2, this.size.height / 2)
            val flashlightPosition = Offset(
                canvasCenter.x + pitch * this.size.width / 2,
                canvasCenter.y + roll * this.size.height / 2
            )

            // Calculate luminosity and rotation angle
            val luminosity =
                calculateDiscoLuminosity(flashlightPosition, canvasCenter, this.size.width)
            // Example on a 200x200 canvas: pitch 1, roll 0 puts the flashlight at (200, 100), 100
            // from the center, so luminosity = 0.3 + 0.7 × 100 / 141.4 ≈ 0.795 and the angle is
            // 0°. With no tilt, luminosity is the floor of 0.3.
            val rotationAngle = calculateRotationAngle(flashlightPosition, canvasCenter)

            // Calculate dynamic colors based on rotation spread and luminosity
            val rotationSpread = ((abs(roll) + abs(pitch)) / 2f).coerceIn(0f, 1f)

            // rotationSpread is the mean absolute tilt, e.g. roll 0.4 and pitch 0.2 give 0.3,
            // which decides how many of the 25 sweep entries carry colour.
            val dynamicColors = dynamicHoloColors(rotationSpread, luminosity)
            // Draw a large circle filled with a linear gradient
            val linearGradient = Brush.linearGradient(
                colors = listOf(
                    Color(0xFFA733FF), // Purple
                    Color(0xFFD0006F), // Crimson
                    Color(0xFFFF3838), // Red
                    Color(0xFFA733FF)  // Purple
                ),
                start = Offset(0f, 0.11f * this.size.width),  // Start position of the gradient (top-left)
                end = Offset(
                    0.79f * this.size.width,
                    1.18f * this.size.width
                ) // End position of the gradient (bottom-right)
            )
            // Base disc radius is half the width rather than half the shorter side, and the disc
            // is drawn outside the clip, so on a non-square canvas it can reach past the clipped
            // holo layers.
            drawCircle(
                brush = linearGradient,  // Using a linear gradient
                radius = this.size.width / 2,  // Radius of the circle
                center = canvasCenter,  // Centered position
            )

            // Confines the two sweep layers to a circle of diameter min(width, height) centered in
            // the canvas.
            val clipPath = Path().apply {
                addOval(
                    Rect(
                        left = (this@Canvas.size.width - size) / 2,
                        top = (this@Canvas.size.height - size) / 2,
                        right = (this@Canvas.size.width + size) / 2,
                        bottom = (this@Canvas.size.height + size) / 2
                    )
                )
            }

            // Apply clipping and rotation before rendering
            clipPath(clipPath, clipOp = ClipOp.Intersect) {
                // Rotation about the canvas center by the flashlight angle turns the sweep
                // gradients' 0° start, which points along +x, toward the flashlight point. Both
                // layers use Overlay blending at alpha 0.8 over the base disc.
                this@Canvas.withTransform({
                    // Apply rotation transformation
                    rotate(rotationAngle, pivot = canvasCenter)
                }) {
                    // Draw holographic layers
                    drawCircle(
                        brush = Brush.sweepGradient(dynamicColors, center = canvasCenter),
                        radius = this@Canvas.size.width / 2,
                        center = canvasCenter,
                        alpha = 0.8f,
                        blendMode = BlendMode.Overlay
                    )
                    // This layer takes explicit stops from sweepColorStops, while the first
                    // spreads the evenly spaced list from dynamicHoloColors.
                    drawCircle(
                        brush = Brush.sweepGradient(*sweepColorStops(luminosity), center = canvasCenter),
                        radius = this@Canvas.size.width / 2,
                        center = canvasCenter,
                        alpha = 0.8f,
                        blendMode = BlendMode.Overlay
                    )
                }
            }

            // Ring alpha is half the luminosity, so it ranges from 0.15 with no tilt to 0.5 at
            // full tilt.
            val discoLightAlpha = luminosity.toFloat() * 0.5f
            val step = 1.5
            // radius takes 1, 3, ..., 23, giving 12 rings, each radius × 1.5 inside the clip edge.
            // On a 200 canvas they sit at 98.5, 95.5, ... 65.5 as 1-pixel strokes; step is a
            // Double, so the result is converted back with toFloat.
            for (radius in 1..24 step 2) {
                val outerCircleRadius = (size / 2) - (radius * step)
                // The check is on the half size, not the ring radius, so it skips every ring only
                // when the canvas has zero extent.
                if (size / 2 > 0) {
                    drawCircle(
                        color = Color.White.copy(alpha = discoLightAlpha),
                        radius = outerCircleRadius.toFloat(),
                        center = canvasCenter,
                        style = Stroke(width = 1f)
                    )
                }
            }
        }
        // Drawn after the canvas, so it covers the holo layers; its size drives the Box and
        // therefore the canvas.
        Image(
            painter = painterResource(R.drawable.ic_face_value_text),
            contentDescription = "Circle Holo Sticker",
            modifier = Modifier.wrapContentSize()
        )
    }
}

/**
 * Uses the same center formula as the foil star highlight, with roll moving it left and pitch
 * moving it down. It passes the canvas's shorter side as the radius to drawIlluminatedFrameV2,
 * which does all the drawing.
 */
@Composable
fun IlluminatedFrameOverlay(ui: SensorDataUI? = null, modifier: Modifier = Modifier) {
    val roll = ui?.roll ?: 0f
    val pitch = ui?.pitch ?: 0f
    Canvas(modifier = modifier) {
        val normalizedPitchX = roll.coerceIn(-1f, 1f)
        val normalizedPitchY = pitch.coerceIn(-1f, 1f)

        // Define dynamic position of the frame center
        val starPatchCenter = Offset(
            x = (size.width / 2) - (normalizedPitchX * size.width / 2),
            y = (size.height / 2) + ((normalizedPitchY * size.height / 2))
        )
        val starPatchSize = size.minDimension / 1f // Radius of the illuminated frame
        drawIlluminatedFrameV2(
            center = starPatchCenter,
            radius = starPatchSize
        )
    }
}

/**
 * Builds a size × size square and removes a quarter disc of radius size / 2 at each corner,
 * leaving a four-pointed shape whose tips touch the edge midpoints. Each addCorner adds the inner
 * quarter arc, closed by its chord when filled, plus the triangle between the corner and that
 * chord. With EvenOdd, points in either piece are covered twice and stay unpainted.
 */
fun DrawScope.drawStarPatch(
    center: Offset,
    size: Float,
    color: Color,
    alpha: Float
) {
    val patchWidth = size / 2
    val patchHeight = size / 2

    // Define the rectangle for the main part of the patch
    val rectLeft = center.x - patchWidth
    val rectTop = center.y - patchHeight
    val rectRight = center.x + patchWidth
    val rectBottom = center.y + patchHeight

    // Create the main rectangle path
    val path = Path().apply {
        addRect(Rect(rectLeft, rectTop, rectRight, rectBottom))
    }

    // Add concave hollows at each corner by punching out arcs
    val cornerSize = patchWidth // Radius of the hollow arcs

    // Top-left concave corner
    val arcTopLeftRect = Rect(
        left = rectLeft - cornerSize,
        top = rectTop - cornerSize,
        right = rectLeft + cornerSize,
        bottom = rectTop + cornerSize
    )
    // Compose angles grow clockwise with y pointing down, so start angles 0, 90, 270 and 180 each
    // pick the quadrant of the corner circle that lies inside the square. Top-left runs from
    // (center.x, top) to (left, center.y).
    path.addCorner(arcRect = arcTopLeftRect, startAngle = 0f,
        Offset(rectLeft, rectTop),
        Offset(center.x, rectTop),
        Offset(rectLeft, center.y)
    )

    // Top-right concave corner
    val arcTopRightRect = Rect(
        left = rectRight - cornerSize,
        top = rectTop - cornerSize,
        right = rectRight + cornerSize,
        bottom = rectTop + cornerSize
    )
    path.addCorner(arcRect = arcTopRightRect, startAngle = 90f,
        Offset(rectRight, rectTop),
        Offset(center.x, rectTop),
        Offset(rectRight, center.y),
    )

    // Bottom-left concave corner
    val arcBottomLeftRect = Rect(
        left = rectLeft - cornerSize,
        top = rectBottom - cornerSize,
        right = rectLeft + cornerSize,
        bottom = rectBottom + cornerSize
    )
    path.addCorner(arcRect = arcBottomLeftRect, startAngle = 270f,
        Offset(rectLeft, rectBottom),
        Offset(rectLeft, center.y),
        Offset(center.x, rectBottom)
    )

    // Bottom-right concave corner
    val arcBottomRightRect = Rect(
        left = rectRight - cornerSize,
        top = rectBottom - cornerSize,
        right = rectRight + cornerSize,
        bottom = rectBottom + cornerSize
    )
    path.addCorner(arcRect = arcBottomRightRect, startAngle = 180f,
        Offset(rectRight, rectBottom),
        Offset(rectRight, center.y),
        Offset(center.x, rectBottom)
    )

    // Set the path to use the EvenOdd fill type to create the hole effect
    path.fillType = PathFillType.EvenOdd

    // Draw the patch with the modified path and desired color/alpha
    drawPath(path, color, alpha)
}

/**
 * Adds a 90° arc, then opens a new contour from move1 through move2 to move3. Callers pass the
 * corner as move1 and the arc's two end points as move2 and move3, so the triangle fills the gap
 * between the chord and the corner.
 */
private fun Path.addCorner(
    arcRect: Rect, startAngle: Float, move1: Offset, move2: Offset, move3: Offset
) {
    addArc(arcRect, startAngle, SWEEP_DEGREE_ANGLE)
    moveTo(move1.x, move1.y)
    lineTo(move2.x, move2.y)
    lineTo(move3.x, move3.y)
}

/**
 * Adds the square plus a full circle of radius size / 2 centered on each corner, so the outline
 * reaches size / 2 past every edge and spans 2 × size per side. With size 50 on a 50 grid, patches
 * of neighbouring cells overlap.
 */
fun DrawScope.drawCirclePatch(
    center: Offset,
    size: Float,
    color: Color = Color.White,
    alpha: Float = 1f
) {
    val patchWidth = size / 2
    val patchHeight = size / 2
    val radius = size / 2  // Assuming corner radius is half the patch size

    val rectLeft = center.x - patchWidth
    val rectTop = center.y - patchHeight
    val rectRight = center.x + patchWidth
    val rectBottom = center.y + patchHeight

    val path = Path().apply {
        addRect(Rect(rectLeft, rectTop, rectRight, rectBottom))
        // Top-left corner
        addOval(Rect(rectLeft - radius, rectTop - radius, rectLeft + radius, rectTop + radius))
        // Top-right corner
        addOval(Rect(rectRight - radius, rectTop - radius, rectRight + radius, rectTop + radius))
        // Bottom-right corner
        addOval(Rect(rectRight - radius, rectBottom - radius, rectRight + radius, rectBottom + radius))
        // Bottom-left corner
        addOval(Rect(rectLeft - radius, rectBottom - radius, rectLeft + radius, rectBottom + radius))
    }

    drawPath(path, color, alpha)
}

// Luminosity grows with the flashlight's distance from the center
fun calculateDiscoLuminosity(
    flashlight: Offset,
    center: Offset,
    size: Float
): Double {
    val distanceFromCenter = sqrt(
        (flashlight.x - center.x).pow(2) +
                (flashlight.y - center.y).pow(2)
    )
    // Divides by √2 × size / 2, the center-to-corner distance of a size × size square, so a
    // flashlight on a corner of a square canvas gives 1 and anything farther is clamped to 1.
    val normalizedDistance = distanceFromCenter / (sqrt(2.0) * (size / 2))
    val luminosity = normalizedDistance.coerceIn(0.0, 1.0)
    // Maps [0, 1] onto [0.3, 1.0], so the holo colours never drop below 30% of their alpha factor.
    return (luminosity * 0.7) + 0.3
}

/**
 * atan2 yields -180° to 180°, with 0° along +x and positive angles turning clockwise on screen
 * because y grows downward, matching DrawScope.rotate. A flashlight exactly at the center gives
 * atan2(0, 0) = 0.
 */
fun calculateRotationAngle(flashlight: Offset, center: Offset): Float {
    val deltaX = flashlight.x - center.x
    val deltaY = flashlight.y - center.y
    val angleInDegrees = Math.toDegrees(atan2(deltaY, deltaX).toDouble())
    return angleInDegrees.toFloat()
}

/**
 * Builds a sweep list whose first visibleCount entries sample the 11 base colours evenly, pads
 * with white up to 24, then closes with the first base colour, giving 25 entries for spread ≤ 1.
 * Indices are floor(i / visibleCount × 10), so the loop never picks the eleventh colour. With
 * spread 0.5 the indices are 0,0,1,2,3,4,5,5,6,7,8,9, followed by 12 whites.
 */
fun dynamicHoloColors(spread: Float, luminosity: Double): List<Color> {
    val holoColors = arrayOf(
        Color.White.copy(alpha = (WHITE_ALPHA * luminosity).toFloat()),
        Color(YELLOW_COLOR).copy(alpha = luminosity.toFloat()),
        Color(0xFF22E984).copy(alpha = luminosity.toFloat()),
        Color(0xFFA733FF).copy(alpha = luminosity.toFloat()),
        Color(RED_COLOR).copy(alpha = luminosity.toFloat()),
        Color(0xFF0DBDE9).copy(alpha = (RED_STOP_SECOND * luminosity).toFloat()),
        Color.White.copy(alpha = (WHITE_ALPHA * luminosity).toFloat()),
        Color(0xFFC292F1).copy(alpha = (0.61f * luminosity).toFloat()),
        Color(0xFF260B30).copy(alpha = (0.34f * luminosity).toFloat()),
        Color(RED_COLOR).copy(alpha = (0.3f * luminosity).toFloat()),
        Color.White.copy(alpha = (WHITE_ALPHA * luminosity).toFloat())
        )
    val originalColors = holoColors.toList()
    val transparentCount = 24
    // spread 0 still gives 2 samples, indices 0 and 5, plus 22 whites; a spread above 1 makes
    // adjustedCount negative, so no padding is added.
    val visibleCount = (transparentCount * spread).toInt().coerceAtLeast(2)
    val adjustedCount = transparentCount - visibleCount

    // Select colors based on spread
    val adjustedColors = mutableListOf<Color>()
    for (i in 0 until visibleCount) {
        val ratio = i.toFloat() / visibleCount
        val colorIndex = (ratio * (originalColors.size - 1)).toInt() // Spread over available colors
        adjustedColors.add(originalColors[colorIndex])
    }

    // Pad the remaining count with white
    val transparentPlaceholder = Color(0xFFFFFFFF)
    for (i in 0 until adjustedCount) {
        adjustedColors.add(transparentPlaceholder)
    }

    // Match sweep gradient endpoints by appending the first color to the end
    adjustedColors.add(originalColors.first())

    return adjustedColors
}

/**
 * Pairs the ten ascending stops with base colours whose alpha is luminosity times a per-colour
 * factor: 0.8 for white, 0.93 for blue, 0.61, 0.34 and 0.3 for the last three, and 1 otherwise.
 * The array is spread into Brush.sweepGradient as vararg stops.
 */
fun sweepColorStops(luminosity: Double): Array<Pair<Float, Color>> {
    return arrayOf(
        WHITE_STOP_FIRST to Color.White.copy(alpha = (WHITE_ALPHA * luminosity).toFloat()),
        YELLOW_STOP to Color(YELLOW_COLOR).copy(alpha = luminosity.toFloat()),
        GREEN_STOP to Color(GREENCOLOR).copy(alpha = luminosity.toFloat()),
        PURPLE_STOP to Color(PURPLE_COLOR).copy(alpha = luminosity.toFloat()),
        RED_STOP_FIRST to Color(RED_COLOR).copy(alpha = luminosity.toFloat()),
        BLUE_STOP to Color(BLUE_COLOR).copy(alpha = (RED_STOP_SECOND * luminosity).toFloat()),
        WHITE_STOP_SECOND to Color.White.copy(alpha = (WHITE_ALPHA * luminosity).toFloat()),
        LILAC_STOP to Color(LILAC_COLOR).copy(alpha = (0.61f * luminosity).toFloat()),
        DARK_PURPLE_STOP to Color(DARK_PURPLE_COLOR).copy(alpha = (0.34f * luminosity).toFloat()),
        RED_STOP_SECOND to Color(RED_COLOR).copy(alpha = (0.3f * luminosity).toFloat())
    )
}
