/*
 * Supplies the bodies of several composable slots on the main screen, choosing one by a fixed
 * integer id. Ids 0 to 5 come in icon and label pairs for three bottom tabs: each icon is tinted
 * with the tab scope's content color, and each label is plain text. Ids 6 and up build the main
 * list's pieces: a top spacer, a large heading and a bottom spacer. The spacers are sized from the
 * system-bar insets. The composer always arrives as the second argument and the change flags as
 * the third.
 */
package com.kyant.glassmusic

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.DerivedHeightModifier
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DensityKt
import kotlin.math.MathKt

/**
 * The id is fixed when the object is built and picks one branch on every call; any id above 7
 * falls to the bottom-spacer branch.
 */
class MainContentSingletonLambda(
    private val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Arguments are cast without checks, so a caller passing other types gets a
     * ClassCastException. The first argument is read only by ids 0 to 5.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) = when (classId) {
        0 -> {
            // Reading the content color from the tab scope on each call makes the icon's tint
            // follow whatever color the tab currently exposes.
            val it = p1 as `BottomTabsKt$BottomTabs$2$3$1$1$1`
            val it1 = p2 as ComposerImpl
            // The painter is loaded through the composer, so it is resolved inside composition.
            val painter = DensityKt.painterResource(R.drawable.home_24px, it1)
            // Icon tinted with the tab's content color (blend mode 5 = SrcIn)
            BoxKt.Box(
                DrawModifierKt.`paint$default`(painter, BlendModeColorFilter(5, it.`$contentColor`)),
                it1,
                0
            )
        }

        // The label hands the tab scope through as the text's scope argument and derives its own
        // flags from the incoming third argument.
        1 -> MathKt.BasicText_RWo7tUw(
            "Songs",
            null,
            null,
            0,
            false,
            0,
            0,
            p1 as `BottomTabsKt$BottomTabs$2$3$1$1$1`,
            p2 as ComposerImpl,
            (p3 as Int) shl 24 and 0xe000000 or 0x6,
            766
        )

        2 -> {
            val it = p1 as `BottomTabsKt$BottomTabs$2$3$1$1$1`
            val it1 = p2 as ComposerImpl
            // Same shape as id 0; only the drawable differs.
            val painter = DensityKt.painterResource(R.drawable.library_music_24px, it1)
            BoxKt.Box(
                DrawModifierKt.`paint$default`(painter, BlendModeColorFilter(5, it.`$contentColor`)),
                it1,
                0
            )
        }

        3 -> MathKt.BasicText_RWo7tUw(
            "Library",
            null,
            null,
            0,
            false,
            0,
            0,
            p1 as `BottomTabsKt$BottomTabs$2$3$1$1$1`,
            p2 as ComposerImpl,
            (p3 as Int) shl 24 and 0xe000000 or 0x6,
            766
        )

        4 -> {
            val it = p1 as `BottomTabsKt$BottomTabs$2$3$1$1$1`
            val it1 = p2 as ComposerImpl
            // Same shape as id 0; only the drawable differs.
            val painter = DensityKt.painterResource(R.drawable.settings_24px, it1)
            BoxKt.Box(
                DrawModifierKt.`paint$default`(painter, BlendModeColorFilter(5, it.`$contentColor`)),
                it1,
                0
            )
        }

        5 -> MathKt.BasicText_RWo7tUw(
            "Settings",
            null,
            null,
            0,
            false,
            0,
            0,
            p1 as `BottomTabsKt$BottomTabs$2$3$1$1$1`,
            p2 as ComposerImpl,
            (p3 as Int) shl 24 and 0xe000000 or 0x6,
            766
        )

        // Ids 6 to 8 ignore the first argument and decide for themselves whether to do any work.
        6 -> {
            val it1 = p2 as ComposerImpl
            val it2 = p3 as Int
            // When the composer says this group can be skipped, the body is not run, and
            // skipToGroupEnd moves past the group's recorded content instead.
            if (it1.shouldExecute(it2 and 1, (it2 and 0x11) != 16)) {
                // Top spacer as tall as the system bars
                val systemBars = BoxScopeInstance.current(it1).systemBars
                // The spacer's height is computed from the top edge of the system-bar insets, so
                // the list starts below the status bar.
                SizeKt.Spacer(it1, DerivedHeightModifier(systemBars, SizeKt.topCalc))
            } else {
                it1.skipToGroupEnd()
            }
        }

        7 -> {
            val it1 = p2 as ComposerImpl
            val it2 = p3 as Int
            if (it1.shouldExecute(it2 and 1, (it2 and 0x11) != 16)) {
                // The heading is padded on all sides and filled to the full width, so it spans the
                // whole grid row; its font size is 32 sp.
                MathKt.BasicText_RWo7tUw(
                    "Songs",
                    SizeKt.padding_qDBjuR0(8f, 64f, 8f, 16f).then(SizeKt.FillWholeMaxWidth),
                    TextStyle(16777213, DensityKt.getSp(32)),
                    0,
                    false,
                    0,
                    0,
                    null,
                    it1,
                    438,
                    1016
                )
            } else {
                it1.skipToGroupEnd()
            }
        }

        else -> {
            val it1 = p2 as ComposerImpl
            val it2 = p3 as Int
            if (it1.shouldExecute(it2 and 1, (it2 and 0x11) != 16)) {
                // Bottom spacer as tall as the system bars
                val systemBars = BoxScopeInstance.current(it1).systemBars
                // Mirrors id 6, but it uses the bottom inset edge so the last items clear the
                // navigation bar.
                SizeKt.Spacer(it1, DerivedHeightModifier(systemBars, SizeKt.bottomCalc))
            } else {
                it1.skipToGroupEnd()
            }
        }
    }

}
