/*
 * Sets up backdrop drawing for circular glass controls tinted with a color held in the object. Ids
 * 0 and 1 clip to a circle and, above SDK 32, add saturation, blur and refraction. Each then draws
 * its surface with a new instance of this class, using id 2 or 3 and the same color. Ids 2 and 3
 * both fill the area with that color at half alpha, so ids 0 and 1 end up looking the same.
 */
package com.kyant.glassmusic

import android.os.Build
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.ui.`Modifier$_CC`
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.kyant.backdrop.`DrawBackdropNode$drawNode$1$scope$1`
import com.kyant.backdrop.effects.ColorFilterKt
import com.kyant.backdrop.effects.LensKt
import kotlin.ResultKt

/**
 * f0 is a packed color value passed unchanged to the surface-drawing instances.
 */
class MainContentDrawLambda(
    private val classId: Int,
    private val f0: Long,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> run {
                val it = p1 as `DrawBackdropNode$drawNode$1$scope$1`
                it.setShape(RoundedCornerShapeKt.CircleShape)
                if (Build.VERSION.SDK_INT > 32) {
                    ColorFilterKt.saturate(it)
                    ResultKt.`blur_sSivJKY$default`(it)
                    // The refraction height is 8 dp in pixels, for example 22 at density 2.75, and
                    // its amount is the shorter side of the size.
                    LensKt.refraction(
                        it,
                        8f * it.density,
                        Size.getMinDimension_impl(it.size)
                    )
                }
                // Only the surface drawer is supplied here; the other values are left to their
                // defaults.
                ResultKt.`onDrawSurfaceWithHighlight_1O44EU4$default`(
                    it,
                    0f,
                    0L,
                    MainContentDrawLambda(3, f0),
                    0xf
                )
            }

            1 -> run {
                val it = p1 as `DrawBackdropNode$drawNode$1$scope$1`
                it.setShape(RoundedCornerShapeKt.CircleShape)
                if (Build.VERSION.SDK_INT > 32) {
                    ColorFilterKt.saturate(it)
                    ResultKt.`blur_sSivJKY$default`(it)
                    LensKt.refraction(
                        it,
                        8f * it.density,
                        Size.getMinDimension_impl(it.size)
                    )
                }
                ResultKt.`onDrawSurfaceWithHighlight_1O44EU4$default`(
                    it,
                    0f,
                    0L,
                    MainContentDrawLambda(2, f0),
                    0xf
                )
            }

            // The alpha is replaced with 0.5, so the stored color always draws half transparent
            // over the backdrop.
            2 -> `Modifier$_CC`.`drawRect_n_J9OG0$default`(
                p1 as DrawScope,
                Color.`copy_wmQWz5c$default`(this.f0, 0.5f),
                0L,
                0f,
                126
            )

            else -> `Modifier$_CC`.`drawRect_n_J9OG0$default`(
                p1 as DrawScope,
                Color.`copy_wmQWz5c$default`(this.f0, 0.5f),
                0L,
                0f,
                126
            )
        }
    }
}
