/*
 * Scales a graphics layer uniformly from 1 toward 1 + 4 / radius as the state goes from 0 to 1.
 */
package com.kyant.glassmusic

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp

class BottomTabsGraphicsLambda(
    private val radius: Float,
    private val state: State<Float>,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layerScope: GraphicsLayerScope) {
        // Radius 16 at progress 0.5 gives 1.125.
        val progress = lerp(1f, 4f / radius + 1f, state.value)
        layerScope.scaleX = progress
        layerScope.scaleY = progress
    }
}
