/*
 * Animates a shared tab offset with a spring to where the given tab starts in the row.
 */
package com.kyant.glassmusic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun animateTabOffset(
    offset: Animatable<Float, AnimationVector1D>,
    tab: MainNavTab,
    tabWidth: Float,
    maxWidth: Float
) {
    // The target is the tab's position in MainNavTab.entries times tabWidth, clamped to 0 through
    // maxWidth: the third entry with 120 px tabs gives 240 unless maxWidth is smaller.
    offset.animateTo(
        targetValue = (MainNavTab.entries.indexOf(tab) * tabWidth).coerceAtLeast(0f).coerceAtMost(maxWidth),
        animationSpec = spring(
            dampingRatio = 0.8f,
            stiffness = 200f
        )
    )
}
