@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Packs six unrelated callbacks into one function object: classId picks the branch, and first,
 * second and third hold what that branch casts them back to. Branch 0 sets a graphics layer's
 * translation and scale, 1 feeds scroll deltas from a scroll-into-view animation, 2 finishes a
 * drag and reports its velocity, 3 places grid items, 4 registers a saveable state registry under
 * a key, and every other id draws a circular backdrop effect. Each constructor fixes the classId
 * and slot order its branch expects, so slots and casts must change together.
 */
package com.kyant.glassmusic

import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.DragGestureNode
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItem
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.unit.Velocity
import com.kyant.backdrop.BackdropEffectScope
import com.kyant.backdrop.effects.refractionWithDispersion
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

class BottomTabsLambda6 : (Any?) -> Any? {
    /**
     * Selects the branch in invoke; any id outside 0 to 4 reaches the backdrop branch.
     */
    val classId: Int
    val first: Any?
    val second: Any?
    val third: Any?

    override fun invoke(input: Any?): Any? {
        return when (classId) {
            0 -> {
                val x = first as Animatable<Float, AnimationVector1D>
                val width = second as State<Float>
                val bias = third as State<Float>
                val graphicsLayerScope = input as ReusableGraphicsLayerScope
                // Moves the layer horizontally by the animated value and scales each axis by lerp
                // of 0.9 with the width and bias fractions.
                graphicsLayerScope.translationX = x.value
                graphicsLayerScope.scaleX = lerp(0.9f, width.value)
                graphicsLayerScope.scaleY = lerp(0.9f, bias.value)
                Unit
            }

            1 -> {
                val node = first as ContentInViewNode
                val animationJob = second as Job
                val nestedScrollScope = third as NestedScrollScope
                val delta = input as Float
                // The delta is negated unless the node scrolls in reverse, and the same factor
                // turns the consumed amount back to the delta's sign at the end so the two can be
                // compared.
                val direction = if (node.reverseDirection) 1f else -1f
                val adjustedDelta = direction * delta
                val scrollingLogic = node.scrollingLogic
                val offset = with(scrollingLogic) { adjustedDelta.toOffset().reverseIfNeeded() }
                val logic = nestedScrollScope
                val scrolled = with(logic) {
                    scrollBy(offset, NestedScrollSource.UserInput)
                }
                val consumedScroll = with(scrollingLogic) { scrolled.reverseIfNeeded().toFloat() } * direction
                // If less than the requested distance was consumed, for example 4 px of a 10 px
                // step, the whole animation job is cancelled with a message giving both numbers.
                if (abs(consumedScroll) < abs(delta)) {
                    val message =
                        "Scroll animation cancelled because scroll was not consumed ($consumedScroll < $delta)"
                    animationJob.cancel(CancellationException(message, null))
                }
                Unit
            }

            2 -> {
                val tracker = first as VelocityTracker
                val yVelocityTracker = tracker.yVelocityTracker
                val xVelocityTracker = tracker.xVelocityTracker
                val pointerScope = second as PointerInputScope
                val node = third as DragGestureNode
                // The final pointer change is added before velocity is read, so the release
                // position counts.
                tracker.addPointerInputChange(input as PointerInputChange, Offset.Zero)
                val maximumFlingVelocity = (pointerScope as SuspendingPointerInputModifierNodeImpl)
                    .requireLayoutNode().viewConfiguration.maximumFlingVelocity
                val maximumVelocity = Velocity(maximumFlingVelocity, maximumFlingVelocity)
                // A maximum that is zero, negative or NaN fails these comparisons and throws; with
                // an 8000 px/s fling limit, both axes are capped at 8000.
                if (!(maximumVelocity.x > 0f) || !(maximumVelocity.y > 0f)) {
                    throw IllegalStateException(
                        "maximumVelocity should be a positive value. You specified=$maximumVelocity"
                    )
                }
                val velocity = Velocity(
                    xVelocityTracker.calculateVelocity(maximumVelocity.x),
                    yVelocityTracker.calculateVelocity(maximumVelocity.y)
                )
                // Reset both trackers for the next gesture
                val xSamples = xVelocityTracker.samples
                xSamples.fill(null, 0, xSamples.size)
                xVelocityTracker.index = 0
                val ySamples = yVelocityTracker.samples
                ySamples.fill(null, 0, ySamples.size)
                yVelocityTracker.index = 0
                // Clearing the timestamp along with the samples leaves no state from this gesture
                // in the tracker.
                tracker.lastMoveEventTimeStamp = 0L
                val channel = node.channel
                // With no channel the velocity is still computed and the trackers reset, but no
                // DragStopped event is sent; NaN components become 0, so receivers never see NaN.
                if (channel != null) {
                    val validVelocity = Velocity(
                        if (velocity.x.isNaN()) 0f else velocity.x,
                        if (!velocity.y.isNaN()) velocity.y else 0f
                    )
                    channel.trySend(DragEvent.DragStopped(validVelocity))
                }
                Unit
            }

            3 -> {
                val state = first as MutableState<*>
                val items = second as ArrayList<LazyGridMeasuredItem>
                val placementScope = input as Placeable.PlacementScope
                // The flag stays on while both lists are placed, items first and extra items
                // after, and is cleared afterwards so later placements in this scope are
                // unaffected.
                placementScope.motionFrameOfReferencePlacement = true
                val size = items.size
                for (itemIndex in 0 until size) {
                    items[itemIndex].place(placementScope)
                }
                val extraItems = third as List<LazyGridMeasuredItem>
                val extraSize = extraItems.size
                for (itemIndex in 0 until extraSize) {
                    extraItems[itemIndex].place(placementScope)
                }
                placementScope.motionFrameOfReferencePlacement = false
                // Read so that placement observes the state
                state.value
                Unit
            }

            4 -> {
                val holder = first as SaveableStateHolderImpl
                val wrapper = third as SaveableStateRegistryWrapper
                val key = second as Any
                val registries = holder.registries
                // A key already in registries throws IllegalArgumentException, so two providers
                // cannot share one key.
                require(!registries.contains(key)) {
                    "Key $key was used multiple times "
                }
                // Any saved state for the key is dropped once the live wrapper takes its place in
                // registries.
                holder.savedStates.remove(key)
                registries[key] = wrapper
                // This branch returns an object built from holder, key and wrapper rather than
                // Unit.
                DisposableEffectScope().onDispose {
                    // On dispose the key is released and, if it still held this wrapper, its state saved.
                    if (registries.remove(key) === wrapper) holder.saveTo(wrapper, key)
                }
            }

            else -> {
                val progress = second as State<Float>
                val firstBlockState = third as State<*>
                val secondBlockState = first as State<*>
                val effectScope = input as BackdropEffectScope
                effectScope.shape = CircleShape
                // Refraction is only applied on API 33 and above
                if (Build.VERSION.SDK_INT >= 33) {
                    // Refraction height is 12 dp in pixels times progress, and the second amount
                    // is progress times half the smaller side; at density 3, progress 0.5 and a
                    // 100 by 60 px area, this gives 18 and 15.
                    val height = effectScope.density * 12f
                    val refractionHeight = progress.value * height
                    val halfMinDimension = effectScope.size.minDimension / 2f
                    effectScope.refractionWithDispersion(refractionHeight, progress.value * halfMinDimension)
                }
                // The backdrop draw block is replaced on every call and is built from
                // firstBlockState and then secondBlockState.
                effectScope.onDrawBackdrop = BottomTabsCenterScaleLambda(firstBlockState, secondBlockState)
                effectScope.drawHighlight()
                Unit
            }
        }
    }

    constructor(
        node: ContentInViewNode,
        animationState: UpdatableAnimationState,
        job: Job,
        nestedScrollScope: NestedScrollScope
    ) {
        // Scroll branch; the job sits in second so that a scroll step that is not fully consumed
        // can cancel it.
        classId = 1
        first = node
        second = job
        third = nestedScrollScope
    }

    /**
     * The grid placement branch reads state, items and extraItems from these three slots.
     */
    constructor(state: MutableState<*>, items: ArrayList<*>, extraItems: List<*>, flag: Boolean) {
        classId = 3
        first = state
        second = items
        third = extraItems
    }

    /**
     * Stores progress in second, firstBlockState in third and secondBlockState in first, the slots
     * the backdrop branch reads them from.
     */
    constructor(progress: State<*>, firstBlockState: State<*>, secondBlockState: State<*>) {
        classId = 5
        second = progress
        third = firstBlockState
        first = secondBlockState
    }

    /**
     * Only this constructor yields ids 0, 2 and 4, so callers supply the slot values in the order
     * those branches cast them.
     */
    constructor(first: Any?, second: Any?, third: Any?, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
    }
}
