@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Applies one drag step to either an Animatable offset or a scrollable node, chosen by kind. Any
 * kind other than 0 takes the scroll path.
 */
package com.kyant.glassmusic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.foundation.gestures.semanticsScrollBy
import androidx.compose.ui.geometry.Offset

// kind 0: moves the offset by delta, clamped to [0, maxWidth]
// kind 1: scrolls the node by the offset (delta, maxWidth)
internal class BottomTabsDragDelta(
    private val kind: Int,
    private val target: Any?,
    private val delta: Float,
    private val maxWidth: Float,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val offset = target as Animatable<Float, AnimationVector1D>
                var value = offset.value + delta
                if (value < 0f) value = 0f
                // For example, with maxWidth 200, an offset of 180 and a delta of 50 give 230,
                // which is clamped to 200, and a delta of -250 gives -70, which is clamped to 0.
                if (value > maxWidth) value = maxWidth
                // snapTo cancels any animation running on this Animatable and sets the value
                // without animating.
                offset.snapTo(value)
            }
            else -> {
                val logic = (target as ScrollableNode).scrollingLogic
                // Here delta becomes the x amount and maxWidth the y amount of the scroll, not a
                // bound.
                logic.semanticsScrollBy(Offset(delta, maxWidth))
            }
        }
    }
}
