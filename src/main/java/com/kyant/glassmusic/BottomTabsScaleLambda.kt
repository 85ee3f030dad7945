/*
 * Draws a backdrop scaled about its top-left corner by the inverse of BottomTabsGraphicsLambda's
 * factor, then restores the canvas and size so later drawing is unaffected.
 */
package com.kyant.glassmusic

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.util.lerp

class BottomTabsScaleLambda(
    private val radius: Float,
    private val state: State<Float>,
) : Function2<DrawScope, (DrawScope) -> Unit, Unit> {
    override fun invoke(
        drawScope: DrawScope,
        drawBackdrop: (DrawScope) -> Unit
    ) {
        // With radius 16 and full progress, the layer factor is 1.25, so the backdrop is drawn at
        // 0.8.
        var scale = 1f / lerp(1f, 4f / radius + 1f, state.value)
        val drawContext = drawScope.drawContext
        val previousSize = drawContext.size
        drawContext.canvas.save()
        try {
            drawContext.transform.scale(scale, scale, Offset.Zero)
            drawBackdrop(drawScope)
        } finally {
            drawContext.canvas.restore()
            drawContext.size = previousSize
        }
    }
}
