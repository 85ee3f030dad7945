/*
 * Handles a tap on a tab by launching two sibling coroutines in the receiver scope: one animates
 * offset toward the tapped tab using tabWidth and maxWidth, and the other sets isDragging.
 */
package com.kyant.glassmusic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Tap action: animates the indicator to the tab and marks dragging for a short time.
internal class BottomTabsTapAction(
    private val offset: Animatable<Float, AnimationVector1D>,
    private val tab: Any?,
    private val tabWidth: Float,
    private val maxWidth: Float,
    private val isDragging: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.run()

    fun CoroutineScope.run() {
        launch { animateTabOffset(offset, tab as MainNavTab, tabWidth, maxWidth) }
        // Both launches return at once, so run does not wait for either coroutine, and cancelling
        // the scope stops both.
        launch { BottomTabsCoroutine(0, isDragging).run() }
    }
}
