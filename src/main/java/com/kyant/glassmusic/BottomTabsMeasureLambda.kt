/*
 * Measures one child at a size scaled from a fixed width and a 56 dp height by two fraction
 * states, then reports the unscaled size as its own layout size and hands the measured child to
 * BottomTabsPlacementLambda to place. As the fraction states are read during measurement, their
 * changes reach the measured size.
 */
package com.kyant.glassmusic

import androidx.compose.runtime.State
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

class BottomTabsMeasureLambda(
    val width: Float,
    val widthFraction: State<Float>,
    val heightFraction: State<Float>,
    val index: Int,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val layoutWidth = width.roundToInt()
        val layoutHeight = with(scope) { 56.dp.roundToPx() }
        // Each scale factor is lerp of 1.5 and a fraction times the unscaled size, so a factor of
        // 1.2 on a 100 px layout width gives a 120 px child; from the next line on, width means
        // this scaled child width, not the property.
        val scaledWidth = (lerp(1.5f, widthFraction.value)) * layoutWidth
        val width = scaledWidth.roundToInt()
        val scaledHeight = (lerp(1.5f, heightFraction.value)) * layoutHeight
        val height = scaledHeight.roundToInt()

        val v1 = height >= 0
        val v2 = width >= 0
        // A negative scaled size throws an IllegalArgumentException before any Constraints are
        // built.
        require(v1 && v2) {
            "width and height must be >= 0"
        }

        // The child is measured at its scaled size, the layout keeps the unscaled size
        return scope.layout(
            layoutWidth,
            layoutHeight,
            emptyMap(),
            BottomTabsPlacementLambda(
                measurable.measure(
                    Constraints(
                        width,
                        width,
                        height,
                        height
                    )
                ), layoutWidth, index, layoutHeight
            )
        )
    }
}

/** Goes from 1 at fraction 0 to stop at fraction 1, so lerp(1.5f, 0.4f) is 1.2. */
internal fun lerp(stop: Float, fraction: Float): Float = androidx.compose.ui.util.lerp(1f, stop, fraction)
