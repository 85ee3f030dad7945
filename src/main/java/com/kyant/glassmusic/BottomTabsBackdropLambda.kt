/*
 * Stores the five arguments of a BottomTabs call as fields, so that call can be held as a value
 * and invoked later as a composable.
 */
package com.kyant.glassmusic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.kyant.backdrop.LayerBackdrop

class BottomTabsBackdropLambda(
    private val selectedTab: MutableState<MainNavTab?>,
    private val backdrop: LayerBackdrop,
    private val color: Color,
    private val modifier: Modifier,
    private val content: BottomTabsScope.(MainNavTab) -> BottomTabsScope.BottomTab,
) {
    /**
     * Forwards the fields in declaration order and creates no state of its own.
     */
    @Composable
    operator fun invoke() {
        BottomTabs(
            selectedTab,
            backdrop,
            color,
            modifier,
            content,
        )
    }
}
