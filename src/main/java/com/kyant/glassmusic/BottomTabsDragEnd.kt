/*
 * Ends a bottom-tab drag by clearing the dragging flag and picking a tab from the offset and fling
 * velocity. It then selects that tab and launches a spring onto its position.
 */
package com.kyant.glassmusic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.floor

internal fun onDragEnd(
    velocity: Float,
    isDragging: MutableState<Boolean>,
    offset: Animatable<Float, AnimationVector1D>,
    tabWidth: Float,
    maxWidth: Float,
    selectedTabState: MutableState<MainNavTab?>,
    animationScope: CoroutineScope
) {
    isDragging.value = false
    // Snap to the next tab in the fling direction, or the nearest one when at rest
    val index = (offset.value / tabWidth).let {
        // For example, offset 150 with tabWidth 100 gives 1.5, which yields 2 for a rightward
        // fling, 1 for a leftward one and 2 at rest.
        when {
            velocity > 0 -> ceil(it).toInt()
            velocity < 0 -> floor(it).toInt()
            else -> Math.round(it)
        }
    }.coerceIn(MainNavTab.entries.indices)
    // The selection changes at once, before the offset finishes moving.
    selectedTabState.value = MainNavTab.entries[index]
    // Launching keeps this function non-suspending.
    animationScope.launch {
        animateTabOffset(offset, index, tabWidth, maxWidth)
    }
}
