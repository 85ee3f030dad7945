/*
 * Stand-in for the glass library com.kyant.backdrop, its maker's, which can't be had here: a plain
 * renderer with only the members this app calls. A LayerBackdrop is a GraphicsLayer that
 * Modifier.backdrop records its content into, over the backdrop's colour, together with the
 * place of that content on screen, so that Modifier.drawBackdrop can draw it back in place.
 */
package com.kyant.backdrop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot

class LayerBackdrop internal constructor(internal val layer: GraphicsLayer, private val color: Color) {
    /** Where the recorded content's top-left corner lies in the root. */
    internal var position by mutableStateOf(Offset.Zero)

    internal fun Modifier.record(): Modifier = this
        .onGloballyPositioned { position = it.positionInRoot() }
        .drawWithContent {
            layer.record {
                drawRect(color)
                this@drawWithContent.drawContent()
            }
            drawLayer(layer)
        }
}

@Composable
fun rememberLayerBackdrop(color: Color = Color.Transparent): LayerBackdrop {
    val layer = rememberGraphicsLayer()
    return remember(layer, color) { LayerBackdrop(layer, color) }
}

/** Draws the content as usual and records it, with its place on screen, into [backdrop]. */
fun Modifier.backdrop(backdrop: LayerBackdrop): Modifier = with(backdrop) { record() }
