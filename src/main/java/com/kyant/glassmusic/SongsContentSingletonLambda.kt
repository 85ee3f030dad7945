/*
 * Draws one song placeholder tile in a lazy list. The tile has a random color that stays fixed for
 * that item across recompositions. The tile's box has a 16 dp rounded background, fills the space
 * offered to it and is kept to an aspect ratio. When nothing it depends on has changed, the body
 * is skipped.
 */
package com.kyant.glassmusic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.random.Random

class SongsContentSingletonLambda {

    @Composable
    operator fun invoke() {
        // Random placeholder color, remembered for the item
        val color = remember { Color(Random.nextLong()) }
        val corner = CornerSize(16.dp)
        // All four corners share one 16 dp corner size.
        val shape = RoundedCornerShape(corner, corner, corner, corner)
        Box(
            Modifier.background(color, shape)
                .fillMaxSize()
                .aspectRatio(1f)
        )
    }

}
