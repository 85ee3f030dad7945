/*
 * Tap callback for one bottom tab: it updates the shared selection and starts the indicator
 * animation only when a different tab is chosen.
 */
package com.kyant.glassmusic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomTabsSelectTab(
    val selectedTab: MutableState<MainNavTab?>,
    val tab: MainNavTab,
    val scope: CoroutineScope,
    val tabOffset: Animatable<Float, AnimationVector1D>,
    val tabWidth: Float,
    val maxWidth: Float,
    val indicatorState: MutableState<Boolean>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // A null selection counts as different, so the first tap always selects; tapping the
        // selected tab again does nothing and launches no animation.
        selectedTab.value.let {
            if (it != tab) {
                selectedTab.value = tab
                // The selection changes at once, while the offset animation runs in a coroutine on
                // scope.
                scope.launch(
                    block = BottomTabsTapAction(
                        tabOffset,
                        tab,
                        tabWidth,
                        maxWidth,
                        indicatorState
                    )
                )
            }
        }
    }

}
