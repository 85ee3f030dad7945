/*
 * Supplies the bodies of several composable slots on the main screen, choosing one by a fixed
 * integer id. Ids 0 to 5 come in icon and label pairs for three bottom tabs: each icon is tinted
 * with the tab scope's content color, and each label is plain text. Ids 6 and up build the main
 * list's pieces: a top spacer, a large heading and a bottom spacer. The spacers are sized from the
 * system-bar insets. The tab scope arrives as the first argument.
 */
package com.kyant.glassmusic

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The id is fixed when the object is built and picks one branch on every call; any id above 7
 * falls to the bottom-spacer branch.
 */
class MainContentSingletonLambda(
    private val classId: Int,
) {

    /**
     * Arguments are cast without checks, so a caller passing other types gets a
     * ClassCastException. The first argument is read only by ids 0 to 5.
     */
    @Composable
    operator fun invoke(
        p1: Any?,
    ) = when (classId) {
        0 -> {
            // Reading the content color from the tab scope on each call makes the icon's tint
            // follow whatever color the tab currently exposes.
            val tabScope = p1 as TabScope
            // The painter is loaded through the composer, so it is resolved inside composition.
            val painter = painterResource(R.drawable.home_24px)
            // Icon tinted with the tab's content color (blend mode 5 = SrcIn)
            Box(
                Modifier.paint(painter, colorFilter = ColorFilter.tint(tabScope.contentColor))
            )
        }

        // The label hands the tab scope's content color through as the text's color.
        1 -> BasicText(
            "Songs",
            color = { (p1 as TabScope).contentColor }
        )

        2 -> {
            val tabScope = p1 as TabScope
            // Same shape as id 0; only the drawable differs.
            val painter = painterResource(R.drawable.library_music_24px)
            Box(
                Modifier.paint(painter, colorFilter = ColorFilter.tint(tabScope.contentColor))
            )
        }

        3 -> BasicText(
            "Library",
            color = { (p1 as TabScope).contentColor }
        )

        4 -> {
            val tabScope = p1 as TabScope
            // Same shape as id 0; only the drawable differs.
            val painter = painterResource(R.drawable.settings_24px)
            Box(
                Modifier.paint(painter, colorFilter = ColorFilter.tint(tabScope.contentColor))
            )
        }

        5 -> BasicText(
            "Settings",
            color = { (p1 as TabScope).contentColor }
        )

        // Ids 6 to 8 ignore the first argument and decide for themselves whether to do any work.
        6 -> {
            // Top spacer as tall as the system bars
            val systemBars = WindowInsets.systemBars
            // The spacer's height is computed from the top edge of the system-bar insets, so
            // the list starts below the status bar.
            Spacer(Modifier.windowInsetsTopHeight(systemBars))
        }

        7 -> {
            // The heading is padded on all sides and filled to the full width, so it spans the
            // whole grid row; its font size is 32 sp.
            BasicText(
                "Songs",
                Modifier.padding(8.dp, 64.dp, 8.dp, 16.dp).fillMaxWidth(),
                TextStyle(fontSize = 32.sp)
            )
        }

        else -> {
            // Bottom spacer as tall as the system bars
            val systemBars = WindowInsets.systemBars
            // Mirrors id 6, but it uses the bottom inset edge so the last items clear the
            // navigation bar.
            Spacer(Modifier.windowInsetsBottomHeight(systemBars))
        }
    }

}
