@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Runs one suspend body chosen by kind, casting target to the type that kind needs, so a target of
 * the wrong type throws ClassCastException as soon as that kind starts. Kinds 1, 2, 4, 5 and 7
 * hand off to the interaction collector, bringIntoView, a coroutineScope block, a press reset and
 * a float animation. Any value outside 0 to 7 goes to else, which invokes the node's pointer
 * handler with that node. Only kind 6 reads index.
 */
package com.kyant.glassmusic

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.foundation.DefaultDebugIndication.DefaultDebugIndicationInstance
import androidx.compose.foundation.FocusableNode
import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.relocation.bringIntoView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.compose.ui.node.invalidateDraw
import androidx.profileinstaller.DeviceProfileWriter
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingConfig
import kotlinx.coroutines.isActive
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// Suspend bodies selected by kind; target holds the object each kind works on.
// kind 0: marks dragging for 200 ms
// kind 3: waits for frames while the scope is active
// kind 6: moves a lazy grid to index without animation
internal class BottomTabsCoroutine(
    private val kind: Int,
    private val target: Any?,
    private val index: Int = 0,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val dragging = target as MutableState<Boolean>
                dragging.value = true
                // If the coroutine is cancelled during this delay, the next line never runs and
                // the flag stays true.
                delay(200)
                dragging.value = false
            }
            1 -> {
                val firstCount = Ref.IntRef()
                val secondCount = Ref.IntRef()
                val thirdCount = Ref.IntRef()
                val item = target as DefaultDebugIndicationInstance
                // The three counters start at zero and are shared by the collector for every
                // interaction, so counts carry over for as long as this collect runs.
                item.interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is PressInteraction.Press -> firstCount.element++
                        is PressInteraction.Release, is PressInteraction.Cancel -> firstCount.element--
                        is HoverInteraction.Enter -> secondCount.element++
                        is HoverInteraction.Exit -> secondCount.element--
                        is FocusInteraction.Focus -> thirdCount.element++
                        is FocusInteraction.Unfocus -> thirdCount.element--
                    }
                    val pressed = firstCount.element > 0
                    val hovered = secondCount.element > 0
                    val focused = thirdCount.element > 0
                    if (item.isPressed != pressed || item.isHovered != hovered || item.isFocused != focused) {
                        item.isPressed = pressed
                        item.isHovered = hovered
                        item.isFocused = focused
                        item.invalidateDraw()
                    }
                }
            }
        2 -> (target as FocusableNode).bringIntoView(null)
        3 -> {
            val scope = target as CoroutineScope
            // The check is on the context of the given scope, not the caller's, so the loop ends
            // only when that scope is cancelled, after at most one more frame.
            while (scope.coroutineContext.isActive) {
                withFrameNanos { }
            }
        }
        // coroutineScope returns only after every child launched inside it has finished.
        4 -> coroutineScope { (target as DeviceProfileWriter).mCurProfile as BufferedChannel<*> }
        5 -> (target as PressGestureScopeImpl).reset()
        6 -> with(target as LazyGridState) {
            val position = scrollPosition
            // Only a real move first drops the item animations and the key index map; for example,
            // if the grid is at index 5 with offset 0 and index is 5, it just updates, but if
            // index is 3 it clears the animations first.
            if (position.index != index || position.scrollOffset != 0) {
                itemAnimator.releaseAnimations()
                itemAnimator.keyIndexMap = null
                position.update(index, 0)
            } else {
                position.update(index, 0)
            }
            position.lastKnownFirstItemKey = null
            // With no remeasurement attached, the new position applies at the next layout pass
            // instead of right away.
            remeasurement?.forceRemeasure()
        }
        7 -> {
            val context = (target as SharingConfig<*>).context as AnimationState<Float, AnimationVector1D>
            // The spring stops once the value is within 0.5 of zero, and the block is called on
            // every animation frame.
            context.animateTo(0f, spring(stiffness = 400f, visibilityThreshold = 0.5f), block = { })
        }
            else -> (target as SuspendingPointerInputModifierNodeImpl)._pointerInputEventHandler.invoke(target)
        }
    }
}
