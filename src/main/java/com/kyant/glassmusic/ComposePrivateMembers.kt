/*
 * Every extension below reaches one private member through the four reflection helpers, which find
 * a field or method by its JVM name and open it with isAccessible. Each access repeats the lookup,
 * since nothing is cached. Fields are searched from the receiver's runtime class up through its
 * superclasses, but methods only in the single class given. A name that is not found surfaces as
 * an exception on first use rather than at compile time. The last two functions need no
 * reflection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE", "UNCHECKED_CAST")
/*
 * The private members of Compose's and its libraries' classes that the merged library pieces
 * (BottomTabsCoroutine, BottomTabsDragDelta, BottomTabsLambda6 and BottomTabsLambda8) read, write
 * and call. Kotlin names a library's private member under @file:Suppress, but its JVM backend has
 * no accessor for one and stops, so each is reached here by reflection under its own name.
 */
package com.kyant.glassmusic

import androidx.collection.MutableScatterMap
import androidx.compose.foundation.DefaultDebugIndication.DefaultDebugIndicationInstance
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.DragGestureNode
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItem
import androidx.compose.foundation.lazy.grid.LazyGridScrollPosition
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator
import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.compose.ui.input.pointer.util.DataPointAtTime
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.compose.ui.layout.Placeable
import androidx.profileinstaller.DeviceProfileWriter
import java.io.File
import java.lang.reflect.Field
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel

/**
 * The walk starts at the runtime class because getDeclaredFields lists only one class's own
 * fields; without it, a field declared in a superclass, such as PlacementScope's, would never be
 * found. firstNotNullOf throws NoSuchElementException when no class in the chain has the name.
 */
private fun Any.field(name: String): Field =
    generateSequence<Class<*>>(javaClass) { it.superclass }
        .firstNotNullOf { type -> type.declaredFields.find { it.name == name } }
        .apply { isAccessible = true }

/**
 * T is erased here, so a wrong type does not fail in this cast but where the caller first uses the
 * value; primitive fields arrive boxed from Field.get.
 */
private fun <T> Any.read(name: String): T = field(name).get(this) as T

/**
 * Field.set unboxes the value for a primitive field, so passing null or the wrong box type throws
 * IllegalArgumentException.
 */
private fun Any.write(name: String, value: Any?) = field(name).set(this, value)

/**
 * Matches on name alone and ignores parameter types, searching only this class's declared methods;
 * the receiver is null for a static method.
 */
private fun Class<*>.call(receiver: Any?, name: String, vararg args: Any?): Any? =
    declaredMethods.first { it.name == name }.apply { isAccessible = true }.invoke(receiver, *args)

internal val DefaultDebugIndicationInstance.interactionSource: InteractionSource
    get() = read("interactionSource")
internal var DefaultDebugIndicationInstance.isPressed: Boolean
    get() = read("isPressed")
    set(value) = write("isPressed", value)
internal var DefaultDebugIndicationInstance.isHovered: Boolean
    get() = read("isHovered")
    set(value) = write("isHovered", value)
internal var DefaultDebugIndicationInstance.isFocused: Boolean
    get() = read("isFocused")
    set(value) = write("isFocused", value)

internal val DeviceProfileWriter.mCurProfile: File
    get() = read("mCurProfile")

internal val LazyGridState.scrollPosition: LazyGridScrollPosition
    get() = read("scrollPosition")
internal var LazyGridScrollPosition.lastKnownFirstItemKey: Any?
    get() = read("lastKnownFirstItemKey")
    set(value) = write("lastKnownFirstItemKey", value)
/**
 * Looks the method up on the runtime class, which call does not walk above.
 */
internal fun LazyGridScrollPosition.update(index: Int, scrollOffset: Int) {
    javaClass.call(this, "update", index, scrollOffset)
}
internal var LazyLayoutItemAnimator<*>.keyIndexMap: LazyLayoutKeyIndexMap?
    get() = read("keyIndexMap")
    set(value) = write("keyIndexMap", value)
internal fun LazyLayoutItemAnimator<*>.releaseAnimations() {
    // Uses the declared class rather than javaClass, so the lookup does not depend on the runtime
    // type.
    LazyLayoutItemAnimator::class.java.call(this, "releaseAnimations")
}

internal val SuspendingPointerInputModifierNodeImpl._pointerInputEventHandler: PointerInputEventHandler
    get() = read("_pointerInputEventHandler")

internal val ScrollableNode.scrollingLogic: ScrollingLogic
    get() = read("scrollingLogic")

/**
 * Calls a private top-level suspend function by its JVM name, passing the Offset as its packed
 * Long and the continuation as the last argument, as suspend functions take it. The reflected call
 * either returns its result at once or returns the suspension marker, which
 * suspendCoroutineUninterceptedOrReturn hands back so the caller resumes later.
 */
internal suspend fun ScrollingLogic.semanticsScrollBy(offset: Offset): Offset =
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        Class.forName("androidx.compose.foundation.gestures.ScrollableKt")
            .call(null, "semanticsScrollBy-d-4ec7I", this, offset.packedValue, continuation)
    } as Offset

/** ContentInViewNode's scrolling logic, with the logic's private Offset.toFloat reached too. */
internal class ScrollingLogicAccess(private val logic: ScrollingLogic) {
    /**
     * with(logic) brings ScrollingLogic's member extensions into scope, so these two need no
     * reflection.
     */
    fun Float.toOffset(): Offset = with(logic) { toOffset() }

    fun Offset.reverseIfNeeded(): Offset = with(logic) { reverseIfNeeded() }

    /**
     * The Offset goes in as its packed Long because that is the form the JVM method takes.
     */
    fun Offset.toFloat(): Float = ScrollingLogic::class.java.call(logic, "toFloat-TH1AsA0", packedValue) as Float
}

internal val ContentInViewNode.reverseDirection: Boolean
    get() = read("reverseDirection")
/**
 * Builds a new wrapper on every read.
 */
internal val ContentInViewNode.scrollingLogic: ScrollingLogicAccess
    get() = ScrollingLogicAccess(read("scrollingLogic"))

internal val VelocityTracker.xVelocityTracker: VelocityTracker1D
    get() = read("xVelocityTracker")
internal val VelocityTracker.yVelocityTracker: VelocityTracker1D
    get() = read("yVelocityTracker")
internal val VelocityTracker1D.samples: Array<DataPointAtTime?>
    get() = read("samples")
/**
 * Writable so that callers can move the position at which samples is addressed.
 */
internal var VelocityTracker1D.index: Int
    get() = read("index")
    set(value) = write("index", value)

internal val DragGestureNode.channel: Channel<DragEvent>?
    get() = read("channel")

/**
 * PlacementScope is abstract, so this field is reached only through field's superclass walk from
 * the concrete scope.
 */
internal var Placeable.PlacementScope.motionFrameOfReferencePlacement: Boolean
    get() = read("motionFrameOfReferencePlacement")
    set(value) = write("motionFrameOfReferencePlacement", value)

internal val SaveableStateHolderImpl.registries: MutableScatterMap<Any, SaveableStateRegistry>
    get() = read("registries")
internal val SaveableStateHolderImpl.savedStates: MutableMap<Any, Map<String, List<Any?>>>
    get() = read("savedStates")
internal fun SaveableStateHolderImpl.saveTo(registry: SaveableStateRegistry, key: Any) {
    // Passes the holder's own savedStates, read by reflection, as the method's second argument.
    javaClass.call(this, "saveTo", registry, savedStates, key)
}

internal var UpdatableAnimationState.lastFrameTime: Long
    get() = read("lastFrameTime")
    set(value) = write("lastFrameTime", value)
internal val UpdatableAnimationState.vectorizedSpec: VectorizedAnimationSpec<AnimationVector1D>
    get() = read("vectorizedSpec")
/**
 * Writing replaces the stored AnimationVector1D.
 */
internal var UpdatableAnimationState.lastVelocity: AnimationVector1D
    get() = read("lastVelocity")
    set(value) = write("lastVelocity", value)

/** The grid item placement that BottomTabsLambda6 calls, outside a lookahead pass. */
internal fun LazyGridMeasuredItem.place(scope: Placeable.PlacementScope) = place(scope, false)

/** Runs the handler in [scope]: the form in which BottomTabsCoroutine calls it. */
internal suspend fun PointerInputEventHandler.invoke(scope: PointerInputScope) = scope.invoke()
