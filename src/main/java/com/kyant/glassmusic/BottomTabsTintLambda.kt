/*
 * Fills the whole draw area with one colour at an alpha read from animated state, so 0 leaves it
 * invisible and 1 makes it opaque.
 */
package com.kyant.glassmusic

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class BottomTabsTintLambda(
    private val color: Color,
    private val state: State<Float>,
) : Function1<DrawScope, Unit> {
    override fun invoke(
        drawScope: DrawScope
    ) {
        val progress = state.value
        drawScope.drawRect(color = color, alpha = progress)
    }
}
