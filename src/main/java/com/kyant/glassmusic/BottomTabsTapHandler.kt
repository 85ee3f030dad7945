/*
 * Starts tap detection in the pointer input scope it runs in, with an empty tap callback.
 */
package com.kyant.glassmusic

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

object BottomTabsTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { }
    }
}
