/*
 * The onDrawBackdrop block that BottomTabsLambda6's backdrop branch builds from two states: draws
 * the backdrop scaled about the centre by the first state's value across and the second's down.
 * BottomTabsScaleLambda is its sibling, which scales about the top-left corner.
 */
package com.kyant.glassmusic

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale

class BottomTabsCenterScaleLambda(
    private val scaleXState: State<*>,
    private val scaleYState: State<*>,
) : Function2<DrawScope, (DrawScope) -> Unit, Unit> {
    override fun invoke(drawScope: DrawScope, drawBackdrop: (DrawScope) -> Unit) {
        drawScope.scale(scaleXState.value as Float, scaleYState.value as Float) { drawBackdrop(this) }
    }
}
