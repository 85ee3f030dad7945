/*
 * Stand-in for com.kyant.backdrop's drawBackdrop (see LayerBackdrop.kt): draws the recorded layer
 * of a backdrop behind the node, at the offset that puts it back where it was recorded, clipped to
 * the node's shape and passed through onDrawBackdrop; then the surface, the highlight and the
 * node's own content. The shape is a circle unless the block sets another.
 */
package com.kyant.backdrop

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/** The scope of drawBackdrop's block: set up again before every draw. */
class BackdropEffectScope internal constructor(density: Density, val size: Size) : Density by density {
    var shape: Shape = CircleShape
    var onDrawBackdrop: DrawScope.(drawBackdrop: DrawScope.() -> Unit) -> Unit = { it() }
    internal var onDrawSurface: DrawScope.() -> Unit = {}
    internal var highlight = false

    fun onDrawSurfaceWithHighlight(onDrawSurface: DrawScope.() -> Unit) {
        this.onDrawSurface = onDrawSurface
        drawHighlight()
    }

    fun drawHighlight() {
        highlight = true
    }
}

fun Modifier.drawBackdrop(
    backdrop: LayerBackdrop,
    onDrawSurface: DrawScope.() -> Unit = {},
    block: BackdropEffectScope.() -> Unit = {}
): Modifier = this then DrawBackdropElement(backdrop, onDrawSurface, block)

private data class DrawBackdropElement(
    val backdrop: LayerBackdrop,
    val onDrawSurface: DrawScope.() -> Unit,
    val block: BackdropEffectScope.() -> Unit
) : ModifierNodeElement<DrawBackdropNode>() {
    override fun create() = DrawBackdropNode(backdrop, onDrawSurface, block)

    override fun update(node: DrawBackdropNode) {
        node.backdrop = backdrop
        node.onDrawSurface = onDrawSurface
        node.block = block
        node.invalidateDraw()
    }
}

private class DrawBackdropNode(
    var backdrop: LayerBackdrop,
    var onDrawSurface: DrawScope.() -> Unit,
    var block: BackdropEffectScope.() -> Unit
) : Modifier.Node(), DrawModifierNode, GlobalPositionAwareModifierNode {
    private var position = Offset.Zero

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        val newPosition = coordinates.positionInRoot()
        if (newPosition != position) {
            position = newPosition
            invalidateDraw()
        }
    }

    override fun ContentDrawScope.draw() {
        val scope = BackdropEffectScope(this, size).apply(block)
        val path = Path().apply { addOutline(scope.shape.createOutline(size, layoutDirection, this@draw)) }
        clipPath(path) {
            scope.onDrawBackdrop(this) {
                val offset = backdrop.position - position
                translate(offset.x, offset.y) { drawLayer(backdrop.layer) }
            }
            onDrawSurface()
            scope.onDrawSurface(this)
        }
        if (scope.highlight) drawPath(path, Color.White.copy(alpha = 0.5f), style = Stroke(1.dp.toPx()))
        drawContent()
    }
}
