/*
 * Holds a tab's icon and label slots and lays them out as a 56dp-high column. Both slots are
 * centered horizontally, and the pair is centered vertically.
 */
package com.kyant.glassmusic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class BottomTabsScope {
    class BottomTab(
        val icon: @Composable TabScope.() -> Unit,
        val label: @Composable TabScope.() -> Unit
    ) {
        /**
         * This is always the plain Modifier, chained after the caller's modifier in Content.
         */
        val modifier: Modifier = Modifier

        @Composable
        internal fun Content(tabScope: TabScope, modifier: Modifier) = with(tabScope) {
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = modifier
                    .then(this@BottomTab.modifier)
                    .height(56.dp)
            ) {
                // The icon comes first, so it sits 2dp above the label.
                icon()
                label()
            }
        }
    }
}
