/*
 * Stand-in for com.kyant.backdrop.shadow (see ../LayerBackdrop.kt): a plain elevation shadow
 * in the given shape.
 */
package com.kyant.backdrop.shadow

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

fun Modifier.backdropShadow(shape: Shape): Modifier = shadow(4.dp, shape, clip = false)
