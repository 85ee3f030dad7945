@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Holds two frame callbacks behind one classId. Branch 0 takes a fling velocity and launches a
 * coroutine that animates the tab offset back inside 0 to maxOffset. Branch 1 advances an
 * UpdatableAnimationState one frame toward zero and passes how far the value moved to
 * onAnimationFrame. Each constructor fixes the id and the meaning of third, which is a bound in
 * one branch and a duration scale in the other.
 */
package com.kyant.glassmusic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.UpdatableAnimationState
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomTabsLambda8 : (Any?) -> Unit {
    val classId: Int
    val first: Any?
    val third: Float
    val second: Any?

    override fun invoke(input: Any?) {
        when (classId) {
            0 -> {
                val scope = first as CoroutineScope
                val tabOffset = second as Animatable<Float, AnimationVector1D>
                val velocity = input as Float
                val maxOffset = third
                scope.launch {
                    // The target is the current value clamped, so -30 with a 600 maximum animates
                    // to 0 carrying the given velocity, while a value already in range only
                    // settles that velocity.
                    tabOffset.animateTo(
                        targetValue = tabOffset.value.coerceAtLeast(0f).coerceAtMost(maxOffset),
                        initialVelocity = velocity
                    )
                }
            }

            else -> {
                val state = first as UpdatableAnimationState
                val onAnimationFrame = second as (Float) -> Unit
                val frameTimeNanos = input as Long
                // On the first frame, the elapsed time is therefore zero.
                if (state.lastFrameTime == Long.MIN_VALUE) {
                    state.lastFrameTime = frameTimeNanos
                }
                // Each frame restarts the spec from the current value and last velocity, so only
                // the time since the previous frame matters.
                val currentValueVec = AnimationVector1D(state.value)
                // A zero duration scale jumps to the spec's full duration, so the value lands at
                // zero at once; otherwise elapsed time is divided by the scale, so 16 ms at scale
                // 0.5 plays as 32 ms.
                val playTimeNanos: Long =
                    if (third == 0f) {
                        state.vectorizedSpec.getDurationNanos(
                            initialValue = AnimationVector1D(state.value),
                            targetValue = AnimationVector1D(0f),
                            initialVelocity = state.lastVelocity
                        )
                    } else {
                        ((frameTimeNanos - state.lastFrameTime) / third).toDouble().roundToLong()
                    }
                val currentValue: Float =
                    state.vectorizedSpec.getValueFromNanos(
                        playTimeNanos = playTimeNanos,
                        initialValue = currentValueVec,
                        targetValue = AnimationVector1D(0f),
                        initialVelocity = state.lastVelocity
                    ).value
                state.lastVelocity = state.vectorizedSpec.getVelocityFromNanos(
                    playTimeNanos = playTimeNanos,
                    initialValue = currentValueVec,
                    targetValue = AnimationVector1D(0f),
                    initialVelocity = state.lastVelocity
                )
                // lastFrameTime is updated only after playTimeNanos has used the old value.
                state.lastFrameTime = frameTimeNanos
                // The delta is the old value minus the new one, so moving from 10 to 7 gives 3,
                // and it is passed on after state.value is updated.
                val dragDelta: Float = state.value - currentValue
                state.value = currentValue
                onAnimationFrame.invoke(dragDelta)
            }
        }
    }

    constructor(
        scope: CoroutineScope,
        tabOffset: Animatable<Float, AnimationVector1D>,
        maxOffset: Float
    ) {
        classId = 0
        first = scope
        second = tabOffset
        third = maxOffset
    }

    constructor(state: UpdatableAnimationState, durationScale: Float, onAnimationFrame: (Float) -> Unit) {
        classId = 1
        first = state
        third = durationScale
        second = onAnimationFrame
    }

}
