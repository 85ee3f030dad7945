/*
 * Serves as a tab's pointer input handler by running detectTapGestures inside the scope it is
 * given. The onTap callback is built from the stored selection state, tab, animation scope,
 * offset, sizes and drag flag, so each tap can update the selection and start animations in
 * animationScope instead of the gesture coroutine.
 */
package com.kyant.glassmusic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

// Detects taps on a tab.
internal class BottomTabsPointerHandler(
    private val selectedTabState: MutableState<Any?>,
    private val tab: Any?,
    private val animationScope: CoroutineScope,
    private val offset: Animatable<Float, AnimationVector1D>,
    private val tabWidth: Float,
    private val maxWidth: Float,
    private val isDragging: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures keeps waiting for gestures until the pointer input coroutine is
        // cancelled, so invoke does not return on its own.
        detectTapGestures(onTap = BottomTabsSelectTab(selectedTabState as MutableState<MainNavTab?>, tab as MainNavTab, animationScope, offset, tabWidth, maxWidth, isDragging))
    }
}
