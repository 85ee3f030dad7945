/*
 * Marks a bottom-tab drag as begun by setting the shared dragging flag.
 */
package com.kyant.glassmusic

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal fun onDragStart(isDragging: MutableState<Boolean>, offset: Offset) {
    isDragging.value = true
}
