/*
 * Starts tap detection in the pointer input scope it runs in, passing MainContentLambda0 built
 * with 1 as the tap callback.
 */
package com.kyant.glassmusic

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

object BottomTabsTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(MainContentLambda0(1))
    }
}
