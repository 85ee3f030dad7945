/*
 * Holds several small function bodies chosen by id. One group sets up backdrop drawing for
 * circular glass controls, with extra effects on newer SDKs. Another builds the main lazy grid,
 * and the rest compute full-row spans for its header and footer items. Id 4 wires ids 5 to 7 in as
 * span providers and id 2 uses id 3 as its surface drawer, so the ids depend on each other.
 */
package com.kyant.glassmusic

import android.os.Build
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.`LazyGridScope$items$1`
import androidx.compose.foundation.lazy.grid.`LazyGridSpanLayoutProvider$LazyGridItemSpanScopeImpl`
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.ui.`Modifier$_CC`
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.emoji2.text.MetadataRepo
import com.kyant.backdrop.`DrawBackdropNode$drawNode$1$scope$1`
import com.kyant.backdrop.effects.ColorFilterKt
import com.kyant.backdrop.effects.LensKt
import kotlin.ResultKt
import kotlin.math.MathKt

class MainContentLambda(
    private val classId: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?) = when (classId) {
        0 -> run {
            val it = p1 as `DrawBackdropNode$drawNode$1$scope$1`
            val size = it.size
            it.setShape(RoundedCornerShapeKt.CircleShape)
            // Saturation, blur and refraction run only above SDK 32. The highlight below is drawn
            // on every version.
            if (Build.VERSION.SDK_INT > 32) {
                ColorFilterKt.saturate(it)
                ResultKt.`blur_sSivJKY$default`(it)
                // Both lens values scale with the shorter side. For a 200 by 120 size, the minimum
                // is 120, giving 30 and 60.
                LensKt.refraction(
                    it,
                    Size.getMinDimension_impl(size) / 4f,
                    Size.getMinDimension_impl(size) / 2f
                )
            }
            ResultKt.`drawHighlight_G9A1CR4$default`(it)
            Unit
        }

        // Id 1 does nothing and returns Unit.
        1 -> Unit

        2 -> run {
            val it = p1 as `DrawBackdropNode$drawNode$1$scope$1`
            it.setShape(RoundedCornerShapeKt.CircleShape)
            val density = it.density
            if (Build.VERSION.SDK_INT > 32) {
                ColorFilterKt.saturate(it)
                ResultKt.`blur_sSivJKY$default`(it)
                // The first lens value is 8 dp in pixels, so with density 3 it is 24. The second
                // value is the full shorter side.
                LensKt.refraction(
                    it,
                    8f * density,
                    Size.getMinDimension_impl(it.size)
                )
            }
            // The surface is filled by id 3, which paints the whole area with a fixed color at 0.8
            // alpha.
            ResultKt.`onDrawSurfaceWithHighlight_1O44EU4$default`(
                it,
                2f * density,
                Brush.Color(0xfffff59d),
                MainContentLambda(3),
                8
            )
            Unit
        }

        3 -> `Modifier$_CC`.`drawRect_n_J9OG0$default`(
            p1 as DrawScope,
            Color.`copy_wmQWz5c$default`(Brush.Color(0xfffdd835), 0.8f),
            0L,
            0f,
            126
        )

        // Items are added in order: two headers, then 100 placeholder items with the default span,
        // then a final footer. The order sets their positions in the grid.
        4 -> run {
            val content = p1 as LazyGridIntervalContent
            `Modifier$_CC`.`item$default`(content, MainContentLambda(5), BottomTabsKt.`lambda$1073938881`)
            `Modifier$_CC`.`item$default`(content, MainContentLambda(6), BottomTabsKt.`lambda$780467448`)
            content.intervals.addInterval(
                100, MetadataRepo(
                    null,
                    LazyGridIntervalContent.DefaultSpan,
                    `LazyGridScope$items$1`.INSTANCE,
                    BottomTabsKt.`lambda$248545896`
                )
            )
            `Modifier$_CC`.`item$default`(content, MainContentLambda(7), BottomTabsKt.`_lambda$_667539399`)
            Unit
        }

        // Taking maxCurrentLineSpan makes the item occupy the whole row, whatever the column
        // count. The two branches below do the same.
        5 -> GridItemSpan(
            MathKt.GridItemSpan(`LazyGridSpanLayoutProvider$LazyGridItemSpanScopeImpl`.maxCurrentLineSpan)
        )

        6 -> GridItemSpan(
            MathKt.GridItemSpan(`LazyGridSpanLayoutProvider$LazyGridItemSpanScopeImpl`.maxCurrentLineSpan)
        )

        else -> GridItemSpan(
            MathKt.GridItemSpan(`LazyGridSpanLayoutProvider$LazyGridItemSpanScopeImpl`.maxCurrentLineSpan)
        )
    }
}
