/*
 * Draws one song placeholder tile in a lazy list. The tile has a random color that stays fixed for
 * that item across recompositions. The tile's box has a 16 dp rounded background, fills the space
 * offered to it and is kept to an aspect ratio. When nothing it depends on has changed, the body
 * is skipped.
 */
package com.kyant.glassmusic

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.DpCornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.random.AbstractPlatformRandom

class SongsContentSingletonLambda : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ) {
        val it2 = p3 as ComposerImpl
        val it3 = p4 as Int
        // The skip check masks the fourth argument's flags; when it fails, the group is skipped
        // whole.
        if (it2.shouldExecute(it3 and 1, (it3 and 0x81) != 128)) {
            // Random placeholder color, remembered for the item
            var remembered = it2.rememberedValue()
            if (remembered === Composer.Empty) {
                val newColor = Color(Brush.Color(AbstractPlatformRandom.defaultRandom.`nextLong$1`()))
                it2.updateRememberedValue(newColor)
                remembered = newColor
            }
            val color = (remembered as Color).value
            val corner = DpCornerSize(16f)
            // All four corners share one 16 dp corner size.
            val shape = RoundedCornerShape(corner, corner, corner, corner)
            BoxKt.Box(
                SizeKt.`aspectRatio$default`(
                    ClickableKt.background_bw27NRU(Modifier, color, shape)
                        .then(SizeKt.FillWholeMaxSize)
                ),
                it2,
                0
            )
        } else {
            it2.skipToGroupEnd()
        }
    }

}
