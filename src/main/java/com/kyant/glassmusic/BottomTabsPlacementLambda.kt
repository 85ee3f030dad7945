/*
 * Places a measured child centred in a given slot and then shifts it by a fixed offset on both
 * axes.
 */
package com.kyant.glassmusic

import androidx.compose.ui.layout.Placeable

class BottomTabsPlacementLambda(
    private val placeable: Placeable,
    private val availableWidth: Int,
    private val offset: Int,
    private val availableHeight: Int,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // A child wider than the slot gets a negative x: a 98 slot and a 140 child give -21, so it
        // overflows evenly on both sides.
        val x = (availableWidth - placeable.width) / 2
        val y = (availableHeight - placeable.height) / 2
        with(placementScope) {
            placeable.place(x + offset, y + offset)
        }
    }
}
