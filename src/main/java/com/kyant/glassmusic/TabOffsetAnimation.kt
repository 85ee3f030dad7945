/*
 * Springs an indicator offset to the left edge of a target tab.
 */
package com.kyant.glassmusic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlin.math.max
import kotlin.math.min

internal suspend fun animateTabOffset(
    offset: Animatable<Float, AnimationVector1D>,
    targetIndex: Int,
    tabWidth: Float,
    maxWidth: Float
) {
    val targetOffset = targetIndex * tabWidth
    // The target is clamped to 0..maxWidth; for example, index 3 with tabWidth 100 and maxWidth
    // 250 settles at 250.
    offset.animateTo(
        min(max(targetOffset, 0f), maxWidth),
        spring(0.8f, 380f)
    )
}
